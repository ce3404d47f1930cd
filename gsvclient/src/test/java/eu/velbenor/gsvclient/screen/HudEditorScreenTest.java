package eu.velbenor.gsvclient.screen;

import static eu.velbenor.gsvclient.screen.GameSession.mc;
import static eu.velbenor.gsvclient.screen.GameSession.saved;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;

import gsv.stubs.mc116.Host;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** C7: ] opens the HUD editor; dragging moves a module, the wheel scales it, Speichern or Esc saves. */
class HudEditorScreenTest {

    @BeforeAll
    static void start() throws Exception {
        GameSession.start();
        Host.world(0, 64, 0);
    }

    /** Opens the editor and drags the box under (x, y) to (toX, toY). */
    private static void drag(double x, double y, double toX, double toY) {
        Host.press(GLFW.GLFW_KEY_RIGHT_BRACKET);
        assertInstanceOf(HudEditorScreen.class, mc.field_71462_r);
        Host.move(x, y);
        Host.mouse(0, true);
        Host.move(toX, toY);
        Host.mouse(0, false);
    }

    private static void assertSaved(String id, int x, int y, double scale) throws Exception {
        assertEquals(x, saved(id).get("x").getAsInt());
        assertEquals(y, saved(id).get("y").getAsInt());
        assertEquals(scale, saved(id).get("scale").getAsDouble(), 1e-4);
    }

    @Test
    void dragAndWheelAreSavedBySpeichern() throws Exception {
        // Keystrokes sits at 200,120.
        drag(205, 125, 300, 150);
        Host.frame();
        Host.scroll(2);
        Host.clickButton("Speichern");
        assertNull(mc.field_71462_r);
        assertSaved("keystrokes", 295, 145, 1.1);
    }

    @Test
    void dragAndScaleAreClampedAndEscSaves() throws Exception {
        // The minimap sits at the right edge, 325,4, on top of every other box.
        drag(330, 50, -50, -50);
        Host.move(5, 20);
        Host.frame();
        Host.scroll(100);
        Host.press(GLFW.GLFW_KEY_ESCAPE);
        assertNull(mc.field_71462_r);
        assertSaved("minimap", 0, 18, 5);
        drag(5, 20, 1000, 1000);
        Host.move(426, 239);
        Host.frame();
        Host.scroll(-1000);
        Host.press(GLFW.GLFW_KEY_ESCAPE);
        assertSaved("minimap", 425, 238, 0.3);
    }
}
