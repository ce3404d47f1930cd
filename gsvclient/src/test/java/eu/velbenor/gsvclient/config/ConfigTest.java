/*
 * Checks that module settings written to the config before the client starts end up in the
 * registered modules, and that the file is then rewritten to hold every module. The JSON is
 * written before Host.start so it is in place when the client loads. Each module is then read
 * through ModuleRegistry.INSTANCE and cast to its concrete type. Last, the file is parsed again to
 * check what the client saved.
 */
package eu.velbenor.gsvclient.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import eu.velbenor.gsvclient.module.HudModule;
import eu.velbenor.gsvclient.module.ModuleRegistry;
import eu.velbenor.gsvclient.module.modules.AutoGgModule;
import eu.velbenor.gsvclient.module.modules.BossBarHudModule;
import eu.velbenor.gsvclient.module.modules.CrosshairModule;
import eu.velbenor.gsvclient.module.modules.FovChangerModule;
import eu.velbenor.gsvclient.module.modules.ScoreboardHudModule;

import gsv.stubs.mc116.Host;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

/** C2: what an earlier session saved to config/gsv-client.json is restored at the start; missing modules are added. */
class ConfigTest {

    @Test
    void savedStateIsRestoredAtTheNextStart() throws Exception {
        // The path is relative, so it resolves under the process working directory; the other
        // tests here use the same location.
        Path config = Path.of("config", "gsv-client.json");
        Files.createDirectories(config.getParent());
        Files.writeString(config, """
                {"modules": {
                  "fps_counter": {"enabled": false},
                  "coordinates": {"enabled": true, "x": 40, "y": 50, "scale": 1.5, "opacity": 40},
                  "scoreboard_hud": {"enabled": true, "hideNumbers": true},
                  "bossbar_hud": {"enabled": false, "hideBars": true},
                  "crosshair": {"enabled": true, "crosshairShape": "DOT", "crosshairColor": -16711936,
                                "crosshairSize": 8, "crosshairGap": 0, "crosshairThickness": 2},
                  "fov_changer": {"enabled": false, "fov": 100},
                  "auto_gg": {"enabled": true, "autoGgText": "gg wp"}
                }}""");

        Host.start("eu.velbenor.gsvclient");

        ModuleRegistry modules = ModuleRegistry.INSTANCE;
        assertFalse(modules.get("fps_counter").isEnabled());
        HudModule coordinates = (HudModule) modules.get("coordinates");
        // The four values are joined into one string so that a single assertion reports all of
        // them on failure. The scale 1.5 prints as "1.5", and opacity is kept as the percent 40.
        assertEquals("40 50 1.5 40", coordinates.getX() + " " + coordinates.getY() + " " + coordinates.getScale() + " " + coordinates.getOpacityPercent());
        ScoreboardHudModule sidebar = (ScoreboardHudModule) modules.get("scoreboard_hud");
        assertTrue(sidebar.isEnabled() && sidebar.isHideNumbers());
        assertTrue(((BossBarHudModule) modules.get("bossbar_hud")).isHideBars());
        CrosshairModule crosshair = (CrosshairModule) modules.get("crosshair");
        // Integer.toHexString prints the unsigned two's-complement form, so the negative int
        // -16711936 from the file is expected as ff00ff00.
        assertEquals("DOT ff00ff00 8 0 2", crosshair.getShape() + " " + Integer.toHexString(crosshair.getColor()) + " "
                + crosshair.getSize() + " " + crosshair.getGap() + " " + crosshair.getThickness());
        assertEquals(100, ((FovChangerModule) modules.get("fov_changer")).getFov());
        assertEquals("gg wp", ((AutoGgModule) modules.get("auto_gg")).getMessage());

        JsonObject saved = JsonParser.parseString(Files.readString(config)).getAsJsonObject().getAsJsonObject("modules");
        // The file named seven modules; the rewritten file holds 30, so 23 entries were added with
        // their default values.
        assertEquals(30, saved.size(), "modules missing from the file are added with their defaults");
        assertEquals(40, saved.getAsJsonObject("coordinates").get("x").getAsInt());
        // minimap was not in the written file, so its entry is the default as Gson's compact form
        // prints it, with the keys in this order.
        assertEquals("{\"enabled\":false,\"x\":-1,\"y\":4,\"scale\":1.0,\"opacity\":100}", saved.get("minimap").toString());
    }
}
