package eu.velbenor.gsvclient.module.modules;

import eu.velbenor.gsvclient.module.Module;
import eu.velbenor.gsvclient.module.ModuleRegistry;

import gsv.stubs.mc116.Host;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;

import org.junit.jupiter.api.BeforeAll;

/** The mod started by the loader on default settings, with the player in a world at 0.5, 64, 0.5. */
abstract class ModuleSession {
    static final Minecraft mc = Minecraft.func_71410_x();

    @BeforeAll
    static void startInWorld() throws Exception {
        Files.deleteIfExists(Path.of("config", "gsv-client.json"));
        Host.start("eu.velbenor.gsvclient");
        Host.world(0.5, 64, 0.5);
    }

    @SuppressWarnings("unchecked")
    static <T extends Module> T module(String id) {
        return (T) ModuleRegistry.INSTANCE.get(id);
    }

    /** The next frame's draws that start with the prefix. */
    static List<String> frame(String prefix) {
        return Host.frame().stream().filter(line -> line.startsWith(prefix)).toList();
    }
}
