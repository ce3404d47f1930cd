// Stand-in for the host (Forge 36): posted around each HUD element; a cancelled Pre skips the element and its Post.
package net.minecraftforge.client.event;

import java.util.ArrayList;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.MainWindow;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

public class RenderGameOverlayEvent extends Event {
    public enum ElementType { ALL, HOTBAR, CROSSHAIRS, BOSSHEALTH, TEXT }

    private final MatrixStack matrixStack;
    private final float partialTicks;
    private final ElementType type;

    /**
     * window is dropped here; Forge's event keeps it for getWindow.
     */
    public RenderGameOverlayEvent(MatrixStack matrixStack, float partialTicks, MainWindow window, ElementType type) {
        this.matrixStack = matrixStack;
        this.partialTicks = partialTicks;
        this.type = type;
    }

    public MatrixStack getMatrixStack() {
        return matrixStack;
    }

    public float getPartialTicks() {
        return partialTicks;
    }

    public ElementType getType() {
        return type;
    }

    @Cancelable
    public static class Pre extends RenderGameOverlayEvent {
        public Pre(MatrixStack matrixStack, float partialTicks, MainWindow window, ElementType type) {
            super(matrixStack, partialTicks, window, type);
        }
    }

    public static class Post extends RenderGameOverlayEvent {
        public Post(MatrixStack matrixStack, float partialTicks, MainWindow window, ElementType type) {
            super(matrixStack, partialTicks, window, type);
        }
    }

    /** The F3 lines, left and right, before they are drawn; handlers may change the lists. */
    public static class Text extends Pre {
        private final ArrayList<String> left, right;

        public Text(MatrixStack matrixStack, float partialTicks, MainWindow window, ArrayList<String> left, ArrayList<String> right) {
            super(matrixStack, partialTicks, window, ElementType.TEXT);
            this.left = left;
            this.right = right;
        }

        public ArrayList<String> getLeft() {
            return left;
        }

        public ArrayList<String> getRight() {
            return right;
        }
    }
}
