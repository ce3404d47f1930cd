/*
 * Rewrites the debug overlay's text into colored, headed sections. On each text overlay event, if
 * the module is enabled and the checked client option is set, it copies the left and right line
 * lists. It strips formatting codes from each non-blank line and sorts the line into a fixed set
 * of categories by first-match keyword tests. It then replaces the event's lists with the grouped
 * output, and the left side also gets a version footer. The module draws nothing through renderHud
 * and reports zero size.
 */
package eu.velbenor.gsvclient.module.modules;

import eu.velbenor.gsvclient.GSVClient;
import eu.velbenor.gsvclient.compat.GuiGraphics;
import eu.velbenor.gsvclient.module.HudModule;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Debug HUD (F3) - kategorisiert die linke Seite des Debug-Screens in 5 und
 * die rechte Seite in 4 Kategorien und formatiert beide neu.
 */
public class DebugHudModule extends HudModule {

    // MC Formatting-Codes
    private static final String RESET  = "\u00A7r";
    /**
     * Each constant is the section sign plus one code character, which is exactly the
     * two-character pair stripColorCodes removes.
     */
    private static final String BOLD   = "\u00A7l";

    private static final String WHITE  = "\u00A7f";
    private static final String GREEN  = "\u00A7a";
    private static final String AQUA   = "\u00A7b";
    private static final String YELLOW = "\u00A7e";
    private static final String PURPLE = "\u00A7d";
    private static final String BLUE   = "\u00A79";
    private static final String GRAY   = "\u00A77";

    /**
     * These values index the buckets array, so CAT_COUNT must stay one above the highest index or
     * a bucket would be missing.
     */
    private static final int CAT_PERFORMANCE = 0;
    private static final int CAT_POSITION    = 1;
    private static final int CAT_WORLD       = 2;
    private static final int CAT_SYSTEM      = 3;
    private static final int CAT_OTHER       = 4;
    private static final int CAT_COUNT       = 5;

    // Rechte Seite: Hardware / Render / Shader / Other
    private static final int RCAT_HARDWARE = 0;
    /**
     * Same scheme as the left side: these values index rightBuckets, and RCAT_COUNT sizes that
     * array.
     */
    private static final int RCAT_RENDER   = 1;
    private static final int RCAT_SHADER   = 2;
    private static final int RCAT_OTHER    = 3;
    private static final int RCAT_COUNT    = 4;

    public DebugHudModule() {
        super("debug_hud", "Debug HUD (F3)", 0, 0);
        // Starts disabled, so onDebugText leaves the overlay untouched until the module is turned
        // on.
        this.enabled = false;
    }

    // DebugHudOverlay alone takes the F3 text event and reads this module's enabled state, so the
    // lines are regrouped once.
    @Override
    public void onRegister() {
    }

    // F3 macht der Text-Hook - renderHud ist hier leer.
    @Override
    public void renderHud(GuiGraphics gfx, float partialTicks) {
        // intentionally empty
    }

    /**
     * Zero size matches renderHud drawing nothing, since all output goes through the event's text
     * lists.
     */
    @Override
    public int getWidth()  { return 0; }

    @Override
    public int getHeight() { return 0; }

    @SubscribeEvent
    public void onDebugText(RenderGameOverlayEvent.Text event) {
        if (!isEnabled()) return;
        Minecraft mc = Minecraft.func_71410_x();
        // Returns unless this client option flag is set, leaving both lists unchanged.
        if (!mc.field_71474_y.field_74330_P) return;

        // LINKE SEITE (left) - Performance / Position / World / System / Other
        List<String> original = new ArrayList<>(event.getLeft());
        @SuppressWarnings("unchecked")
        List<String>[] buckets = new List[CAT_COUNT];
        for (int i = 0; i < CAT_COUNT; i++) buckets[i] = new ArrayList<>();

        // Iterates the copy taken above, because the event's own list is cleared and refilled
        // later. Matching uses lowercase stripped text, but the stored line keeps its case and
        // loses only the codes.
        for (String line : original) {
            if (line == null) continue;
            String stripped = stripColorCodes(line).toLowerCase();
            if (stripped.trim().isEmpty()) continue;
            int cat = classify(stripped);
            buckets[cat].add(stripColorCodes(line));
        }

        // Sections always come out in this fixed order, whatever the input order was;
        // appendCategory skips empty categories.
        List<String> rebuilt = new ArrayList<>();
        appendCategory(rebuilt, "Performance", GREEN,  buckets[CAT_PERFORMANCE]);
        appendCategory(rebuilt, "Position",    AQUA,   buckets[CAT_POSITION]);
        appendCategory(rebuilt, "World",       YELLOW, buckets[CAT_WORLD]);
        appendCategory(rebuilt, "System",      PURPLE, buckets[CAT_SYSTEM]);
        appendCategory(rebuilt, "Other",       WHITE,  buckets[CAT_OTHER]);

        // GSV-Footer
        rebuilt.add("");
        // The footer is added even when every bucket is empty, after one blank line.
        rebuilt.add(PURPLE + BOLD + "GSV Client" + RESET + " " + PURPLE + "v" + GSVClient.VERSION + RESET);

        // The event's list is cleared and refilled, so whatever reads it next sees only the
        // rebuilt lines.
        event.getLeft().clear();
        event.getLeft().addAll(rebuilt);

        // RECHTE SEITE (right) - Hardware / Render / Shader / Other
        List<String> originalRight = new ArrayList<>(event.getRight());
        @SuppressWarnings("unchecked")
        List<String>[] rightBuckets = new List[RCAT_COUNT];
        for (int i = 0; i < RCAT_COUNT; i++) rightBuckets[i] = new ArrayList<>();

        for (String line : originalRight) {
            if (line == null) continue;
            // Non-breaking Space durch normales Leerzeichen ersetzen
            String stripped = stripColorCodes(line).replace('\u00A0', ' ').toLowerCase();
            // The non-breaking space is replaced first because String.trim only removes characters
            // up to U+0020. Without the replacement, a line made only of U+00A0 would not count as
            // blank.
            if (stripped.trim().isEmpty()) continue;
            int cat = classifyRight(stripped);
            rightBuckets[cat].add(stripColorCodes(line));
        }

        List<String> rebuiltRight = new ArrayList<>();
        appendCategory(rebuiltRight, "Hardware", GREEN, rightBuckets[RCAT_HARDWARE]);
        appendCategory(rebuiltRight, "Render",   BLUE,  rightBuckets[RCAT_RENDER]);
        appendCategory(rebuiltRight, "Shader",   PURPLE, rightBuckets[RCAT_SHADER]);
        appendCategory(rebuiltRight, "Other",    GRAY,   rightBuckets[RCAT_OTHER]);

        event.getRight().clear();
        event.getRight().addAll(rebuiltRight);
    }

    /**
     * A category with two entries produces four lines: the header, two entry lines and a trailing
     * blank line.
     */
    private static void appendCategory(List<String> out, String title, String color, List<String> entries) {
        if (entries.isEmpty()) return;
        out.add(color + BOLD + ">> " + title + RESET);
        for (String entry : entries) {
            // Converting U+00A0 before trim lets leading non-breaking-space indentation be removed
            // too.
            String clean = entry.replace('\u00A0', ' ').trim();
            out.add(color + clean + RESET);
        }
        out.add("");
    }

    /**
     * The first matching group wins, so order matters. For example, "display list" hits
     * Performance before System's "display" is tested. "chunk: 3 4" misses "chunk update" and
     * falls through to Position.
     */
    private static int classify(String s) {
        if (containsAny(s, "fps", " ms ", "mspt", "tps",
                "memory", "heap", "gc ", "allocated",
                "render", "chunk update", "display list",
                "buffer object", "shader")) return CAT_PERFORMANCE;

        if (containsAny(s, "xyz", "block:", "chunk:", "facing",
                "biome", "looking at",
                "client light", "sky light", "block light", "server light"))
            return CAT_POSITION;

        if (containsAny(s, "dimension", "time:", "day:", "difficulty",
                "height", "weather", "moon",
                "light level", "local difficulty"))
            return CAT_WORLD;

        if (containsAny(s, "java", "forge", "loader", "mod", "vendor",
                "os:", "cpu", "opengl", "display",
                "lwjgl", "gpu", "driver",
                "intel", "nvidia", "amd radeon", "geforce"))
            return CAT_SYSTEM;

        return CAT_OTHER;
    }

    /**
     * Shader keywords are tested before Render and Hardware, so a line naming a shader loader
     * never lands in those categories.
     */
    private static int classifyRight(String s) {
        // Shader & Render zuerst, damit Oculus/Shader nicht von "java" verschluckt werden
        if (containsAny(s, "oculus", "shader", "glsl", "iris"))
            return RCAT_SHADER;

        // Embeddium/Render-Zeilen -> Render
        if (containsAny(s, "embeddium", "modernfix", "flywheel",
                "renderer", "render", "fps",
                "chunk", "buffer", "vbo",
                "frame"))
            return RCAT_RENDER;

        // CPU, Display, Java-Memory, Hardware
        if (containsAny(s, "java", "mem", "alloc", "cpu", "gpu",
                "display", "os:", "lwjgl",
                "intel", "nvidia", "amd", "geforce", "radeon",
                "driver", "opengl"))
            return RCAT_HARDWARE;

        // Any line that matched no keyword group ends up here.
        return RCAT_OTHER;
    }

    /**
     * This is a case-sensitive substring test, so callers pass lowercased text and every keyword
     * is written in lowercase.
     */
    private static boolean containsAny(String text, String... keywords) {
        for (String kw : keywords) if (text.contains(kw)) return true;
        return false;
    }

    private static String stripColorCodes(String s) {
        if (s == null) return "";
        // The regex removes each section sign together with the single character after it. A
        // section sign at the very end of a string has no following character and stays in place.
        return s.replaceAll("\u00A7.", "");
    }
}
