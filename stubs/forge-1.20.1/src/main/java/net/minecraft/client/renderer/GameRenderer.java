// Stand-in for the host (Minecraft 1.20.1): renders a frame: the camera follows the camera entity, then the level renderer draws the level.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;

/**
 * Frames here only place the camera and draw the level; the game also runs post effects and draws
 * the GUI.
 */
public class GameRenderer {
    private final Minecraft minecraft;
    private final Camera mainCamera = new Camera();

    public GameRenderer(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    /** getMainCamera */
    public Camera m_109153_() {
        return mainCamera;
    }

    public void render(float partialTick, long nanoTime, boolean renderLevel) {
        if (renderLevel && minecraft.f_91073_ != null) renderLevel(partialTick, nanoTime, new PoseStack());
    }

    public void renderLevel(float partialTick, long finishNanoTime, PoseStack poseStack) {
        Entity viewer = minecraft.f_91076_ != null ? minecraft.f_91076_ : minecraft.f_91074_;
        if (viewer != null) mainCamera.setup(viewer);
        minecraft.f_91060_.renderLevel(poseStack, partialTick, mainCamera);
    }

    public void resize(int width, int height) {
        minecraft.drawn.add("game renderer resized to " + width + "x" + height);
    }
}
