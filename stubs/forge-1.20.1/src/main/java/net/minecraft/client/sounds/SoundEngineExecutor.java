// Stand-in for the host (Minecraft 1.20.1): the sound engine's executor; tasks queue up and run when the sound engine works (plays or ticks).
package net.minecraft.client.sounds;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

public class SoundEngineExecutor implements Executor {
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    @Override
    public void execute(Runnable task) {
        tasks.add(task);
    }

    public void runAllTasks() {
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
    }
}
