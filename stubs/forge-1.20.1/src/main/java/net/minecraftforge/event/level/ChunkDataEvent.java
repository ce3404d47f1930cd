// Stand-in for the host (Forge 47): chunk data events; Save is posted as the chunk is written and cannot be cancelled.
package net.minecraftforge.event.level;

import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.ChunkAccess;

public class ChunkDataEvent extends ChunkEvent {
    public ChunkDataEvent(ChunkAccess chunk, Level level) {
        super(chunk, level);
    }

    public static class Save extends ChunkDataEvent {
        public Save(ChunkAccess chunk, Level level) {
            super(chunk, level);
        }
    }
}
