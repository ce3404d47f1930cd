// Stand-in for the host (Minecraft 1.16.5): a block as the world holds it: its id, a full solid cube or not, its map colour.
package net.minecraft.block;

import net.minecraft.block.material.MaterialColor;
import net.minecraft.client.world.ClientWorld;
import net.minecraft.util.Direction;
import net.minecraft.util.math.BlockPos;

public class BlockState {
    public static final BlockState AIR = new BlockState("minecraft:air", false, MaterialColor.field_151660_b);

    public final String id;
    public final boolean solid;
    public final MaterialColor color;

    public BlockState(String id, boolean solid, MaterialColor color) {
        this.id = id;
        this.solid = solid;
        this.color = color;
    }

    /** isSolidSide: a solid block is solid on every side. */
    public boolean func_224755_d(ClientWorld world, BlockPos pos, Direction side) {
        return solid;
    }

    /** isAir */
    public boolean func_196958_f() {
        return this == AIR;
    }

    /** getMaterialColor */
    public MaterialColor func_185909_g(ClientWorld world, BlockPos pos) {
        return color;
    }

    @Override
    public String toString() {
        return id;
    }
}
