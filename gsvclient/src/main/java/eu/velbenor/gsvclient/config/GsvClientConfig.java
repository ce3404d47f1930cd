package eu.velbenor.gsvclient.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import eu.velbenor.gsvclient.GSVClient;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Persistent configuration for the GSV Client mod.
 * <p>
 * Stored as a single JSON file ({@code config/gsv-client.json}) using Gson.
 * Supports per-module settings for HUD position, scale, enabled state,
 * and module-specific options.
 * <p>
 * Usage:
 * <pre>
 *   GsvClientConfig cfg = GsvClientConfig.INSTANCE;
 *   cfg.load();
 *   cfg.getModuleData("fps_counter").enabled;
 *   cfg.save();
 * </pre>
 */
public final class GsvClientConfig {

    /**
     * Eager singleton; configDir stays null until setConfigDir is called.
     */
    public static final GsvClientConfig INSTANCE = new GsvClientConfig();

    // ── Gson ────────────────────────────────────────────────────────────
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private File configDir;

    private GsvClientConfig() {
    }

    /** Sets the config directory in place of the "config" fallback. */
    public void setConfigDir(File dir) {
        this.configDir = dir;
    }

    private File getConfigFile() {
        // Falls back to a "config" folder relative to the working directory if setConfigDir was
        // never called.
        File dir = configDir != null ? configDir : new File("config");
        return new File(dir, "gsv-client.json");
    }

    // ── Data Model ──────────────────────────────────────────────────────

    /** Per-module persisted state. */
    public static class ModuleData {
        /**
         * Field initializers are the defaults for a new entry; Gson keeps them for keys absent
         * from the JSON. Boxed fields below stay null until explicitly set.
         */
        public boolean enabled = true;

        // HUD position + scale (only meaningful for HUD modules)
        public int x = 2;
        public int y = 2;
        public float scale = 1.0f;

        // Module-specific settings — null/absent means "not set"
        public String crosshairShape;     // Shape enum name
        public Integer crosshairColor;    // ARGB
        public Integer crosshairSize;
        public Integer crosshairGap;
        public Integer crosshairThickness;

        public Integer fov;

        public Boolean hideNumbers;       // scoreboard
        public Boolean hideBars;          // boss bar

        public String autoGgText;
        
        /** HUD opacity percentage. */
        public Integer opacity;
    }

    /**
     * Top-level config container.
     */
    private static class ConfigData {
        Map<String, ModuleData> modules = new HashMap<>();
        String theme = "apocalypse";
    }

    private ConfigData data = new ConfigData();

    // ── Load / Save ─────────────────────────────────────────────────────

    public void load() {
        File file = getConfigFile();
        // A missing file is written out immediately with defaults, so it exists after the first
        // run.
        if (!file.exists()) {
            GSVClient.LOGGER.info("GSV Client config not found — using defaults.");
            data = new ConfigData();
            save();
            return;
        }
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            ConfigData loaded = GSON.fromJson(reader, ConfigData.class);
            // Gson yields null for an empty file; the current data is then kept unchanged.
            if (loaded != null) {
                this.data = loaded;
                // Ensure the modules map is never null after deserialization
                if (data.modules == null) {
                    data.modules = new HashMap<>();
                }
            }
            GSVClient.LOGGER.info("GSV Client config loaded from {}.", file.getAbsolutePath());
        } catch (IOException | JsonSyntaxException e) {
            // The unreadable file is left on disk, but the next save() overwrites it with the
            // in-memory defaults.
            GSVClient.LOGGER.error("Failed to load GSV Client config — using defaults.", e);
            data = new ConfigData();
        }
    }

    public void save() {
        File file = getConfigFile();
        try {
            // getParentFile is non-null because the file is always built with a parent directory;
            // mkdirs returns false if it already exists, which is fine.
            file.getParentFile().mkdirs();
            try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
                GSON.toJson(data, writer);
            }
        } catch (IOException e) {
            GSVClient.LOGGER.error("Failed to save GSV Client config.", e);
        }
    }

    // ── Accessors ───────────────────────────────────────────────────────

    /** Returns module data, creating a default entry if one doesn't exist yet. */
    public ModuleData getModuleData(String id) {
        // Stores the new entry, so setters persist and getModuleDataIfPresent returns non-null for
        // this id from then on.
        return data.modules.computeIfAbsent(id, k -> new ModuleData());
    }

    /** Returns {@code null} if no entry exists — useful to check "was this id ever saved". */
    public ModuleData getModuleDataIfPresent(String id) {
        return data.modules.get(id);
    }

    /** Seeds an entry for a module that has never been persisted. No-op if the id already exists. */
    public void seedModuleData(String id, ModuleData defaults) {
        // The given object is stored by reference, not copied.
        data.modules.putIfAbsent(id, defaults);
    }

    public void setModuleEnabled(String id, boolean enabled) {
        getModuleData(id).enabled = enabled;
    }

    public void setModulePosition(String id, int x, int y) {
        ModuleData d = getModuleData(id);
        d.x = x;
        d.y = y;
    }

    public void setModuleScale(String id, float scale) {
        getModuleData(id).scale = scale;
    }

    public void setFov(String id, int fov) {
        getModuleData(id).fov = fov;
    }

    public void setCrosshair(String id, String shape, int color, int size, int gap, int thickness) {
        ModuleData d = getModuleData(id);
        d.crosshairShape = shape;
        d.crosshairColor = color;
        d.crosshairSize = size;
        d.crosshairGap = gap;
        d.crosshairThickness = thickness;
    }

    public void setHideNumbers(String id, boolean hideNumbers) {
        getModuleData(id).hideNumbers = hideNumbers;
    }

    public void setHideBars(String id, boolean hideBars) {
        getModuleData(id).hideBars = hideBars;
    }

    public void setAutoGgText(String id, String text) {
        getModuleData(id).autoGgText = text;
    }

    public void setOpacity(String id, int opacity) {
        getModuleData(id).opacity = opacity;
    }

    // ── Global settings ─────────────────────────────────────────────

    public String getTheme() {
        // Guards against an explicit "theme": null in the file.
        return data.theme != null ? data.theme : "apocalypse";
    }
}
