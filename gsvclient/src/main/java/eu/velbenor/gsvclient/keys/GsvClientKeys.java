package eu.velbenor.gsvclient.keys;

import eu.velbenor.gsvclient.module.Module;
import eu.velbenor.gsvclient.module.ModuleRegistry;
import eu.velbenor.gsvclient.screen.ClientConfigScreen;
import eu.velbenor.gsvclient.screen.HudEditorScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.client.settings.KeyBinding;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.client.registry.ClientRegistry;

import org.lwjgl.glfw.GLFW;

/**
 * Manages all GSVClient key bindings.
 *
 * <p>Keybinding list:
 * <ul>
 *   <li>Open Client Menu — default {@code Right Alt} ({@code GLFW_KEY_RIGHT_ALT})</li>
 *   <li>Open HUD Editor  — default {@code ]} ({@code GLFW_KEY_RIGHT_BRACKET})</li>
 *   <li>Light Overlay    — default {@code L} ({@code GLFW_KEY_L})</li>
 *   <li>Toggle Sprint    — default {@code V} ({@code GLFW_KEY_V})</li>
 *   <li>Toggle Sneak     — default {@code Z} ({@code GLFW_KEY_Z})</li>
 *   <li>Zoom             — default {@code C} ({@code GLFW_KEY_C})</li>
 * </ul>
 *
 * <p>All bindings are registered in the {@code key.categories.gsvclient} category
 * shown in Minecraft's Controls menu.
 */
public class GsvClientKeys {

    // ----------------------------------------------------------------
    // Key bindings
    // ----------------------------------------------------------------

    /** Open the GSVClient module-list / settings menu. */
    public static final KeyBinding KEY_OPEN_MENU = new KeyBinding(
        "key.gsvclient.open_menu",
        GLFW.GLFW_KEY_RIGHT_ALT,
        "key.categories.gsvclient"
    );

    /** Open the HUD editor. */
    public static final KeyBinding KEY_OPEN_HUD_EDITOR = new KeyBinding(
        "key.gsvclient.hud_editor",
        GLFW.GLFW_KEY_RIGHT_BRACKET,
        "key.categories.gsvclient"
    );

    /** Toggle the light-level overlay. */
    public static final KeyBinding KEY_LIGHT_OVERLAY = new KeyBinding(
        "key.gsvclient.light_overlay",
        GLFW.GLFW_KEY_L,
        "key.categories.gsvclient"
    );

    /** Toggle sprint. */
    public static final KeyBinding KEY_TOGGLE_SPRINT = new KeyBinding(
        "key.gsvclient.toggle_sprint",
        GLFW.GLFW_KEY_V,
        "key.categories.gsvclient"
    );

    /** Toggle sneak. */
    public static final KeyBinding KEY_TOGGLE_SNEAK = new KeyBinding(
        "key.gsvclient.toggle_sneak",
        GLFW.GLFW_KEY_Z,
        "key.categories.gsvclient"
    );

    /** Zoom key. */
    public static final KeyBinding KEY_ZOOM = new KeyBinding(
        "key.gsvclient.zoom",
        GLFW.GLFW_KEY_C,
        "key.categories.gsvclient"
    );

    // ----------------------------------------------------------------
    // Registration
    // ----------------------------------------------------------------

    /**
     * Registers all key bindings with Minecraft's key binding registry.
     */
    public static void registerAll() {
        // Bindings appear in the Controls menu only once registered here. Call this once, before
        // any input events arrive.
        ClientRegistry.registerKeyBinding(KEY_OPEN_MENU);
        ClientRegistry.registerKeyBinding(KEY_OPEN_HUD_EDITOR);
        ClientRegistry.registerKeyBinding(KEY_LIGHT_OVERLAY);
        ClientRegistry.registerKeyBinding(KEY_TOGGLE_SPRINT);
        ClientRegistry.registerKeyBinding(KEY_TOGGLE_SNEAK);
        ClientRegistry.registerKeyBinding(KEY_ZOOM);
    }

    // ----------------------------------------------------------------
    // Event handler
    // ----------------------------------------------------------------

    /**
     * Handles key press events and triggers the appropriate action.
     *
     * <p>Uses {@link KeyBinding#func_151468_f()} to poll each binding for a
     * pending press. The client menu and HUD editor are only opened when no
     * other screen is currently open; otherwise the press is ignored.
     *
     * @param event the {@link net.minecraftforge.client.event.InputEvent.KeyInputEvent}
     *              containing the key code and action.
     */
    @SubscribeEvent
    public void onKeyInput(InputEvent.KeyInputEvent event) {
        // This handler is an instance method, so an instance of this class, not the class itself,
        // must be registered on the event bus for it to run.
        Minecraft mc = Minecraft.func_71410_x();

        // Open GSVClient screen only when no other screen is currently open.
        if (KEY_OPEN_MENU.func_151468_f() && mc.field_71462_r == null) {
            // The binding is polled before the screen check, so a press made while a screen is
            // open is still read here and then dropped.
            mc.func_147108_a(new ClientConfigScreen());
        }

        // Open HUD editor only when no other screen is currently open.
        if (KEY_OPEN_HUD_EDITOR.func_151468_f() && mc.field_71462_r == null) {
            mc.func_147108_a(new HudEditorScreen());
        }

        // Toggle light overlay regardless of screen state.
        if (KEY_LIGHT_OVERLAY.func_151468_f()) {
            // The id must match the one the light overlay module is registered under. get returns
            // null for an unknown id, so a mismatch makes this key silently do nothing.
            Module m = ModuleRegistry.INSTANCE.get("light_overlay");
            if (m != null) {
                m.setEnabled(!m.isEnabled());
            }
        }
    }
}
