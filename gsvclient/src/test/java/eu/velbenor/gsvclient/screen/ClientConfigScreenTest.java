/*
 * Drives the client's module menu through Host key strokes, scrolling and button clicks, and
 * checks both the open screen and the drawn text. The menu opens on a Right Alt press and release
 * only while no other screen is open. It lists five of the 30 modules at a time. A toggle writes
 * the config file at once, and the test reads it back through GameSession.saved. Both tests share
 * the session started once in start, and the second test clears its options screen when done.
 */
package eu.velbenor.gsvclient.screen;

import static eu.velbenor.gsvclient.screen.GameSession.mc;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import eu.velbenor.gsvclient.module.ModuleRegistry;

import gsv.stubs.mc116.Host;

import net.minecraft.client.gui.screen.OptionsScreen;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** C5: Right Alt opens the module list: toggles saved at once, settings, scrolling, HUD editor, close. */
class ClientConfigScreenTest {

    @BeforeAll
    static void start() throws Exception {
        GameSession.start();
        Host.world(0, 64, 0);
    }

    /**
     * Sends a press and then a release, in that order, as one key stroke.
     */
    private static void openMenu() {
        Host.press(GLFW.GLFW_KEY_RIGHT_ALT);
        Host.release(GLFW.GLFW_KEY_RIGHT_ALT);
    }

    @Test
    void rightAltShowsTheModuleList() throws Exception {
        openMenu();
        assertInstanceOf(ClientConfigScreen.class, mc.field_71462_r);
        assertTrue(GameSession.shows("GSV Client — Module  (1-5/30)"));
        // Six scroll steps of -1 move the window from rows 1-5 to rows 7-11, one row per step.
        for (int i = 0; i < 6; i++) Host.scroll(-1);
        // Rows 7-11: MouseTweaks, Light Overlay, Fullbright, Armor HUD, Potion HUD; only the HUD two have settings.
        assertTrue(GameSession.shows("GSV Client — Module  (7-11/30)"));
        assertTrue(GameSession.shows("MouseTweaks") && GameSession.shows("Potion HUD") && !GameSession.shows("Clock"));
        // Counts the "Einst." buttons among the screen's widgets. There are two, one for each
        // visible row that has settings.
        assertEquals(2, mc.field_71462_r.field_230710_m_.stream().filter(b -> b.func_230458_i_().getString().equals("Einst.")).count());

        // The first "AN" button belongs to MouseTweaks, which starts enabled. Clicking it disables
        // the module, writes false to the saved file and relabels the screen's first widget "AUS".
        Host.clickButton("AN");
        assertFalse(ModuleRegistry.INSTANCE.get("mouse_tweaks").isEnabled());
        assertFalse(GameSession.saved("mouse_tweaks").get("enabled").getAsBoolean());
        assertTrue(GameSession.shows("MouseTweaks") && mc.field_71462_r.field_230710_m_.get(0).func_230458_i_().getString().equals("AUS"));

        Host.clickButton("Einst.");
        assertTrue(GameSession.shows("Armor HUD"));
        assertInstanceOf(ModuleSettingsScreen.class, mc.field_71462_r);
        Host.clickButton("Zurueck");
        Host.clickButton("HUD bearbeiten");
        assertInstanceOf(HudEditorScreen.class, mc.field_71462_r);
        Host.press(GLFW.GLFW_KEY_ESCAPE);
        openMenu();
        // "Schliessen" leaves no screen open at all.
        Host.clickButton("Schliessen");
        assertNull(mc.field_71462_r);
    }

    @Test
    void menuOpensOnlyWithNoScreenOpen() {
        // While the options screen is open, the Right Alt stroke must leave it in place.
        // Afterwards the screen is cleared so later tests start with none.
        OptionsScreen options = new OptionsScreen(null, mc.field_71474_y);
        mc.func_147108_a(options);
        openMenu();
        assertSame(options, mc.field_71462_r);
        mc.func_147108_a(null);
    }
}
