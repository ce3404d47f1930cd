// Stand-in for the host (Minecraft 1.20.1): renders the level: applies the frame's frustum, then draws every entity and block entity.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.entity.BlockEntity;

public class LevelRenderer {
    private final Minecraft minecraft;
    private final EntityRenderer<Entity> entityRenderer = new EntityRenderer<>();
    private final BlockEntityRenderDispatcher blockEntityRenderDispatcher = new BlockEntityRenderDispatcher();
    /** The frustum of the last frame; its half angle in degrees. */
    public Frustum cullingFrustum;
    public double frustumHalfAngle = 55;
    /** How often all chunks were marked for a rebuild. */
    public int rebuilds;

    public LevelRenderer(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public void renderLevel(PoseStack poseStack, float partialTick, Camera camera) {
        applyFrustum(new Frustum(camera.m_90583_(), camera.getYRot(), camera.getXRot(), frustumHalfAngle));
        ClientLevel level = minecraft.f_91073_;
        for (Entity entity : level.entities) entityRenderer.render(entity, entity.yRot, partialTick, poseStack, null, 0xF000F0);
        for (BlockEntity be : level.blockEntities) blockEntityRenderDispatcher.render(be, partialTick, poseStack, null);
    }

    private void applyFrustum(Frustum frustum) {
        cullingFrustum = frustum;
    }

    /** needsUpdate: every chunk is rebuilt (after a render distance change). */
    public void m_109826_() {
        rebuilds++;
    }
}
