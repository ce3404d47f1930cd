// Stand-in for the host (Forge 36): input to an open screen; a cancelled MouseScrollEvent.Pre keeps the wheel from the screen.
package net.minecraftforge.client.event;

import net.minecraft.client.gui.screen.Screen;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

public class GuiScreenEvent extends Event {
    private final Screen gui;

    public GuiScreenEvent(Screen gui) {
        this.gui = gui;
    }

    public Screen getGui() {
        return gui;
    }

    public static class MouseScrollEvent extends GuiScreenEvent {
        private final double scrollDelta;

        /**
         * mouseX and mouseY are dropped here; Forge's event keeps them for getMouseX and
         * getMouseY.
         */
        public MouseScrollEvent(Screen gui, double mouseX, double mouseY, double scrollDelta) {
            super(gui);
            this.scrollDelta = scrollDelta;
        }

        public double getScrollDelta() {
            return scrollDelta;
        }

        @Cancelable
        public static class Pre extends MouseScrollEvent {
            public Pre(Screen gui, double mouseX, double mouseY, double scrollDelta) {
                super(gui, mouseX, mouseY, scrollDelta);
            }
        }

        public static class Post extends MouseScrollEvent {
            public Post(Screen gui, double mouseX, double mouseY, double scrollDelta) {
                super(gui, mouseX, mouseY, scrollDelta);
            }
        }
    }
}
