/*
 * Checks the settings screens of single modules. Each setting row has a "-" and a "+" button,
 * clicked by row index through GameSession.click, and every press changes both the shown value and
 * the saved JSON at once. open sets a fresh settings screen directly on the client, with a new
 * module list as its parent, so "Zurueck" is expected to land on that list. The tests cover
 * stepping, cycling through choices and presets, and clamping at both ends of a range.
 */
package eu.velbenor.gsvclient.screen;

import static eu.velbenor.gsvclient.screen.GameSession.click;
import static eu.velbenor.gsvclient.screen.GameSession.mc;
import static eu.velbenor.gsvclient.screen.GameSession.saved;
import static eu.velbenor.gsvclient.screen.GameSession.shows;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import eu.velbenor.gsvclient.module.ModuleRegistry;

import gsv.stubs.mc116.Host;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** C6: each -/+ press of a module's settings changes the shown value and is saved; "Zurueck" returns to the list. */
class ModuleSettingsScreenTest {

    @BeforeAll
    static void start() throws Exception {
        GameSession.start();
        Host.world(0, 64, 0);
    }

    private static void open(String id) {
        mc.func_147108_a(new ModuleSettingsScreen(ModuleRegistry.INSTANCE.get(id), new ClientConfigScreen()));
    }

    /**
     * Clicks the row-th button with this label, times times. Because the n-th "-" or "+" on the
     * screen is row n's button, row selects the setting.
     */
    private static void press(String label, int row, int times) {
        for (int i = 0; i < times; i++) click(label, row);
    }

    @Test
    void crosshairRowsChangeAndSave() throws Exception {
        open("crosshair");
        // One "+" on each of the five crosshair rows makes the shape DOT, size 6, gap 3, thickness
        // 2 and colour Rot. The saved entry stores that colour as the int -43691, and enabled
        // stays false because only settings were touched.
        for (int row = 0; row < 5; row++) click("+", row);
        assertTrue(shows("DOT") && shows("6") && shows("3") && shows("2") && shows("Rot"));
        assertEquals("{\"enabled\":false,\"x\":2,\"y\":2,\"scale\":1.0,\"crosshairShape\":\"DOT\",\"crosshairColor\":-43691,"
                + "\"crosshairSize\":6,\"crosshairGap\":3,\"crosshairThickness\":2}", saved("crosshair").toString());
        Host.clickButton("Zurueck");
        assertSame(ClientConfigScreen.class, mc.field_71462_r.getClass());
    }

    @Test
    void fovMovesInStepsOfFiveUpTo110() throws Exception {
        open("fov_changer");
        // One "-" from the default shows 85. Six "+" steps of 5 would reach 115, but the value
        // stops at 110.
        click("-", 0);
        assertTrue(shows("85"));
        press("+", 0, 6);
        assertTrue(shows("110"));
        assertEquals(110, saved("fov_changer").get("fov").getAsInt());
    }

    @Test
    void hudScaleAndOpacityStayInBounds() throws Exception {
        open("fps_counter");
        // Nine "-" presses take scale down to its floor of 0.30, and one "+" leaves opacity at
        // 100%. Twelve "-" presses then floor opacity at 10%, and sixty "+" presses cap scale at
        // 5.00.
        press("-", 0, 9);
        press("+", 1, 1);
        assertTrue(shows("0.30") && shows("100%"));
        press("-", 1, 12);
        assertTrue(shows("10%"));
        assertEquals(0.3f, saved("fps_counter").get("scale").getAsFloat(), 1e-6);
        assertEquals(10, saved("fps_counter").get("opacity").getAsInt());
        press("+", 0, 60);
        assertTrue(shows("5.00"));
    }

    @Test
    void togglesAndPresetsCycle() throws Exception {
        open("scoreboard_hud");
        // A boolean row flips on either button: "+" sets hideNumbers and "-" sets hideBars, and
        // each is shown as AN.
        click("+", 0);
        assertTrue(shows("AN") && saved("scoreboard_hud").get("hideNumbers").getAsBoolean());
        open("bossbar_hud");
        click("-", 0);
        assertTrue(shows("AN") && saved("bossbar_hud").get("hideBars").getAsBoolean());
        open("auto_gg");
        // The presets cycle: one "-" shows "/ac gg", and two "+" presses from there show "ggwp",
        // which is also what gets saved.
        click("-", 0);
        assertTrue(shows("/ac gg"));
        click("+", 0);
        click("+", 0);
        assertTrue(shows("ggwp"));
        assertEquals("ggwp", saved("auto_gg").get("autoGgText").getAsString());
    }
}
