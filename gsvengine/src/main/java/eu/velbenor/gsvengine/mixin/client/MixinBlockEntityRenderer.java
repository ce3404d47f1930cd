package eu.velbenor.gsvengine.mixin.client;

import com.mojang.blaze3d.vertex.PoseStack;

import eu.velbenor.gsvengine.client.FrustumHolder;
import eu.velbenor.gsvengine.config.GSVConfig;

import java.util.Locale;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Block-Entity Culling:
 * 1. Cancel rendering of block entities (TileEntities) that are beyond {@code teCullingDistance} from camera;
 * 2. Cancel rendering if TE AABB is not within frustum.
 */
@Mixin(BlockEntityRenderDispatcher.class)
public abstract class MixinBlockEntityRenderer {

    /**
     * Runs before every block entity render call. Cancelling skips that block entity for this
     * frame only, and the check repeats on the next frame.
     */
    @Inject(method = "render", at = @At("HEAD"), cancellable = true)
    private <E extends BlockEntity> void gsvengine$onRender(E blockEntity, float partialTick,
            PoseStack poseStack, MultiBufferSource bufferSource, CallbackInfo ci) {
        if (!GSVConfig.CLIENT.enableTECulling.get()) return;

        // Create-Mod Compatibility: Never cull Create components
        String className = blockEntity.getClass().getName().toLowerCase(Locale.ROOT);
        // This is a substring match on the lower-cased class name, so any class whose name
        // contains "create" anywhere is exempt.
        if (className.contains("create") || className.contains("com.simibubi")) return;

        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91063_ == null) return;

        Camera camera = mc.f_91063_.m_109153_();
        Vec3 camPos = camera.m_90583_();
        BlockPos bp = blockEntity.m_58899_();
        // Distance is measured to the block centre, which is why 0.5 is added on each axis.
        double dx = camPos.f_82479_ - (bp.m_123341_() + 0.5);
        double dy = camPos.f_82480_ - (bp.m_123342_() + 0.5);
        double dz = camPos.f_82481_ - (bp.m_123343_() + 0.5);
        double distSq = dx * dx + dy * dy + dz * dz;
        double cullDist = GSVConfig.CLIENT.teCullingDistance.get();
        // Both sides are squared, so no square root is needed. For example, a teCullingDistance of
        // 64 gives a threshold of 4096.
        if (distSq > cullDist * cullDist) {
            ci.cancel();
            return;
        }

        // Frustum-Culling für entfernte TEs (näher dran sind wir fail-safe)
        if (GSVConfig.CLIENT.enableFrustumEntityCulling.get() && distSq > 16.0) {
            // The box its renderer draws in, which a beam or a large model takes far beyond the
            // block.
            AABB box = blockEntity.getRenderBoundingBox().m_82400_(0.5);
            // This relies on FrustumHolder holding the frustum that MixinLevelRendererFrustum
            // stored in applyFrustum.
            if (!FrustumHolder.isVisible(box)) {
                ci.cancel();
            }
        }
    }
}
