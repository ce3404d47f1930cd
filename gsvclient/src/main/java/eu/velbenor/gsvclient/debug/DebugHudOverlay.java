/*
 * Rewrites the debug text on each overlay text event. Both the left and right line lists are
 * copied, and each non-blank line is stripped of formatting codes and filed into a category by
 * lowercase keyword matching. Each list is then replaced with coloured, headed category blocks.
 * The left side has five categories and ends with a branding line; the right side has four. The
 * handler returns early when the registered "debug_hud" module is disabled or when the settings
 * flag field_74330_P is off.
 */
package eu.velbenor.gsvclient.debug;

import eu.velbenor.gsvclient.GSVClient;
import eu.velbenor.gsvclient.module.Module;
import eu.velbenor.gsvclient.module.ModuleRegistry;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Réorganise les lignes F3 de gauche et de droite en catégories.
 * Utilise une classification tolérante (TPS, light, chunk...).
 */
@Mod.EventBusSubscriber(
        modid = GSVClient.MOD_ID,
        bus   = Mod.EventBusSubscriber.Bus.FORGE,
        value = Dist.CLIENT
)
public class DebugHudOverlay {

    /**
     * Formatting codes are a section sign plus one character, which is exactly what the "§."
     * patterns below remove.
     */
    private static final String RESET  = "§r";
    private static final String BOLD   = "§l";
    private static final String WHITE  = "§f";
    private static final String GREEN  = "§a";
    private static final String AQUA   = "§b";
    private static final String YELLOW = "§e";
    private static final String PURPLE = "§d";

    /**
     * These indices double as positions in the left bucket array, so classify must only return
     * values in 0..CAT_COUNT-1.
     */
    private static final int CAT_PERFORMANCE = 0;
    private static final int CAT_POSITION    = 1;
    private static final int CAT_WORLD       = 2;
    private static final int CAT_SYSTEM      = 3;
    private static final int CAT_OTHER       = 4;
    private static final int CAT_COUNT       = 5;

    // ── Côté droit (hard/memory) ────────────────────────────────────────────

    private static final String BLUE   = "§9";
    private static final String GRAY   = "§7";

    /**
     * Right-side indices, used the same way with an array of RCAT_COUNT buckets.
     */
    private static final int RCAT_HARDWARE = 0;
    private static final int RCAT_RENDER   = 1;
    private static final int RCAT_SHADER   = 2;
    private static final int RCAT_OTHER    = 3;
    private static final int RCAT_COUNT    = 4;

    @SubscribeEvent
    public static void onDebugText(RenderGameOverlayEvent.Text event) {
        // If no module is registered under "debug_hud" (null), the overlay still runs; only a
        // registered but disabled module stops it.
        Module debugMod = ModuleRegistry.INSTANCE.get("debug_hud");
        if (debugMod != null && !debugMod.isEnabled()) return;

        Minecraft mc = Minecraft.func_71410_x();
        if (!mc.field_71474_y.field_74330_P) return;

        // ── Côté gauche : catégories résumées ──
        List<String> original  = new ArrayList<>(event.getLeft());
        // Java does not allow generic array creation, so a raw List array is made and each slot
        // gets its own list below.
        List<String>[] buckets = new List[CAT_COUNT];
        for (int i = 0; i < CAT_COUNT; i++) buckets[i] = new ArrayList<>();

        for (String line : original) {
            if (line == null) continue;
            // Matching uses a lowercased copy with codes removed, e.g. "§eXYZ: 1 / 64 / 2" becomes
            // "xyz: 1 / 64 / 2", which falls into Position.
            String stripped = line.replaceAll("§.", "").toLowerCase();
            if (stripped.trim().isEmpty()) continue;
            int cat = classify(stripped);
            // The stored line keeps its original case but loses its own codes, so only the
            // category colour added later is shown.
            buckets[cat].add(stripColorCodes(line));
        }

        // Categories are emitted in this fixed order whatever the input order; within a category,
        // lines keep their original order.
        List<String> rebuilt = new ArrayList<>();
        appendCategory(rebuilt, "Performance", GREEN,  buckets[CAT_PERFORMANCE]);
        appendCategory(rebuilt, "Position",    AQUA,   buckets[CAT_POSITION]);
        appendCategory(rebuilt, "World",       YELLOW, buckets[CAT_WORLD]);
        appendCategory(rebuilt, "System",      PURPLE, buckets[CAT_SYSTEM]);
        appendCategory(rebuilt, "Other",       WHITE,  buckets[CAT_OTHER]);

        // Ligne de branding
        rebuilt.add("");
        rebuilt.add(PURPLE + BOLD + "GSV Client" + RESET + " " + PURPLE + "v" + GSVClient.VERSION + RESET);

        // Clearing and refilling the event's own list replaces what is drawn on the left; null and
        // blank lines from the original are not carried over.
        event.getLeft().clear();
        event.getLeft().addAll(rebuilt);

        // ── Côté droit : catégories ────────────
        List<String> originalRight = new ArrayList<>(event.getRight());
        List<String>[] rightBuckets = new List[RCAT_COUNT];
        for (int i = 0; i < RCAT_COUNT; i++) rightBuckets[i] = new ArrayList<>();

        for (String line : originalRight) {
            if (line == null) continue;
            // Unlike the left side, non-breaking spaces become plain spaces before matching, so
            // keywords separated by them still match.
            String stripped = line.replaceAll("§.", "").replaceAll("\u00a0", " ").toLowerCase();
            if (stripped.trim().isEmpty()) continue;
            int cat = classifyRight(stripped);
            rightBuckets[cat].add(stripColorCodes(line));
        }

        List<String> rebuiltRight = new ArrayList<>();
        appendCategory(rebuiltRight, "Hardware", GREEN,  rightBuckets[RCAT_HARDWARE]);
        appendCategory(rebuiltRight, "Render",   BLUE,   rightBuckets[RCAT_RENDER]);
        appendCategory(rebuiltRight, "Shader",   PURPLE, rightBuckets[RCAT_SHADER]);
        appendCategory(rebuiltRight, "Other",    GRAY,   rightBuckets[RCAT_OTHER]);

        event.getRight().clear();
        event.getRight().addAll(rebuiltRight);
    }

    private static void appendCategory(List<String> out, String title, String color, List<String> entries) {
        // An empty category adds neither a header nor a trailing blank line.
        if (entries.isEmpty()) return;
        out.add(color + BOLD + ">> " + title + RESET);
        for (String entry : entries) {
            // Remplace les espaces non cassants pour un rendu propre
            String clean = entry.replaceAll("\u00a0", " ").trim();
            // RESET after each entry stops the category colour from carrying into the next line.
            out.add(color + clean + RESET);
        }
        out.add("");
    }

    /** Classification de raw text → catégorie avec matching de mots-clés large. */
    private static int classify(String s) {
        // Performance : FPS, TPS, ticks, mémoire, rendu
        if (containsAny(s, "fps", " ms ", "mspt", "tps", "memory", "heap", "gc ", "allocated",
                "render", "chunk update", "display list", "buffer object", "shader")) {
            // The first matching group wins, so this check decides ties. For example, any line
            // containing "render" or "shader" lands here even if it also names a position term. "
            // ms " only matches when it has spaces on both sides.
            return CAT_PERFORMANCE;
        }
        // Position : XYZ, bloc, chunk, biome, facing, light levels
        if (containsAny(s, "xyz", "block:", "chunk:", "facing", "biome", "looking at",
                "client light", "sky light", "block light", "server light")) {
            // Checked before World, so a line containing both "biome" and "height" is filed under
            // Position.
            return CAT_POSITION;
        }
        // World : dimension, time, weather, difficulté
        if (containsAny(s, "dimension", "time:", "day:", "difficulty", "height",
                "weather", "moon", "light level", "local difficulty")) {
            return CAT_WORLD;
        }
        // System : Java, modded loader, OS, CPU, GPU, drivers
        if (containsAny(s, "java", "forge", "loader", "mod", "vendor", "os:",
                "cpu", "opengl", "display", "lwjgl", "gpu", "driver",
                "intel", "nvidia", "amd radeon", "geforce")) {
            // Keywords are plain substrings, so a short one such as "mod" or "os:" catches any
            // line containing those letters that earlier groups did not claim.
            return CAT_SYSTEM;
        }
        // Lines that match no keyword are still kept, under Other.
        return CAT_OTHER;
    }

    /** Classification côté droit — JVM/LWJGL/GPU hardware data. */
    private static int classifyRight(String s) {
        // Shader : Oculus, Iris, GLSL
        if (containsAny(s, "oculus", "shader", "glsl", "iris")) {
            return RCAT_SHADER;
        }
        // Render : rendu 3D, chunks, buffers
        if (containsAny(s, "embeddium", "modernfix", "flywheel", "renderer",
                "render", "fps", "chunk", "buffer", "vbo", "frame")) {
            // Checked before Hardware, so a GPU line that contains "renderer" is filed under
            // Render. Any line mentioning a shader term has already gone to Shader.
            return RCAT_RENDER;
        }
        // Hardware : JVM, mémoire, CPU, GPU, OS, drivers
        if (containsAny(s, "java", "mem", "alloc", "cpu", "gpu", "display",
                "os:", "lwjgl", "intel", "nvidia", "amd", "geforce", "radeon",
                "driver", "opengl")) {
            return RCAT_HARDWARE;
        }
        return RCAT_OTHER;
    }

    /**
     * This is a case-sensitive substring test, and callers pass lowercased text, so keywords must
     * be lowercase. It returns false when no keywords are given.
     */
    private static boolean containsAny(String text, String... keywords) {
        for (String kw : keywords) {
            if (text.contains(kw)) return true;
        }
        return false;
    }

    /**
     * Null yields an empty string. Otherwise each section sign and the single character after it
     * are removed, e.g. "§aFPS" becomes "FPS".
     */
    private static String stripColorCodes(String s) {
        if (s == null) return "";
        return s.replaceAll("§.", "");
    }
}
