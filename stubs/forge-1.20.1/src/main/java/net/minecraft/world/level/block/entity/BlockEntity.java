// Stand-in for the host (Minecraft 1.20.1): a block entity; its ticker counts its ticks.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.AABB;

public class BlockEntity {
    private final String type;
    private final BlockPos pos;
    /** How often its ticker ran. */
    public int ticks;
    /** Where its renderer draws (a beam, a large model); null: its own block. */
    public AABB renderBox;

    public BlockEntity(String type, BlockPos pos) {
        this.type = type;
        this.pos = pos;
    }

    /** getBlockPos */
    public BlockPos m_58899_() {
        return pos;
    }

    /** getRenderBoundingBox (Forge) */
    public AABB getRenderBoundingBox() {
        return renderBox != null ? renderBox : new AABB(pos);
    }

    public String getTypeId() {
        return type;
    }

    @Override
    public String toString() {
        return type + " at " + pos;
    }
}
