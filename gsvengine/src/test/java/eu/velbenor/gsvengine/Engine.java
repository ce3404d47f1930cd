package eu.velbenor.gsvengine;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.StandInLoader;

import org.apache.logging.log4j.core.LogEvent;
import org.apache.logging.log4j.core.Logger;
import org.apache.logging.log4j.core.appender.AbstractAppender;
import org.apache.logging.log4j.core.config.Property;

/** Test side: starts gsvengine as the stand-in loader does (once per test class: each class has its own JVM). */
public final class Engine {
    public static final Path CONFIG = Path.of("config");

    private Engine() {}

    /** Starts the mod on the client after writing config files: pairs of file name and TOML text; other files are made afresh. */
    public static void start(String... fileAndToml) throws IOException {
        if (Files.exists(CONFIG)) {
            try (Stream<Path> files = Files.walk(CONFIG)) {
                files.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
            }
        }
        Files.createDirectories(CONFIG);
        for (int i = 0; i < fileAndToml.length; i += 2) Files.writeString(CONFIG.resolve(fileAndToml[i]), fileAndToml[i + 1]);
        StandInLoader.load("eu.velbenor.gsvengine", Dist.CLIENT);
    }

    /** From now on, every message GSVEngine.LOGGER logs (the console output stays as it is). */
    public static List<String> captureLog() {
        List<String> messages = new CopyOnWriteArrayList<>();
        AbstractAppender appender = new AbstractAppender("test", null, null, true, Property.EMPTY_ARRAY) {
            @Override
            public void append(LogEvent event) {
                messages.add(event.getMessage().getFormattedMessage());
            }
        };
        appender.start();
        ((Logger) GSVEngine.LOGGER).addAppender(appender);
        return messages;
    }

    /** A client level joined by the local player at the origin; the camera follows the player. */
    public static ClientLevel clientLevel() {
        ClientLevel level = new ClientLevel();
        Minecraft.m_91087_().setLevel(level, new LocalPlayer(level));
        return level;
    }

    /** A server level with one player at the origin. */
    public static ServerLevel serverLevel() {
        ServerLevel level = new ServerLevel();
        level.addFreshEntity(new Player(level));
        return level;
    }
}
