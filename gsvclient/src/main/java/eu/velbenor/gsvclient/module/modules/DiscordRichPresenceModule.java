/*
 * Publishes the game status to Discord over a local IPC connection from a background thread. The
 * client tick thread only builds a two-string snapshot and stores it in a volatile field. Every
 * four seconds the worker reads that snapshot, connects if needed and sends it with a start time
 * fixed at construction. The volatile running flag and worker reference decide which thread may
 * keep looping and close the connection.
 */
package eu.velbenor.gsvclient.module.modules;

import eu.velbenor.gsvclient.GSVClient;
import eu.velbenor.gsvclient.discord.DiscordIpc;
import eu.velbenor.gsvclient.module.Category;
import eu.velbenor.gsvclient.module.Module;

import net.minecraft.client.Minecraft;
import net.minecraftforge.event.TickEvent;

/**
 * Zeigt den Spielstatus in Discord ueber eine lokale IPC-Verbindung.
 * Standardmaessig deaktiviert.
 */
public class DiscordRichPresenceModule extends Module {

    // Trage hier deine Discord Application Client-ID ein, damit RPC aktiv ist.
    private static final String CLIENT_ID = "000000000000000000";
    private static final long REFRESH_MS = 4_000L;

    private final DiscordIpc ipc = new DiscordIpc();
    /** The current worker; one that is no longer it leaves the loop and the connection alone. */
    private volatile Thread worker;
    private volatile boolean running = false;
    /**
     * Seconds since the epoch, fixed at construction, so the shown elapsed time counts from module
     * creation rather than from each enable.
     */
    private final long startEpoch = System.currentTimeMillis() / 1000L;

    /**
     * Replaced as a whole and never changed in place, so the worker always sees a matching details
     * and state pair.
     */
    private volatile String[] presenceSnapshot = new String[] { "GSV Client", "Im Hauptmenue" };

    public DiscordRichPresenceModule() {
        super("discord_rpc", "Discord Rich Presence", Category.UTILITY);
        this.enabled = false;
    }

    @Override public void onRegister() { }

    @Override
    public void onTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        presenceSnapshot = captureSnapshot();
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Read before super.setEnabled so only a real off-to-on or on-to-off change starts or
        // stops the worker; setting the same value again does nothing.
        boolean wasEnabled = this.enabled;
        super.setEnabled(enabled);
        if (enabled && !wasEnabled) startWorker();
        else if (!enabled && wasEnabled) stopWorker();
    }

    private void startWorker() {
        if (running) return;
        running = true;
        worker = new Thread(this::runLoop, "GSV-DiscordRPC");
        // Daemon, so a sleeping worker does not keep the JVM alive.
        worker.setDaemon(true);
        worker.start();
    }

    private void stopWorker() {
        running = false;
        if (worker != null) {
            // Interrupting wakes the worker out of its sleep, and clearing the reference ends its
            // loop at the next check.
            worker.interrupt();
            worker = null;
        }
        ipc.close();
    }

    private void runLoop() {
        try {
            while (running && worker == Thread.currentThread()) {
                if (!ipc.isConnected()) {
                    // If connecting leaves the IPC disconnected, nothing is sent and the attempt
                    // repeats on the next cycle, four seconds later.
                    ipc.connect(CLIENT_ID);
                }
                if (ipc.isConnected()) {
                    String[] presence = presenceSnapshot;
                    ipc.setActivity(presence[0], presence[1],
                            startEpoch, "gsv_logo", "GSV Client");
                }
                Thread.sleep(REFRESH_MS);
            }
        } catch (InterruptedException ignored) {
            Thread.currentThread().interrupt();
        } catch (Throwable t) {
            // Any other error is logged and ends this worker.
            GSVClient.LOGGER.warn("DiscordRPC worker stopped", t);
        } finally {
            // A worker replaced by a newer one must not close the newer one's connection.
            if (worker == null || worker == Thread.currentThread()) ipc.close();
        }
    }

    /** Erzeugt einen Snapshot aus Spielstatus. Kein IO/RPC. */
    private String[] captureSnapshot() {
        String details = "GSV Client";
        String state = "Im Hauptmenue";
        try {
            Minecraft mc = Minecraft.func_71410_x();
            if (mc.field_71441_e != null) {
                if (mc.func_147104_D() != null) {
                    state = "Server: " + mc.func_147104_D().field_78845_b;
                } else if (mc.func_71356_B()) {
                    state = "Einzelspieler";
                } else {
                    state = "In einer Welt";
                }
            }
        } catch (Throwable ignored) { }
        return new String[] { details, state };
    }
}
