// Stand-in for the host (Forge 36): posted around a player's drawing in the world, with the pose at the player's feet, unturned (the renderer pops its rotation before Post).
package net.minecraftforge.client.event;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraftforge.eventbus.api.Event;

public class RenderPlayerEvent extends Event {
    private final PlayerEntity player;
    private final float partialRenderTick;
    private final MatrixStack matrixStack;

    public RenderPlayerEvent(PlayerEntity player, float partialRenderTick, MatrixStack matrixStack, IRenderTypeBuffer buffers, int light) {
        this.player = player;
        this.partialRenderTick = partialRenderTick;
        this.matrixStack = matrixStack;
    }

    public PlayerEntity getPlayer() {
        return player;
    }

    public float getPartialRenderTick() {
        return partialRenderTick;
    }

    public MatrixStack getMatrixStack() {
        return matrixStack;
    }

    public static class Post extends RenderPlayerEvent {
        public Post(PlayerEntity player, float partialRenderTick, MatrixStack matrixStack, IRenderTypeBuffer buffers, int light) {
            super(player, partialRenderTick, matrixStack, buffers, light);
        }
    }
}
