// Stand-in for the host (Minecraft 1.20.1): a block's behaviour and the base of its states, with the state's shape cache.
package net.minecraft.world.level.block.state;

import java.util.Arrays;
import java.util.Map;

import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class BlockBehaviour {
    public abstract static class BlockStateBase extends StateHolder<String, BlockState> {
        private final SoundType soundType;
        private final VoxelShape shape;
        private Cache cache;

        protected BlockStateBase(String block, Map<Property<?>, Comparable<?>> values, SoundType soundType, VoxelShape shape) {
            super(block, values);
            this.soundType = soundType;
            this.shape = shape;
        }

        /** isAir */
        public boolean m_60795_() {
            return "air".equals(owner);
        }

        /** getSoundType */
        public SoundType m_60827_() {
            return soundType;
        }

        public void initCache() {
            cache = new Cache((BlockState) this);
        }

        /** The occlusion shape of each of the six faces, from the cache. */
        public VoxelShape[] getOcclusionShapes() {
            return cache.f_60849_;
        }

        static final class Cache {
            private final VoxelShape[] f_60849_; // occlusionShapes

            Cache(BlockState state) {
                VoxelShape[] shapes = new VoxelShape[6];
                Arrays.fill(shapes, ((BlockStateBase) state).shape);
                f_60849_ = shapes;
            }
        }
    }
}
