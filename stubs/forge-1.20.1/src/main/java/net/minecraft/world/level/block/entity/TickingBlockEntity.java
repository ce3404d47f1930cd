// Stand-in for the host (Minecraft 1.20.1): a block entity's ticker as the level holds it.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;

public interface TickingBlockEntity {
    void tick();

    boolean isRemoved();

    /** getPos */
    BlockPos m_142689_();

    /** getType: the block entity type's id */
    String m_142280_();
}
