// Stand-in for the host (Forge 47): chunk data events; a cancelled Save is not written.
package net.minecraftforge.event.level;

import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraftforge.eventbus.api.Cancelable;

public class ChunkDataEvent extends ChunkEvent {
    public ChunkDataEvent(ChunkAccess chunk, Level level) {
        super(chunk, level);
    }

    @Cancelable
    public static class Save extends ChunkDataEvent {
        public Save(ChunkAccess chunk, Level level) {
            super(chunk, level);
        }
    }
}
