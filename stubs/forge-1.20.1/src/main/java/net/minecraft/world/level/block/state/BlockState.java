// Stand-in for the host (Minecraft 1.20.1): a block state, named by its block.
package net.minecraft.world.level.block.state;

import java.util.Map;

import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.shapes.VoxelShape;

public class BlockState extends BlockBehaviour.BlockStateBase {
    public BlockState(String block, SoundType soundType) {
        this(block, Map.of(), soundType, null);
    }

    public BlockState(String block, Map<Property<?>, Comparable<?>> values, SoundType soundType, VoxelShape shape) {
        super(block, values, soundType, shape);
    }

    @Override
    public String toString() {
        // Appends the value map as is, even "{}", whereas the game omits empty values.
        return owner + getValues();
    }
}
