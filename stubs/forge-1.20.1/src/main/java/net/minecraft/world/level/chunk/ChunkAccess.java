// Stand-in for the host (Minecraft 1.20.1): a chunk; counts how often it was written to disk.
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.ChunkPos;

public class ChunkAccess {
    private final ChunkPos pos;
    public int saves;

    public ChunkAccess(ChunkPos pos) {
        this.pos = pos;
    }

    /** getPos */
    public ChunkPos m_7697_() {
        return pos;
    }
}
