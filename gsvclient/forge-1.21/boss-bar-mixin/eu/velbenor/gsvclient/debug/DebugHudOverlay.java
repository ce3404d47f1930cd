/*
 * Rewrites both columns of the F3 debug text each time Forge asks for them. Left-column lines are
 * sorted into five groups and right-column lines into four, by lowercase keyword matching on a
 * colour-stripped copy of each line. Each group becomes a bold coloured header followed by its
 * lines, in a fixed group order, and the event's list is overwritten in place. Keyword tables are
 * checked top to bottom, so a line lands in the first group whose list matches, even if a later
 * group would also match.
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
 * rebuildLeft: clean F3 left panel rebuilt with bold colour-coded section
 * headers (Performance / Position / World / System / Other) then a GSV Client
 * branding footer.
 * rebuildRight: clean F3 right panel grouped into Hardware / Render / Shader /
 * Other with the same colour-coded headers.
 */
@Mod.EventBusSubscriber(modid = "gsvclient", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class DebugHudOverlay {
    // ── Colour codes ──────────────────────────────────────────────────────────
    private static final String RESET  = "§r";
    /**
     * These are Minecraft section-sign formatting codes. Every rebuilt header and entry ends with
     * RESET, so one line's colour does not carry into the next.
     */
    private static final String BOLD   = "§l";
    private static final String WHITE  = "§f";
    private static final String GREEN  = "§a";
    private static final String AQUA   = "§b";
    private static final String YELLOW = "§e";
    private static final String PURPLE = "§d";
    private static final String BLUE   = "§9";
    private static final String GRAY   = "§7";

    // ── Category indices ──────────────────────────────────────────────────────
    private static final int CAT_PERFORMANCE = 0;
    private static final int CAT_POSITION    = 1;
    private static final int CAT_WORLD       = 2;
    private static final int CAT_SYSTEM      = 3;
    private static final int CAT_OTHER       = 4;
    /**
     * Sizes the left bucket array, so it must stay one more than the highest left index; classify
     * only ever returns 0 to 4.
     */
    private static final int CAT_COUNT       = 5;

    private static final int RCAT_HARDWARE   = 0;
    private static final int RCAT_RENDER     = 1;
    private static final int RCAT_SHADER     = 2;
    private static final int RCAT_OTHER      = 3;
    /**
     * Sizes the right bucket array; classifyRight only ever returns 0 to 3.
     */
    private static final int RCAT_COUNT      = 4;

    // ── Left panel ────────────────────────────────────────────────────────────

    @SubscribeEvent
    public static void onDebugText(CustomizeGuiOverlayEvent.DebugText event) {
        // A missing debug_hud module does not block the rebuild; only a registered but disabled
        // one does.
        Module debugMod = ModuleRegistry.INSTANCE.get("debug_hud");
        if (debugMod != null && !debugMod.isEnabled()) return;

        Minecraft mc = Minecraft.m_91087_();
        if (!mc.m_293199_().m_294516_()) return; // only while the debug screen is shown

        // Any side other than Left is treated as the right column.
        if (event.getSide() == CustomizeGuiOverlayEvent.DebugText.Side.Left) {
            rebuildLeft(event.getText());
        } else {
            rebuildRight(event.getText());
        }
    }

    @SuppressWarnings("unchecked")
    private static void rebuildLeft(List<String> text) {
        // Works from a copy; the event's own list is touched only at the end, by clear and then
        // addAll, so the caller keeps the same list object, now holding the rebuilt lines.
        List<String> original = new ArrayList<>(text);

        List<String>[] buckets = new List[CAT_COUNT];
        for (int i = 0; i < CAT_COUNT; i++) buckets[i] = new ArrayList<>();

        for (String line : original) {
            if (line == null) continue;
            // The lowercase form, with every section sign and its following character removed, is
            // used only for matching, while the bucket keeps the original case. Example: "§eBiome:
            // plains" becomes "biome: plains", misses every Performance keyword, hits "biome" and
            // goes to Position.
            String stripped = line.replaceAll("§.", "").toLowerCase();
            // Null and blank lines are dropped, so vanilla's spacing is replaced by the single
            // blank line appendCategory adds after each group.
            if (stripped.isBlank()) continue;
            int cat = classify(stripped);
            buckets[cat].add(stripColorCodes(line));
        }

        List<String> rebuilt = new ArrayList<>();
        appendCategory(rebuilt, "Performance", GREEN,  buckets[CAT_PERFORMANCE]);
        appendCategory(rebuilt, "Position",    AQUA,   buckets[CAT_POSITION]);
        appendCategory(rebuilt, "World",       YELLOW, buckets[CAT_WORLD]);
        appendCategory(rebuilt, "System",      PURPLE, buckets[CAT_SYSTEM]);
        appendCategory(rebuilt, "Other",       WHITE,  buckets[CAT_OTHER]);

        // When at least one group is present, this follows that group's trailing blank line,
        // leaving two blank lines above the footer.
        rebuilt.add("");
        rebuilt.add(PURPLE + BOLD + "GSV Client" + RESET + " " + PURPLE + "v" + GSVClient.VERSION + RESET);

        text.clear();
        text.addAll(rebuilt);
    }

    // ── Right panel ───────────────────────────────────────────────────────────

    @SuppressWarnings("unchecked")
    private static void rebuildRight(List<String> text) {
        List<String> originalRight = new ArrayList<>(text);

        List<String>[] rightBuckets = new List[RCAT_COUNT];
        for (int i = 0; i < RCAT_COUNT; i++) rightBuckets[i] = new ArrayList<>();

        for (String line : originalRight) {
            if (line == null) continue;
            // Unlike the left side, non-breaking spaces are also normalised here before matching.
            String stripped = line.replaceAll("§.", "").replaceAll("\u00A0", " ").toLowerCase();
            if (stripped.isBlank()) continue;
            int cat = classifyRight(stripped);
            rightBuckets[cat].add(stripColorCodes(line));
        }

        List<String> rebuiltRight = new ArrayList<>();
        appendCategory(rebuiltRight, "Hardware", GREEN,  rightBuckets[RCAT_HARDWARE]);
        appendCategory(rebuiltRight, "Render",   BLUE,   rightBuckets[RCAT_RENDER]);
        appendCategory(rebuiltRight, "Shader",   PURPLE, rightBuckets[RCAT_SHADER]);
        appendCategory(rebuiltRight, "Other",    GRAY,   rightBuckets[RCAT_OTHER]);

        text.clear();
        text.addAll(rebuiltRight);
    }

    // ── Shared helpers ────────────────────────────────────────────────────────

    private static void appendCategory(List<String> out, String title, String color, List<String> entries) {
        // A group with no lines produces nothing, not even a header.
        if (entries.isEmpty()) return;
        out.add(color + BOLD + ">> " + title + RESET);
        for (String entry : entries) {
            // Each entry is trimmed and its non-breaking spaces are made ordinary, then it is
            // wrapped in the group colour and RESET; headers are bold and prefixed with ">> ".
            String clean = entry.replaceAll("\u00A0", " ").trim();
            out.add(color + clean + RESET);
        }
        out.add("");
    }

    /**
     * These are plain substring tests, so short keywords also match inside longer words: "mod"
     * matches "mode", and any line containing "render" goes to Performance before the System list
     * is ever checked.
     */
    private static int classify(String s) {
        if (containsAny(s,"fps"," ms ","mspt","tps","memory","heap","gc ","allocated",
                         "render","chunk update","display list","buffer object","shader"))
            return CAT_PERFORMANCE;
        if (containsAny(s,"xyz","block:","chunk:","facing","biome",
                         "looking at","client light","sky light","block light","server light"))
            return CAT_POSITION;
        if (containsAny(s,"dimension","time:","day:","difficulty",
                         "height","weather","moon","light level","local difficulty"))
            return CAT_WORLD;
        if (containsAny(s,"java","forge","loader","mod","vendor","os:","cpu",
                         "opengl","display","lwjgl","gpu","driver","intel","nvidia","amd radeon","geforce"))
            return CAT_SYSTEM;
        return CAT_OTHER;
    }

    private static int classifyRight(String s) {
        // Shader is tested first, so a line with both "shader" and "render" goes to Shader. Render
        // comes before Hardware, so a line naming both "frame" and "gpu" is a Render line.
        if (containsAny(s,"oculus","shader","glsl","iris")) return RCAT_SHADER;
        if (containsAny(s,"embeddium","modernfix","flywheel","renderer","render",
                         "fps","chunk","buffer","vbo","frame")) return RCAT_RENDER;
        if (containsAny(s,"java","mem","alloc","cpu","gpu","display","os:","lwjgl",
                         "intel","nvidia","amd","geforce","radeon","driver","opengl")) return RCAT_HARDWARE;
        return RCAT_OTHER;
    }

    /**
     * Returns at the first keyword found; with no keywords it returns false.
     */
    private static boolean containsAny(String text, String... keywords) {
        for (String kw : keywords) {
            if (text.contains(kw)) return true;
        }
        return false;
    }

    private static String stripColorCodes(String s) {
        // Null becomes an empty string instead of throwing.
        if (s == null) return "";
        return s.replaceAll("§.", "");
    }
}
