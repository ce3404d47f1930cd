// Stand-in for the host (Minecraft 1.20.1): a block entity; its ticker counts its ticks.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;

public class BlockEntity {
    private final String type;
    private final BlockPos pos;
    /** How often its ticker ran. */
    public int ticks;

    public BlockEntity(String type, BlockPos pos) {
        this.type = type;
        this.pos = pos;
    }

    /** getBlockPos */
    public BlockPos m_58899_() {
        return pos;
    }

    public String getTypeId() {
        return type;
    }

    @Override
    public String toString() {
        return type + " at " + pos;
    }
}
