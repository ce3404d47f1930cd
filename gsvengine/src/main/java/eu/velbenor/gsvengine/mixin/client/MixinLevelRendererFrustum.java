package eu.velbenor.gsvengine.mixin.client;

import eu.velbenor.gsvengine.client.FrustumHolder;
import eu.velbenor.gsvengine.client.LightBatchState;

import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.culling.Frustum;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Faengt das Frustum vor jedem Render-Pass ab.
 * Legt das Frustum-Objekt fuer andere Mixins bereit.
 */
@Mixin(LevelRenderer.class)
public abstract class MixinLevelRendererFrustum {

    /**
     * The entity and block entity culling mixins read this frustum via FrustumHolder. Every
     * applyFrustum call also resets the light-batch state, so deduplication spans one such call.
     */
    @Inject(method = "applyFrustum", at = @At("HEAD"))
    private void gsvengine$captureFrustum(Frustum frustum, CallbackInfo ci) {
        FrustumHolder.set(frustum);
        // Light-Batching-State fuer den neuen Frame leeren
        LightBatchState.beginFrame();
    }
}
