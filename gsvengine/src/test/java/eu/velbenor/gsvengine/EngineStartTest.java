/*
 * Checks in one test that starting the mod with hand-written client and server TOML files
 * registers both configs, that the host reads the edited values back into GSVConfig, and that it
 * writes every key with its comment to each file. The checks before Engine.start must come first,
 * since this class gets its own JVM and the mod is started only here.
 */
package eu.velbenor.gsvengine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;

import eu.velbenor.gsvengine.config.GSVConfig;

import java.lang.reflect.Field;

import net.minecraftforge.common.ForgeConfigSpec;

import org.junit.jupiter.api.Test;

/** E1: the start registers both configs, the host writes and reads them, and the values reach GSVConfig. */
class EngineStartTest {
    @Test
    void editedConfigIsReadBackAndEveryKeyIsWrittenWithItsComment() throws Exception {
        // Before the files load, values refuse to be read and the accessors fall back to on.
        assertThrows(IllegalStateException.class, () -> GSVConfig.CLIENT.shaderPreset.get());
        assertTrue(GSVConfig.stringInterningActive());

        Engine.start("gsvengine-client.toml", "[client.graphics]\npreset = \"CINEMATIC\"\nexposure = 9.0\n",
                "gsvengine-server.toml", "[common.memory]\nenabled = false\n");

        assertEquals(GSVConfig.ShaderPreset.CINEMATIC, GSVConfig.CLIENT.shaderPreset.get());
        // The client file sets exposure to 9.0, which is outside its range, so the value read back
        // is the default of 1.0.
        assertEquals(1.0, GSVConfig.CLIENT.shaderExposure.get(), "out of range: the default");
        assertFalse(GSVConfig.stringInterningActive(), "the master switch turns interning off");
        // The server file leaves this key out, so its default of 80 is read back.
        assertEquals(80, GSVConfig.COMMON.mobSpawnCapMultiplier.get());
        assertEveryKeyWritten(GSVConfig.COMMON, "gsvengine-server.toml");
        assertEveryKeyWritten(GSVConfig.CLIENT, "gsvengine-client.toml");
    }

    /**
     * Reflects over every public field of the values object, so each one must hold a
     * ForgeConfigSpec.ConfigValue or the cast fails. The file is loaded from disk to see what the
     * host wrote, and each path needs both a value and a comment.
     */
    private static void assertEveryKeyWritten(Object values, String file) throws Exception {
        try (CommentedFileConfig toml = CommentedFileConfig.of(Engine.CONFIG.resolve(file))) {
            toml.load();
            for (Field f : values.getClass().getFields()) {
                ForgeConfigSpec.ConfigValue<?> value = (ForgeConfigSpec.ConfigValue<?>) f.get(values);
                assertNotNull(toml.get(value.getPath()), file + ": " + value.getPath());
                assertNotNull(toml.getComment(value.getPath()), file + ": comment of " + value.getPath());
            }
        }
    }
}
