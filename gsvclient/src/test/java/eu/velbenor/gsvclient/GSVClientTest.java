/*
 * Starts the mod through a stubbed host with no config file present and checks what client setup
 * leaves behind: the loaded log line with its module count, a config file with one entry per
 * registered module id, the mod's six key bindings in order, and the flat item renderer bound to
 * an entity type.
 */
package eu.velbenor.gsvclient;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;

import eu.velbenor.gsvclient.module.Module;
import eu.velbenor.gsvclient.module.ModuleRegistry;
import eu.velbenor.gsvclient.render.FlatItemEntityRenderer;

import gsv.stubs.mc116.Host;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.EntityType;

import org.junit.jupiter.api.Test;

/** C1: the loader starts the mod; client setup writes the config and registers keys, modules and the item renderer. */
class GSVClientTest {

    @Test
    void clientSetupRegistersEverything() throws Exception {
        Path config = Path.of("config", "gsv-client.json");
        // Deleting first means the file read below must have been written by this setup run.
        Files.deleteIfExists(config);

        Host.start("eu.velbenor.gsvclient");

        assertTrue(Host.log.contains("INFO GSV Client v1.6.1 loaded — Module system active (30 modules)."), Host.log.toString());
        // Only the key set of the "modules" object is compared; the values are not checked.
        Set<String> saved = JsonParser.parseString(Files.readString(config)).getAsJsonObject().getAsJsonObject("modules").keySet();
        assertEquals(30, saved.size());
        // Set comparison ignores order but fails on any missing or extra id.
        assertEquals(ModuleRegistry.INSTANCE.getAll().stream().map(Module::getId).collect(Collectors.toSet()), saved);
        // Filtering by category keeps the options' array order, so this checks both which bindings
        // exist and their order.
        assertEquals(List.of("key.gsvclient.open_menu", "key.gsvclient.hud_editor", "key.gsvclient.light_overlay",
                        "key.gsvclient.toggle_sprint", "key.gsvclient.toggle_sneak", "key.gsvclient.zoom"),
                Arrays.stream(Minecraft.func_71410_x().field_71474_y.field_74324_K)
                        .filter(k -> k.keyCategory.equals("key.categories.gsvclient")).map(k -> k.keyDescription).toList());
        assertInstanceOf(FlatItemEntityRenderer.class, Host.renderers.get(EntityType.field_200765_E));
    }
}
