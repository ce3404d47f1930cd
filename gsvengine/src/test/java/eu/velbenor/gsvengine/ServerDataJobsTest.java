package eu.velbenor.gsvengine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import eu.velbenor.gsvengine.config.GSVConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.nbt.StringTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** E16–E18 (shared values), E20–E22 (chunk saves, spawns, reload) as the server host runs them. */
class ServerDataJobsTest {
    private static List<String> LOG;

    @BeforeAll
    static void start() throws Exception {
        Engine.start("gsvengine-server.toml", """
                [common.chunk_save]
                intervalTicks = 40
                [common.mob_spawn]
                capMultiplier = 50
                """);
        // Capture begins after the start, so LOG holds only messages logged from here on.
        LOG = Engine.captureLog();
    }

    @Test
    void e16EqualNbtStringsBecomeOneInstance() {
        // new String gives each tag a distinct instance, so only interning can make the two
        // results the same object.
        StringTag a = StringTag.valueOf(new String("minecraft:oak_log"));
        StringTag b = StringTag.valueOf(new String("minecraft:oak_log"));
        assertSame(a.getAsString(), b.getAsString());
    }

    @Test
    void e17EqualNeighbourMapsOfTwoStatesAreOneInstance() {
        Property<String> facing = new Property<>("facing", List.of("north", "east", "south"));
        Map<Map<Property<?>, Comparable<?>>, BlockState> states = new HashMap<>();
        for (String f : facing.getPossibleValues()) {
            states.put(Map.of(facing, f), new BlockState("observer", Map.of(facing, f), SoundType.f_56742_, null));
        }
        // This runs only after the table holds all three states, so each state can find the states
        // it switches to.
        states.values().forEach(s -> s.populateNeighbours(states));
        BlockState north = states.get(Map.of(facing, "north"));
        BlockState east = states.get(Map.of(facing, "east"));
        // north's neighbours are east and south, east's are north and south: both built {facing=south}.
        assertSame(north.neighbourValues.get(1), east.neighbourValues.get(1));
        // setValue must return the state stored in the table, not a new one.
        assertSame(states.get(Map.of(facing, "south")), east.setValue(facing, "south"));
    }

    @Test
    void e18StateCachesWithTheSameShapesShareOneArray() {
        VoxelShape slab = new VoxelShape("slab");
        // Both slabs share one VoxelShape but have different sound types, so the sharing follows
        // the shape alone; the cube has a shape of its own.
        BlockState oak = new BlockState("oak_slab", Map.of(), SoundType.f_56736_, slab);
        BlockState stone = new BlockState("stone_slab", Map.of(), SoundType.f_56742_, slab);
        BlockState cube = new BlockState("stone", Map.of(), SoundType.f_56742_, new VoxelShape("cube"));
        List.of(oak, stone, cube).forEach(BlockState::initCache);
        assertSame(oak.getOcclusionShapes(), stone.getOcclusionShapes());
        assertNotSame(oak.getOcclusionShapes(), cube.getOcclusionShapes());
    }

    @Test
    void e20EverySaveIsWrittenForTheSaveEventCannotBeCancelled() {
        ServerLevel level = Engine.serverLevel();
        ChunkAccess chunk = level.loadChunk(3, 4);
        assertTrue(level.saveChunk(chunk), "a newly loaded chunk saves");
        // The 40-tick interval from the config does not hold this second save back, and both saves
        // are counted.
        assertTrue(level.saveChunk(chunk), "again within the interval: it carries the changes since the first");
        assertEquals(2, chunk.saves);
    }

    @Test
    void e21SpawnsPastTheCategoryCapAreDeniedUntilTheNextTick() {
        ServerLevel level = Engine.serverLevel();
        EntityType<Mob> zombie = new EntityType<>("zombie", MobCategory.MONSTER);
        EntityType<Mob> cow = new EntityType<>("cow", MobCategory.CREATURE);
        EntityType<Mob> villager = new EntityType<>("villager", MobCategory.MISC);
        // With capMultiplier 50, the monster cap of 70 becomes 35, so 35 of the 50 tries succeed.
        assertEquals(35, spawns(level, zombie, 50), "70 at 50 %");
        assertEquals(5, spawns(level, cow, 50), "10 at 50 %, counted apart");
        assertEquals(50, spawns(level, villager, 50), "misc is never capped");
        // The tick resets the per-category counts, so the same 35 zombies fit again.
        level.tick();
        assertEquals(35, spawns(level, zombie, 50));
    }

    @Test
    void e22ReloadLogsStatsAndClearsThePoolsUnlessReloadDedupIsOff() {
        ServerLevel level = Engine.serverLevel();
        // Interns the string first, so the later call shows whether the pool survived the reload.
        String before = StringTag.valueOf(new String("gsvengine:reload")).getAsString();
        level.reloadResources();
        assertTrue(LOG.stream().anyMatch(l -> l.startsWith("GSVEngine memory-dedup (pre-reload): ") && l.contains("strings[stored=")), LOG::toString);
        String after = StringTag.valueOf(new String("gsvengine:reload")).getAsString();
        assertNotSame(before, after, "the pool was cleared");

        // Every test in this class reads this config value, which is why it is switched back on at
        // the end.
        GSVConfig.COMMON.enableReloadDedup.set(false);
        LOG.clear();
        level.reloadResources();
        assertTrue(LOG.isEmpty(), LOG::toString);
        assertSame(after, StringTag.valueOf(new String("gsvengine:reload")).getAsString(), "the pool was kept");
        GSVConfig.COMMON.enableReloadDedup.set(true);
    }

    /**
     * Counts how many of the tries fresh mobs of the type the level accepts, with one spawn
     * attempt each.
     */
    private static int spawns(ServerLevel level, EntityType<Mob> type, int tries) {
        int spawned = 0;
        for (int i = 0; i < tries; i++) if (level.trySpawn(new Mob(type, level))) spawned++;
        return spawned;
    }
}
