/*
 * Cancels an entity's render call before it runs when the entity lies beyond a configured distance
 * or its box fails FrustumHolder.isVisible. The distance layer runs first and returns on cancel,
 * so the frustum layer sees only entities that passed it.
 */
package eu.velbenor.gsvengine.mixin.client;

import com.mojang.blaze3d.vertex.PoseStack;

import eu.velbenor.gsvengine.client.FrustumHolder;
import eu.velbenor.gsvengine.config.GSVConfig;

import java.util.Locale;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Entity Culling Hook.
 * Zwei Layer:
 * 1. Distance culling: cancel rendering wenn Entity weiter als {@code entityCullingDistance} entfernt ist
 * 2. Frustum culling: cancel wenn AABB nicht im Sichtkegel
 */
@Mixin(EntityRenderer.class)
public abstract class MixinEntityRenderer<T extends Entity> {

    @Inject(method = "render", at = @At("HEAD"), cancellable = true)
    private void gsvengine$onRenderHead(T entity, float entityYaw, float partialTick,
            PoseStack poseStack, MultiBufferSource bufferSource, int packedLight,
            CallbackInfo ci) {
        boolean distCull = GSVConfig.CLIENT.enableEntityCulling.get();
        boolean frustumCull = GSVConfig.CLIENT.enableFrustumEntityCulling.get();
        // With both layers switched off the hook returns before touching any client state.
        if (!distCull && !frustumCull) return;

        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || mc.f_91063_ == null) return;
        // An entity that is the same object as f_91074_ or f_91076_ is never culled by either
        // layer.
        if (entity == mc.f_91074_) return;
        if (mc.f_91076_ == entity) return;

        // Create-Mod Kompatibilität: niemals cullen
        String cls = entity.getClass().getName().toLowerCase(Locale.ROOT);
        // Matching is on the lowercased fully qualified class name, so any class with either
        // substring anywhere in its name or package skips both layers.
        if (cls.contains("create") || cls.contains("com.simibubi")) return;

        Camera camera = mc.f_91063_.m_109153_();
        Vec3 camPos = camera.m_90583_();
        Vec3 entityPos = entity.m_20182_();

        // Distance cull
        if (distCull) {
            double cullDist = GSVConfig.CLIENT.entityCullingDistance.get();
            double cullDistSq = cullDist * cullDist;
            // The m_82557_ result is compared against the squared distance, so an
            // entityCullingDistance of 64 gives a threshold of 4096.
            if (camPos.m_82557_(entityPos) > cullDistSq) {
                ci.cancel();
                return;
            }
        }

        // Frustum cull: nur wenn Entity mehr als 2 Bloecke weg ist
        if (frustumCull) {
            AABB box = entity.m_6921_().m_82400_(0.5);
            // The box is built before the threshold test, but FrustumHolder.isVisible is only
            // called once the 4.0 threshold is passed.
            if (camPos.m_82557_(entityPos) > 4.0 && !FrustumHolder.isVisible(box)) {
                ci.cancel();
            }
        }
    }
}
