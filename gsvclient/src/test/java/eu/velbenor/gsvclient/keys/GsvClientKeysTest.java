/*
 * Presses keys through Host in one world, loaded once at (0, 64, 0), and checks the light
 * overlay's quads in a frame, the player's sprint and sneak flags after ticks, and the FOV over
 * frames while zoom is held. All three tests share the static world and the GameSession client.
 * Each test therefore undoes its toggles before it ends, so that later tests start clean.
 */
package eu.velbenor.gsvclient.keys;

import static eu.velbenor.gsvclient.screen.GameSession.mc;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import eu.velbenor.gsvclient.module.ModuleRegistry;
import eu.velbenor.gsvclient.screen.GameSession;

import gsv.stubs.mc116.Host;

import java.util.List;

import net.minecraft.client.world.ClientWorld;
import net.minecraft.util.math.BlockPos;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** C8, M14, M23: the light overlay (L), toggle sprint/sneak (V/Z) and zoom (C) keys in a world. */
class GsvClientKeysTest {
    /**
     * Shared by every test in the class. Blocks and light values placed by one test stay for the
     * others.
     */
    private static ClientWorld world;

    @BeforeAll
    static void start() throws Exception {
        GameSession.start();
        world = Host.world(0, 64, 0);
    }

    /**
     * A press followed at once by a release, with no tick or frame in between.
     */
    private static void tap(int key) {
        Host.press(key);
        Host.release(key);
    }

    /**
     * Renders a new frame and keeps only the quad draws, which only the light overlay produces
     * here.
     */
    private static List<String> quads() {
        return Host.frame().stream().filter(line -> line.startsWith("quad ")).toList();
    }

    @Test
    void lightOverlayMarksDarkBlocksAroundThePlayer() {
        // Light 15 and 8 leave a block unmarked and light 7 marks it, so the threshold lies
        // between 7 and 8.
        world.blockLight.put(new BlockPos(0, 64, 0), 15);
        world.blockLight.put(new BlockPos(1, 64, 0), 8);
        world.blockLight.put(new BlockPos(2, 64, 0), 7);
        // Two blocks up in the air: 5 above the feet is in range, 6 is not.
        world.setBlock(new BlockPos(3, 69, 3), world.func_180495_p(new BlockPos(0, 63, 0)));
        world.setBlock(new BlockPos(4, 70, 4), world.func_180495_p(new BlockPos(0, 63, 0)));
        // Before the first L press, the overlay is off and draws nothing.
        assertTrue(quads().isEmpty());
        tap(GLFW.GLFW_KEY_L);
        List<String> quads = quads();
        // The grass floor reaches 16 blocks out; 21 x 21 of it is in range, less the two lit blocks, plus one up in the air.
        assertEquals(21 * 21 - 2 + 1, quads.size());
        // The quad for light 7 at (2, 64, 0) covers the unit square from x 2, z 0 to x 3, z 1 at
        // height 64, in red at half alpha.
        assertTrue(quads.contains("quad 2,64,0 2,64,1 3,64,1 3,64,0 color 1,0,0,0.5"), quads.get(0));
        // (1, 64, 0) has light 8; x 11 is beyond the 21-wide range around x 0; y 71 would be the
        // top of the block at y 70, which is out of range.
        assertFalse(quads.stream().anyMatch(q -> q.startsWith("quad 1,64,0 ") || q.startsWith("quad 11,") || q.startsWith("quad 4,71,")));
        // The top face of the block at y 69 is drawn at y 70.
        assertTrue(quads.stream().anyMatch(q -> q.startsWith("quad 3,70,3 ")));
        tap(GLFW.GLFW_KEY_L);
        assertTrue(quads().isEmpty());
    }

    @Test
    void toggleSprintAndSneak() {
        ModuleRegistry.INSTANCE.get("toggle_sprint_sneak").setEnabled(true);
        tap(GLFW.GLFW_KEY_V);
        for (int i = 0; i < 2; i++) {
            // The flag is cleared before each tick so that the assertion proves the tick sets it
            // again, rather than that it merely stayed set.
            mc.field_71439_g.sprinting = false;
            Host.tick();
            assertTrue(mc.field_71439_g.sprinting);
        }
        // The second V turns sprint off, and Z turns sneak on. After the tick, sneak is set and
        // sprint stays false.
        tap(GLFW.GLFW_KEY_V);
        mc.field_71439_g.sprinting = false;
        tap(GLFW.GLFW_KEY_Z);
        Host.tick();
        assertTrue(mc.field_71439_g.movementInput.field_228350_h_);
        assertFalse(mc.field_71439_g.sprinting);
        tap(GLFW.GLFW_KEY_V);
        // Turning the module off and on clears both toggles, even though V had just turned sprint
        // on again.
        ModuleRegistry.INSTANCE.get("toggle_sprint_sneak").setEnabled(false);
        ModuleRegistry.INSTANCE.get("toggle_sprint_sneak").setEnabled(true);
        Host.tick();
        assertFalse(mc.field_71439_g.movementInput.field_228350_h_ || mc.field_71439_g.sprinting);
    }

    @Test
    void zoomEasesTheFovToAQuarterAndBack() {
        ModuleRegistry.INSTANCE.get("zoom").setEnabled(true);
        Host.frame();
        // 70 is the FOV before zoom.
        assertEquals(70, Host.fov);
        Host.press(GLFW.GLFW_KEY_C);
        Host.tick();
        Host.frame();
        double first = Host.fov;
        for (int i = 0; i < 20; i++) Host.frame();
        // The first zoomed frame lies strictly between 70 and 17.5, so the FOV eases over frames
        // rather than jumping. After 20 more frames it reaches 70 / 4 = 17.5.
        assertTrue(first < 70 && first > 17.5, "" + first);
        assertEquals(17.5, Host.fov, 1e-9);
        Host.release(GLFW.GLFW_KEY_C);
        Host.tick();
        for (int i = 0; i < 20; i++) Host.frame();
        // After release, 20 frames bring the FOV back to 70.
        assertEquals(70, Host.fov, 1e-9);
    }
}
