package eu.velbenor.gsvengine;

import static org.junit.jupiter.api.Assertions.assertEquals;

import eu.velbenor.gsvengine.config.GSVConfig;

import java.util.List;
import java.util.function.ToIntFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** E12–E15, E19: what runs on each server tick for entities and block entities far from and near the player at the origin. */
class ServerTickJobsTest {
    /**
     * The category of each shared type picks its activation range: ZOMBIE is a monster, COW a
     * creature and ARROW misc.
     */
    private static final EntityType<Mob> ZOMBIE = new EntityType<>("zombie", MobCategory.MONSTER);
    private static final EntityType<Entity> COW = new EntityType<>("cow", MobCategory.CREATURE);
    private static final EntityType<Entity> ARROW = new EntityType<>("arrow", MobCategory.MISC);

    /** A Create entity, known to the throttles by its class name. */
    static final class CreateContraptionMob extends Mob {
        CreateContraptionMob(Level level) {
            // This mob has the zombie type, so only its class name sets it apart from a plain far
            // mob.
            super(ZOMBIE, level);
        }
    }

    @BeforeAll
    static void start() throws Exception {
        Engine.start("gsvengine-server.toml", """
                [common.collision_throttle]
                intervalTicks = 5
                [common.mob_ai_throttle]
                intervalTicks = 3
                [common.item_merge_throttle]
                intervalTicks = 2
                [common.te_throttle]
                intervalTicks = 6
                """);
    }

    @Test
    void e12EntityBeyondItsCategoryRangeTicksEveryThirdTick() {
        ServerLevel level = Engine.serverLevel();
        Entity farCow = at(level, new Entity(COW, level), 20); // animals: 16 blocks
        Entity nearZombie = at(level, new Entity(ZOMBIE, level), 20); // monsters: 24
        Entity farArrow = at(level, new Entity(ARROW, level), 10); // misc: 8
        ItemEntity farItem = at(level, new ItemEntity(level), 10); // within the merge throttle's 32
        Player spectator = new Player(level);
        spectator.spectator = true; // counts for nobody's distance, not even its own
        at(level, spectator, 500);
        tick(level, 30);
        // The cow at 20 is past the 16-block animal range, so it ticks on 10 of the 30 ticks,
        // while the zombie at 20 is inside 24 and ticks all 30.
        assertEquals(10, farCow.ticks);
        assertEquals(30, nearZombie.ticks);
        assertEquals(10, farArrow.ticks);
        assertEquals(10, farItem.mergeScans, "a skipped tick skips the item's own part too");
        assertEquals(30, spectator.ticks, "players always tick");
    }

    @Test
    void e13FarLivingEntityPushesOncePerCollisionInterval() {
        // A collision interval of 5 over 30 ticks gives the far mob 6 pushes.
        assertFarNearCreateMobRuns(mob -> mob.pushScans, 6);
    }

    @Test
    void e14FarItemScansForMergesOncePerMergeInterval() {
        ServerLevel level = Engine.serverLevel();
        ItemEntity far = at(level, new ItemEntity(level), 100);
        ItemEntity near = at(level, new ItemEntity(level), 5);
        // With a merge interval of 2, the item at 100 scans 15 times in 30 ticks, and the one at 5
        // scans on every tick.
        tickWithoutActivationRange(level);
        assertEquals(15, far.mergeScans);
        assertEquals(30, near.mergeScans);
    }

    @Test
    void e15FarMobRunsItsAiOncePerAiInterval() {
        // An AI interval of 3 over 30 ticks gives the far mob 10 AI steps.
        assertFarNearCreateMobRuns(mob -> mob.aiSteps, 10);
    }

    @Test
    void e19FarBlockEntityTicksOncePerThrottleInterval() {
        ServerLevel level = Engine.serverLevel();
        BlockEntity near = block(level, "minecraft:furnace", 20);
        BlockEntity far = block(level, "minecraft:hopper", 100);
        // This one is past the throttle distance like the hopper, but its type is a create: one,
        // so it is not throttled.
        BlockEntity create = block(level, "create:mechanical_belt", 101);
        tick(level, 30);
        assertEquals(30, near.ticks);
        // An interval of 6 over 30 ticks gives 5 ticks.
        assertEquals(5, far.ticks);
        assertEquals(30, create.ticks);
    }

    @Test
    void aLevelWithoutPlayersThrottlesNothing() {
        // The level is built directly rather than through Engine.serverLevel, so there is no
        // player and nothing counts as far.
        ServerLevel level = new ServerLevel();
        Mob mob = at(level, new Mob(ZOMBIE, level), 100);
        ItemEntity item = at(level, new ItemEntity(level), 100);
        BlockEntity hopper = block(level, "minecraft:hopper", 100);
        tick(level, 12);
        assertEquals(12, mob.ticks);
        assertEquals(12, mob.aiSteps);
        assertEquals(12, mob.pushScans);
        assertEquals(12, item.mergeScans);
        assertEquals(12, hopper.ticks);
    }

    /** Over 30 ticks, a far mob runs the counted part {@code far} times; a near one and a far Create one every tick. */
    private static void assertFarNearCreateMobRuns(ToIntFunction<Mob> runs, int far) {
        ServerLevel level = Engine.serverLevel();
        List<Mob> mobs = List.of(at(level, new Mob(ZOMBIE, level), 100), at(level, new Mob(ZOMBIE, level), 5),
                at(level, new CreateContraptionMob(level), 100));
        tickWithoutActivationRange(level);
        // The list holds the far zombie, the near zombie and the far Create mob, in that order.
        assertEquals(List.of(far, 30, 30), mobs.stream().map(runs::applyAsInt).toList());
    }

    private static <E extends Entity> E at(ServerLevel level, E entity, double x) {
        // Only x is set, so with the player at the origin, x is the entity's distance.
        entity.setPos(x, 0, 0);
        level.addFreshEntity(entity);
        return entity;
    }

    private static BlockEntity block(ServerLevel level, String type, int z) {
        // Only z is set, so z is the block entity's distance from the player at the origin.
        BlockEntity be = new BlockEntity(type, new BlockPos(0, 0, z));
        level.addBlockEntity(be);
        return be;
    }

    /** 30 ticks with the entity activation range (E12) off, so only the throttle under test skips. */
    private static void tickWithoutActivationRange(ServerLevel level) {
        // The range is off only for these 30 ticks and is switched back on afterwards, because
        // every test in this class reads the same config.
        GSVConfig.COMMON.enableEntityActivation.set(false);
        tick(level, 30);
        GSVConfig.COMMON.enableEntityActivation.set(true);
    }

    private static void tick(ServerLevel level, int ticks) {
        for (int i = 0; i < ticks; i++) level.tick();
    }
}
