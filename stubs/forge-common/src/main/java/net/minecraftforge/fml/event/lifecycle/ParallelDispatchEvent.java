// Stand-in for the host (Forge/FML): a plain version of what the mods call, to run them without the game.
package net.minecraftforge.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraftforge.eventbus.api.Event;

public class ParallelDispatchEvent extends Event {
    private final List<CompletableFuture<Void>> futures = new ArrayList<>();
    private final List<Runnable> tasks = new ArrayList<>();

    /** The work runs on the main thread once every listener has seen the event. */
    public CompletableFuture<Void> enqueueWork(Runnable runnable) {
        CompletableFuture<Void> done = new CompletableFuture<>();
        tasks.add(runnable);
        futures.add(done);
        return done;
    }

    /** Called by the loader after the event was posted; a task that throws fails the load. */
    public void runEnqueuedWork() {
        for (int i = 0; i < tasks.size(); i++) {
            tasks.get(i).run();
            futures.get(i).complete(null);
        }
    }
}
