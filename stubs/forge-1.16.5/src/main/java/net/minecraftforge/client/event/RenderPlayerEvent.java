// Stand-in for the host (Forge 36): posted around a player's drawing in the world, with the pose at the player.
package net.minecraftforge.client.event;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraftforge.eventbus.api.Event;

public class RenderPlayerEvent extends Event {
    private final PlayerEntity player;
    private final MatrixStack matrixStack;

    public RenderPlayerEvent(PlayerEntity player, float partialRenderTick, MatrixStack matrixStack, IRenderTypeBuffer buffers, int light) {
        this.player = player;
        this.matrixStack = matrixStack;
    }

    public PlayerEntity getPlayer() {
        return player;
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
