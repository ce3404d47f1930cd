// Stand-in for the host (Minecraft 1.20.1): a chunk position.
package net.minecraft.world.level;

public class ChunkPos {
    public final int f_45578_; // x
    public final int f_45579_; // z

    public ChunkPos(int x, int z) {
        f_45578_ = x;
        f_45579_ = z;
    }

    /** asLong */
    public static long m_45589_(int x, int z) {
        return (long) x & 0xFFFFFFFFL | ((long) z & 0xFFFFFFFFL) << 32;
    }

    @Override
    public String toString() {
        return "[" + f_45578_ + ", " + f_45579_ + "]";
    }
}
