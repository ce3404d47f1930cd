/*
 * Checks the modules that change or replace parts of the vanilla overlay by comparing the frames
 * drawn with each module off and then on. The modules checked are the F3 debug text, the boss bar
 * and the crosshair. Each test uses the session shared through ModuleSession and sets the F3 flag
 * and its module back off before it ends.
 */
package eu.velbenor.gsvclient.module.modules;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gsv.stubs.mc116.Host;

import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

/** M7 debug HUD, M16 boss bar HUD, M17 custom crosshair: HUD elements changed through the overlay events. */
class HudEventModulesTest extends ModuleSession {
    /**
     * The first F3 line as vanilla draws it. It shows both that debug_hud is off and that draws
     * after the boss bar are unaffected.
     */
    static final String F3_FIRST = "text \"Minecraft 1.16.5 (1.16.5-forge-36/vanilla)\" at 2,2 color ffe0e0e0";

    @Test
    void debugHudRegroupsF3TextOnce() {
        // This flag shows the F3 text; it is cleared again before the assertions.
        mc.field_71474_y.field_74330_P = true;
        assertTrue(frame("text").contains(F3_FIRST), "debug_hud is off by default: vanilla F3");
        module("debug_hud").setEnabled(true);
        // Keeps just the text between the quotes of each text line.
        List<String> texts = frame("text").stream().map(l -> l.substring(6, l.indexOf("\" at "))).toList();
        module("debug_hud").setEnabled(false);
        mc.field_71474_y.field_74330_P = false;

        assertEquals(List.of("§a§l>> Performance§r", "§b§l>> Position§r", "§d§l>> System§r", "§a§l>> Hardware§r"),
                texts.stream().filter(t -> t.contains(">> ")).toList());
        assertTrue(texts.contains("§dMinecraft 1.16.5 (1.16.5-forge-36/vanilla)§r"), texts.toString());
        // The client's header line appears exactly once per frame.
        assertEquals(1, Collections.frequency(texts, "§d§lGSV Client§r §dv1.6.1§r"), texts.toString());
    }

    @Test
    void bossBarHudMovesScalesAndHidesTheBar() {
        Host.bossBars.add("Wither");
        BossBarHudModule bar = module("bossbar_hud");
        // While the module is off, the bar is drawn at the vanilla position 122,12.
        assertEquals(List.of("bossbar \"Wither\" at 122,12"), frame("bossbar"));
        bar.setEnabled(true);
        bar.setX(10);
        bar.setY(30);
        bar.setScale(2);
        mc.field_71474_y.field_74330_P = true;
        List<String> drawn = Host.frame();
        mc.field_71474_y.field_74330_P = false;
        assertTrue(drawn.contains("bossbar \"Wither\" at 10,30 scale 2"), drawn.toString());
        // The F3 line keeps its vanilla position and has no scale suffix, so the bar's scale does
        // not reach later draws.
        assertTrue(drawn.contains(F3_FIRST), "the F3 text after the bar is drawn with the pose popped");

        bar.setHideBars(true);
        // With hideBars set, no bar is drawn.
        assertEquals(List.of(), frame("bossbar"));
        bar.setEnabled(false);
    }

    @Test
    void crosshairReplacesTheVanillaOne() {
        CrosshairModule crosshair = module("crosshair");
        crosshair.setShape(CrosshairModule.Shape.CROSS_DOT);
        crosshair.setColor(0xFFFF0000);
        // Text is dropped before comparing because the clock's time can differ between the two
        // frames.
        List<String> vanilla = withoutText(Host.frame());
        crosshair.setEnabled(true);
        List<String> custom = withoutText(Host.frame());
        crosshair.setEnabled(false);

        // The only draw lost when the module is on is the vanilla crosshair at 213,120.
        assertEquals(List.of("crosshair at 213,120"), vanilla.stream().filter(l -> !custom.contains(l)).toList());
        // CROSS_DOT draws four arms and a dot around 213,120: top 113..118, bottom 122..127, left
        // 206..211, right 215..220, and a 2 × 2 dot at 212..214 by 119..121.
        assertEquals(List.of("fill 213,113 214,118 color ffff0000", "fill 213,122 214,127 color ffff0000",
                        "fill 206,120 211,121 color ffff0000", "fill 215,120 220,121 color ffff0000",
                        "fill 212,119 214,121 color ffff0000"),
                custom.stream().filter(l -> !vanilla.contains(l)).toList());
    }

    /** The frame without its text lines, which hold the Clock HUD's time and may change between two frames. */
    static List<String> withoutText(List<String> frame) {
        return frame.stream().filter(line -> !line.startsWith("text ")).toList();
    }
}
