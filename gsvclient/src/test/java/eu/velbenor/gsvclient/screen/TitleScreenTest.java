/*
 * Checks that the client starts on the mod's own title screen and that Escape does not leave it.
 * Its buttons must open the world list, multiplayer and options screens, and must end the game.
 * Before each click the screen is set to null, and the title screen then reappears, so every
 * button is clicked on a fresh title screen.
 */
package eu.velbenor.gsvclient.screen;

import static eu.velbenor.gsvclient.screen.GameSession.mc;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gsv.stubs.mc116.Host;

import java.util.Map;

import net.minecraft.client.gui.screen.MainMenuScreen;
import net.minecraft.client.gui.screen.MultiplayerScreen;
import net.minecraft.client.gui.screen.OptionsScreen;
import net.minecraft.client.gui.screen.WorldSelectionScreen;
import net.minecraftforge.fml.ModList;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** C4: the main menu is the mod's title screen, whose buttons open the game's screens and quit. */
class TitleScreenTest {

    @BeforeAll
    static void start() throws Exception {
        GameSession.start();
    }

    @Test
    void titleScreenButtonsOpenTheGameScreens() {
        assertInstanceOf(GsvClientTitleScreen.class, mc.field_71462_r);
        assertTrue(GameSession.shows("G-SV"));
        Host.press(GLFW.GLFW_KEY_ESCAPE);
        assertInstanceOf(GsvClientTitleScreen.class, mc.field_71462_r);
        // Both "Mehrspieler" and the join button lead to the multiplayer screen. Map.of gives no
        // fixed order, which does not matter because each entry starts from a reset screen.
        Map.of("Einzelspieler", WorldSelectionScreen.class, "Mehrspieler", MultiplayerScreen.class,
                "\u2620 G-SV BEITRETEN", MultiplayerScreen.class, "Optionen", OptionsScreen.class).forEach((label, opens) -> {
            mc.func_147108_a(null);
            Host.clickButton(label);
            assertInstanceOf(opens, mc.field_71462_r, label);
        });
        mc.func_147108_a(null);
        Host.clickButton("Beenden");
        // "Beenden" ends the game, which shows as mc.running turning false.
        assertFalse(mc.running);
    }

    @Test
    void mainMenuStaysWithTheBridgeMod() {
        // With gsv_bridge in the mod list while the screen is reset, the vanilla main menu is
        // kept. The id is removed before the assertion, so it affects only that one screen change.
        ModList.get().modIds.add("gsv_bridge");
        mc.func_147108_a(null);
        ModList.get().modIds.remove("gsv_bridge");
        assertSame(MainMenuScreen.class, mc.field_71462_r.getClass());
        mc.func_147108_a(null);
    }
}
