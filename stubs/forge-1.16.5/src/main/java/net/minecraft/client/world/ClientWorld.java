// Stand-in for the host (Minecraft 1.16.5): the client's world: blocks, block light, entities, one biome, a scoreboard.
package net.minecraft.client.world;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.block.BlockState;
import net.minecraft.entity.Entity;
import net.minecraft.scoreboard.Scoreboard;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.registry.DynamicRegistries;
import net.minecraft.util.registry.Registry;
import net.minecraft.world.LightType;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.gen.Heightmap;

public class ClientWorld {
    public final Map<BlockPos, BlockState> blocks = new HashMap<>();
    /** Block light by position; 0 where unset. */
    public final Map<BlockPos, Integer> blockLight = new HashMap<>();
    public int skyLight = 15;
    public final List<Entity> entities = new ArrayList<>();
    public final Scoreboard scoreboard = new Scoreboard();
    public final DynamicRegistries registries = new DynamicRegistries();
    public Biome biome = new Biome();

    /** A world whose only biome is registered as plains. */
    public ClientWorld() {
        registries.func_243612_b(Registry.field_239720_u_).entries.put(new ResourceLocation("plains"), biome);
    }

    public void setBlock(BlockPos pos, BlockState state) {
        blocks.put(pos, state);
    }

    /** getBlockState */
    public BlockState func_180495_p(BlockPos pos) {
        return blocks.getOrDefault(pos, BlockState.AIR);
    }

    /** getLightFor */
    public int func_226658_a_(LightType type, BlockPos pos) {
        return type == LightType.SKY ? skyLight : blockLight.getOrDefault(pos, 0);
    }

    /** getHeight: one above the highest non-air block of the column, 0 for an empty one. */
    public int func_201676_a(Heightmap.Type type, int x, int z) {
        int top = 0;
        for (Map.Entry<BlockPos, BlockState> e : blocks.entrySet()) {
            BlockPos p = e.getKey();
            if (p.func_177958_n() == x && p.func_177952_p() == z && !e.getValue().func_196958_f()) top = Math.max(top, p.func_177956_o() + 1);
        }
        return top;
    }

    /** getScoreboard */
    public Scoreboard func_96441_U() {
        return scoreboard;
    }

    /** getBiome */
    public Biome func_226691_t_(BlockPos pos) {
        return biome;
    }

    /** getDynamicRegistries */
    public DynamicRegistries func_241828_r() {
        return registries;
    }

    /** getAllEntities */
    public Iterable<Entity> func_217416_b() {
        return entities;
    }
}
