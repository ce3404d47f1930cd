// Stand-in for the host (Forge 36): posted after the game handled a key or mouse button (GLFW codes and actions).
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

public class InputEvent extends Event {
    public static class KeyInputEvent extends InputEvent {
        public KeyInputEvent(int key, int scanCode, int action, int modifiers) {}
    }

    public static class MouseInputEvent extends InputEvent {
        private final int button, action;

        public MouseInputEvent(int button, int action, int mods) {
            this.button = button;
            this.action = action;
        }

        public int getButton() {
            return button;
        }

        public int getAction() {
            return action;
        }
    }
}
