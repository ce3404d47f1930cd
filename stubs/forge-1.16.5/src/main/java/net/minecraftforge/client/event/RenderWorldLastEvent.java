// Stand-in for the host (Forge 36): posted after the world is drawn.
package net.minecraftforge.client.event;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraftforge.eventbus.api.Event;

public class RenderWorldLastEvent extends Event {
    private final MatrixStack matrixStack;
    private final float partialTicks;

    /**
     * Unlike Forge's event, this stub holds no world renderer, projection matrix or finish time.
     */
    public RenderWorldLastEvent(MatrixStack matrixStack, float partialTicks) {
        this.matrixStack = matrixStack;
        this.partialTicks = partialTicks;
    }

    public MatrixStack getMatrixStack() {
        return matrixStack;
    }

    public float getPartialTicks() {
        return partialTicks;
    }
}
