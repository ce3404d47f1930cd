/*
 * Enables the discord_rpc module while no IPC socket exists yet, then starts a server in
 * XDG_RUNTIME_DIR. It waits in turn for the handshake, the main-menu activity, the single-player
 * activity after a world loads, and the close sent on disable. Every wait polls the server's
 * received lines, so each step may take up to about ten seconds. At the end, the host log must
 * hold no WARN or ERROR line.
 */
package eu.velbenor.gsvclient.discord;

import static org.junit.jupiter.api.Assertions.assertTrue;

import eu.velbenor.gsvclient.module.Module;
import eu.velbenor.gsvclient.module.ModuleRegistry;

import gsv.stubs.discord.DiscordIpcServer;
import gsv.stubs.mc116.Host;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

/**
 * M29: the worker retries while nothing listens, then handshakes with the stand-in Discord (its socket under
 * target/, through XDG_RUNTIME_DIR set by Surefire), sets the activity for the game's state, and closes when disabled.
 */
class DiscordRichPresenceTest {

    @Test
    void workerSetsActivityUntilDisabled() throws Exception {
        // The variable must be set in the test environment; if it is unset, getenv returns null
        // and Path.of throws.
        Path dir = Path.of(System.getenv("XDG_RUNTIME_DIR"));
        Files.createDirectories(dir);
        // Removing any saved config makes the client start from its defaults.
        Files.deleteIfExists(Path.of("config", "gsv-client.json"));
        Host.start("eu.velbenor.gsvclient");
        Module rpc = ModuleRegistry.INSTANCE.get("discord_rpc");
        rpc.setEnabled(true);
        // The worker runs for half a second with nothing listening, so the later handshake shows
        // that it keeps trying after failed attempts.
        Thread.sleep(500);
        try (DiscordIpcServer discord = new DiscordIpcServer(dir)) {
            discord.start();
            await(discord, "HANDSHAKE client_id=000000000000000000 v=1");
            await(discord, "SET_ACTIVITY details=GSV Client state=Im Hauptmenue start=");
            assertTrue(discord.received().stream().anyMatch(l -> l.contains("large_image=gsv_logo")), discord.received().toString());

            // Loading a world and ticking changes the game state that the next activity reports.
            Host.world(0, 64, 0);
            Host.tick();
            await(discord, "SET_ACTIVITY details=GSV Client state=Einzelspieler");

            rpc.setEnabled(false);
            await(discord, "CLOSE");
        }
        // Retries while nothing listens must not be logged as warnings or errors.
        assertTrue(Host.log.stream().noneMatch(l -> l.startsWith("WARN") || l.startsWith("ERROR")), Host.log.toString());
    }

    private static void await(DiscordIpcServer discord, String line) throws InterruptedException {
        // Polls up to 100 times at 100 ms and stops early once any received line contains the
        // text. The assertion after the loop then prints the full received list if the line never
        // came.
        for (int i = 0; i < 100 && discord.received().stream().noneMatch(l -> l.contains(line)); i++) Thread.sleep(100);
        assertTrue(discord.received().stream().anyMatch(l -> l.contains(line)), line + " not in " + discord.received());
    }
}
