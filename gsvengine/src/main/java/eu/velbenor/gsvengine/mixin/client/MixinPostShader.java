/*
 * Runs ShaderManager's post-processing after each renderLevel call completes, passing the partial
 * tick, and forwards every window resize to ShaderManager once GameRenderer's own resize has
 * finished.
 */
package eu.velbenor.gsvengine.mixin.client;

import com.mojang.blaze3d.vertex.PoseStack;

import eu.velbenor.gsvengine.client.shader.ShaderManager;

import net.minecraft.client.renderer.GameRenderer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Haengt die Post-Processing-Kette NACH vanilla Rendering an
 * und passt sie bei Groessenaenderungen des Fensters an.
 */
@Mixin(GameRenderer.class)
public abstract class MixinPostShader {

    /**
     * Injected at TAIL so process runs after the level has been rendered for this frame.
     */
    @Inject(method = "renderLevel", at = @At("TAIL"))
    private void gsvengine$applyPostShader(float partialTick, long finishNanoTime,
            PoseStack poseStack, CallbackInfo ci) {
        ShaderManager.get().process(partialTick);
    }

    @Inject(method = "resize", at = @At("TAIL"))
    private void gsvengine$onResize(int width, int height, CallbackInfo ci) {
        // Runs after GameRenderer.resize, so the chain is resized after vanilla's own resize work.
        ShaderManager.get().resize(width, height);
    }
}
