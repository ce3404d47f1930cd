// Stand-in for the host (Minecraft 1.16.5): a key binding; a press counts once for isPressed, the key is down until released.
package net.minecraft.client.settings;

import java.util.ArrayList;
import java.util.List;

public class KeyBinding {
    /** Every binding made, as the game knows them all by key. */
    public static final List<KeyBinding> ALL = new ArrayList<>();

    public final String keyDescription, keyCategory;
    /** GLFW key code, or mouse button when mouse is set. */
    public final int keyCode;
    public final boolean mouse;
    public boolean pressed;
    public int pressTime;

    public KeyBinding(String description, int keyCode, String category) {
        this(description, false, keyCode, category);
    }

    public KeyBinding(String description, boolean mouse, int keyCode, String category) {
        this.keyDescription = description;
        this.mouse = mouse;
        this.keyCode = keyCode;
        this.keyCategory = category;
        ALL.add(this);
    }

    /** isPressed: true once per press. */
    public boolean func_151468_f() {
        if (pressTime == 0) return false;
        pressTime--;
        return true;
    }

    /** isKeyDown */
    public boolean func_151470_d() {
        return pressed;
    }

    /** The game's key handling: every binding on that key goes down (counting a press) or up. */
    public static void set(boolean mouse, int keyCode, boolean down) {
        for (KeyBinding k : ALL) {
            if (k.mouse != mouse || k.keyCode != keyCode) continue;
            k.pressed = down;
            if (down) k.pressTime++;
        }
    }

    /** unPressAllKeys, done when a screen opens. */
    public static void unPressAll() {
        for (KeyBinding k : ALL) {
            k.pressed = false;
            k.pressTime = 0;
        }
    }
}
