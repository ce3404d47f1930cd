/*
 * Rewrites the F3 debug text each time Forge builds it. Left-side lines are sorted into
 * performance, position, world, system and other groups, and right-side lines into hardware,
 * render, shader and other groups, each group under a colored heading. A line is classified by
 * keyword matching on a lowercased copy with formatting codes removed, while the stored line keeps
 * its original case, loses its codes and takes the group color. The left side also ends with a
 * client version footer. Nothing changes when the debug_hud module exists and is off, or when the
 * debug screen is hidden.
 */
package eu.velbenor.gsvclient.debug;

import eu.velbenor.gsvclient.GSVClient;
import eu.velbenor.gsvclient.module.Module;
import eu.velbenor.gsvclient.module.ModuleRegistry;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.CustomizeGuiOverlayEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Regroups the F3 debug text into colored categories.
 */
@Mod.EventBusSubscriber(modid = GSVClient.MOD_ID, bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class DebugHudOverlay {

    /**
     * Minecraft formatting codes are a section sign plus one character; prefixed to text they set
     * a color or style, and §r resets both.
     */
    private static final String RESET  = "§r";
    private static final String BOLD   = "§l";
    private static final String WHITE  = "§f";
    private static final String GREEN  = "§a";
    private static final String AQUA   = "§b";
    private static final String YELLOW = "§e";
    private static final String PURPLE = "§d";
    private static final String BLUE   = "§9";
    private static final String GRAY   = "§7";

    /**
     * These are indices into the bucket array and CAT_COUNT sizes it, so it must stay one above
     * the largest index; display order comes from the appendCategory calls, not from these
     * numbers.
     */
    private static final int CAT_PERFORMANCE = 0;
    private static final int CAT_POSITION    = 1;
    private static final int CAT_WORLD       = 2;
    private static final int CAT_SYSTEM      = 3;
    private static final int CAT_OTHER       = 4;
    private static final int CAT_COUNT       = 5;

    @SubscribeEvent
    public static void onDebugText(CustomizeGuiOverlayEvent.DebugText event) {
        Module debugMod = ModuleRegistry.INSTANCE.get("debug_hud");
        // A missing module does not stop the rewrite; only an existing module that is switched off
        // does.
        if (debugMod != null && !debugMod.isEnabled()) return;

        Minecraft mc = Minecraft.getInstance();
        if (!mc.getDebugOverlay().showDebugScreen()) return;

        List<String> text = event.getText();

        // Only the Left and Right sides are regrouped; any other side is left untouched.
        switch (event.getSide()) {
            case Left  -> rebuildLeft(text);
            case Right -> rebuildRight(text);
            default    -> {}
        }
    }

    private static void rebuildLeft(List<String> text) {
        // The snapshot is iterated so that the event's list can be cleared and refilled
        // afterwards.
        List<String> original = new ArrayList<>(text);

        List<String>[] buckets = new List[CAT_COUNT];
        for (int i = 0; i < CAT_COUNT; i++) buckets[i] = new ArrayList<>();

        for (String line : original) {
            if (line == null) continue;
            // The regex drops each section sign together with the character after it. For example,
            // "§aFPS: 60" becomes "fps: 60", which matches "fps" and lands in Performance.
            String stripped = line.replaceAll("§.", "").toLowerCase();
            // Blank spacer lines are dropped here, since appendCategory inserts its own blank line
            // after each group.
            if (stripped.isBlank()) continue;
            int cat = classify(stripped);
            buckets[cat].add(stripColorCodes(line));
        }

        List<String> rebuilt = new ArrayList<>();
        appendCategory(rebuilt, "Performance", GREEN, buckets[CAT_PERFORMANCE]);
        appendCategory(rebuilt, "Position",    AQUA, buckets[CAT_POSITION]);
        appendCategory(rebuilt, "World",       YELLOW, buckets[CAT_WORLD]);
        appendCategory(rebuilt, "System",      PURPLE, buckets[CAT_SYSTEM]);
        appendCategory(rebuilt, "Other",       WHITE, buckets[CAT_OTHER]);

        // Blank line before the client footer
        rebuilt.add("");
        rebuilt.add(PURPLE + BOLD + "GSV Client" + RESET + " " + PURPLE + "v" + GSVClient.VERSION + RESET);

        // The event's own list is changed in place, because that list is what gets drawn.
        text.clear();
        text.addAll(rebuilt);
    }

    private static final int RCAT_HARDWARE = 0;
    private static final int RCAT_RENDER   = 1;
    private static final int RCAT_SHADER   = 2;
    private static final int RCAT_OTHER    = 3;
    private static final int RCAT_COUNT    = 4;

    private static void rebuildRight(List<String> text) {
        List<String> originalRight = new ArrayList<>(text);
        List<String>[] rightBuckets = new List[RCAT_COUNT];
        for (int i = 0; i < RCAT_COUNT; i++) rightBuckets[i] = new ArrayList<>();

        for (String line : originalRight) {
            if (line == null) continue;
            // Non-breaking spaces are turned into normal spaces, so keywords separated by them
            // still match.
            String stripped = line.replaceAll("§.", "").replaceAll("\u00a0", " ").toLowerCase();
            if (stripped.isBlank()) continue;
            int cat = classifyRight(stripped);
            rightBuckets[cat].add(stripColorCodes(line));
        }

        List<String> rebuiltRight = new ArrayList<>();
        appendCategory(rebuiltRight, "Hardware", GREEN, rightBuckets[RCAT_HARDWARE]);
        appendCategory(rebuiltRight, "Render",   BLUE, rightBuckets[RCAT_RENDER]);
        appendCategory(rebuiltRight, "Shader",   PURPLE, rightBuckets[RCAT_SHADER]);
        appendCategory(rebuiltRight, "Other",    GRAY, rightBuckets[RCAT_OTHER]);

        text.clear();
        text.addAll(rebuiltRight);
    }

    /**
     * An empty group adds nothing, not even its heading. A group with two entries adds four lines:
     * heading, two entries and a trailing blank.
     */
    private static void appendCategory(List<String> out, String title,
                                       String color, List<String> entries) {
        if (entries.isEmpty()) return;
        out.add(color + BOLD + ">> " + title + RESET);
        for (String entry : entries) {
            // Non-breaking spaces are normalized and the entry is trimmed, so every line starts
            // flush after the color code.
            String clean = entry.replaceAll("\u00a0", " ").trim();
            out.add(color + clean + RESET);
        }
        out.add("");
    }

    /**
     * The first matching group wins, so order matters: a line containing "render" or "shader" goes
     * to Performance even if it also names a GPU or driver. Matching is by substring, so short
     * keywords such as "mod", "tps" or "height" also hit inside longer words.
     */
    private static int classify(String s) {
        if (containsAny(s, "fps", " ms ", "mspt", "tps", "memory", "heap", "gc ",
                "allocated", "render", "chunk update", "display list", "buffer object", "shader"))
            return CAT_PERFORMANCE;

        if (containsAny(s, "xyz", "block:", "chunk:", "facing", "biome",
                "looking at", "client light", "sky light", "block light", "server light"))
            return CAT_POSITION;

        if (containsAny(s, "dimension", "time:", "day:", "difficulty",
                "height", "weather", "moon", "light level", "local difficulty"))
            return CAT_WORLD;

        if (containsAny(s, "java", "forge", "loader", "mod", "vendor",
                "os:", "cpu", "opengl", "display", "lwjgl", "gpu", "driver",
                "intel", "nvidia", "amd radeon", "geforce"))
            return CAT_SYSTEM;

        // A line matching no keyword falls through to Other.
        return CAT_OTHER;
    }

    /**
     * Shader is checked first, then Render, then Hardware. A line naming both "iris" and "gpu" is
     * therefore filed under Shader, and one naming "render" and "opengl" under Render.
     */
    private static int classifyRight(String s) {
        if (containsAny(s, "oculus", "shader", "glsl", "iris"))
            return RCAT_SHADER;
        if (containsAny(s, "embeddium", "modernfix", "flywheel", "renderer",
                "render", "fps", "chunk", "buffer", "vbo", "frame"))
            return RCAT_RENDER;
        if (containsAny(s, "java", "mem", "alloc", "cpu", "gpu", "display",
                "os:", "lwjgl", "intel", "nvidia", "amd", "geforce", "radeon",
                "driver", "opengl"))
            return RCAT_HARDWARE;
        return RCAT_OTHER;
    }

    /**
     * Returns on the first keyword found; with no keywords it returns false.
     */
    private static boolean containsAny(String text, String... keywords) {
        for (String kw : keywords) if (text.contains(kw)) return true;
        return false;
    }

    /**
     * A null line yields an empty string rather than failing.
     */
    private static String stripColorCodes(String s) {
        if (s == null) return "";
        return s.replaceAll("§.", "");
    }
}
