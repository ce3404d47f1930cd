// Stand-in for the host (Minecraft 1.20.1): a level: blocks, entities, players and block-entity tickers.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.TickingBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.lighting.LevelLightEngine;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Level {
    public static final BlockState AIR = new BlockState("air", SoundType.f_56742_);

    private final boolean clientSide;
    public final Map<BlockPos, BlockState> blocks = new HashMap<>();
    public final List<Entity> entities = new ArrayList<>();
    public final List<Player> players = new ArrayList<>();
    public final List<BlockEntity> blockEntities = new ArrayList<>();
    protected final List<TickingBlockEntity> blockEntityTickers = new ArrayList<>();
    public final LevelLightEngine lightEngine = new LevelLightEngine();
    public ResourceKey<Level> dimension = new ResourceKey<>(new ResourceLocation("overworld"));
    public long gameTime;

    protected Level(boolean clientSide) {
        this.clientSide = clientSide;
    }

    /** isClientSide */
    public boolean m_5776_() {
        return clientSide;
    }

    /** players */
    public List<? extends Player> m_6907_() {
        return players;
    }

    /** getGameTime */
    public long m_46467_() {
        return gameTime;
    }

    /** dimension */
    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    /** getBlockState */
    public BlockState m_8055_(BlockPos pos) {
        return blocks.getOrDefault(pos, AIR);
    }

    /** Sets a block; the light engine re-checks its position. */
    public void setBlock(BlockPos pos, BlockState state) {
        // Unlike the game, this runs no build-height check, neighbour updates or client notices;
        // only the light check runs.
        blocks.put(pos, state);
        lightEngine.checkBlock(pos);
    }

    public void addFreshEntity(Entity entity) {
        entities.add(entity);
        if (entity instanceof Player p) players.add(p);
    }

    /** Places a block entity; its ticker counts its ticks. */
    public void addBlockEntity(BlockEntity be) {
        blockEntities.add(be);
        blockEntityTickers.add(new TickingBlockEntity() {
            @Override
            public void tick() {
                be.ticks++;
            }

            @Override
            public boolean isRemoved() {
                return false;
            }

            @Override
            public BlockPos m_142689_() {
                return be.m_58899_();
            }

            @Override
            public String m_142280_() {
                return be.getTypeId();
            }
        });
    }

    protected void tickBlockEntities() {
        for (TickingBlockEntity ticker : blockEntityTickers) {
            // Removed tickers stay in the list here, whereas the game removes them and ticks only
            // where block ticking is allowed.
            if (!ticker.isRemoved()) ticker.tick();
        }
    }

    /** clip: walks the ray block by block and stops at the first block that is not air. */
    public BlockHitResult m_45547_(ClipContext ctx) {
        Vec3 from = ctx.from;
        double[] o = {from.f_82479_, from.f_82480_, from.f_82481_};
        double[] d = {ctx.to.f_82479_ - o[0], ctx.to.f_82480_ - o[1], ctx.to.f_82481_ - o[2]};
        int[] cell = new int[3], step = new int[3];
        double[] next = new double[3], delta = new double[3];
        for (int i = 0; i < 3; i++) {
            cell[i] = (int) Math.floor(o[i]);
            step[i] = d[i] > 0 ? 1 : -1;
            delta[i] = d[i] == 0 ? Double.POSITIVE_INFINITY : Math.abs(1 / d[i]);
            next[i] = d[i] == 0 ? Double.POSITIVE_INFINITY : (d[i] > 0 ? cell[i] + 1 - o[i] : o[i] - cell[i]) * delta[i];
        }
        double t = 0;
        while (t <= 1) {
            BlockPos pos = new BlockPos(cell[0], cell[1], cell[2]);
            // The block and fluid modes are ignored and any non-air block counts as a full cube,
            // whereas the game tests each block's actual shape along the ray.
            if (!m_8055_(pos).m_60795_()) return new BlockHitResult(new Vec3(o[0] + d[0] * t, o[1] + d[1] * t, o[2] + d[2] * t), pos, false);
            int i = next[0] < next[1] ? (next[0] < next[2] ? 0 : 2) : (next[1] < next[2] ? 1 : 2);
            t = next[i];
            cell[i] += step[i];
            next[i] += delta[i];
        }
        return new BlockHitResult(ctx.to, new BlockPos(cell[0], cell[1], cell[2]), true);
    }
}
