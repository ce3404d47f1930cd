/*
 * Tests the engine's client render jobs by driving the client with runTick(true) and reading what
 * it records. The records are the render distance, the particle count, drawn entities and block
 * entities, the frustum holder, light checks and post-processing draw lines. start loads a client
 * config with graphics off and the CINEMATIC preset at bloom and exposure 2.0, and starts
 * capturing the engine log. All tests share one client and one GSVConfig, so each sets the options
 * it relies on, and several switch them off again at the end. frames and steps turn a run of
 * frames into a sequence of render distances and check the size and spacing of each change.
 */
package eu.velbenor.gsvengine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import eu.velbenor.gsvengine.client.AdaptiveRenderHandler;
import eu.velbenor.gsvengine.client.FrustumHolder;
import eu.velbenor.gsvengine.config.GSVConfig;
import eu.velbenor.gsvengine.config.GSVConfig.ShaderPreset;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** E2–E8 and E11: the client render jobs, with the mixins applied, on frames and ticks of the stand-in host. */
class ClientRenderJobsTest {
    private static final Minecraft MC = Minecraft.m_91087_();
    private static final ParticleOptions FLAME = () -> "flame";
    private static final EntityType<Mob> ZOMBIE = new EntityType<>("zombie", MobCategory.MONSTER);
    private static List<String> LOG;

    @BeforeAll
    static void start() throws Exception {
        Engine.start("gsvengine-client.toml",
                "[client.graphics]\nenabled = false\npreset = \"CINEMATIC\"\nbloomStrength = 2.0\nexposure = 2.0\n");
        // LOG gathers engine messages from this point on; e11 counts its preset lines in it.
        LOG = Engine.captureLog();
    }

    @Test
    void e2RenderDistanceFollowsTheMeasuredFrameRate() throws Exception {
        // A 144 FPS target is never met by frames that sleep 10 ms, so the distance falls one
        // chunk at a time to the floor of 10. A restore headroom of 0 and a 20-tick cooldown set
        // how soon each step may follow the one before.
        GSVConfig.CLIENT.adaptiveTargetFPS.set(144);
        GSVConfig.CLIENT.adaptiveMinChunks.set(10);
        GSVConfig.CLIENT.adaptiveRestoreHeadroomFps.set(0);
        GSVConfig.CLIENT.adaptiveStepCooldownTicks.set(20);
        Engine.clientLevel();
        List<Integer> slow = steps(frames(100, 10));
        assertEquals(10, slow.get(slow.size() - 1), "frames of 10 ms: down one step at a time to minChunks");
        int fps = AdaptiveRenderHandler.rollingFps;
        assertTrue(fps > 0 && fps <= 100, "the FPS measured by MixinGameRenderer: " + fps);
        // Raising the option to 13 is taken as the user's setting. The next 80 slow frames then
        // step down 13, 12, 11, 10.
        MC.f_91066_.m_231984_().m_231514_(13);
        assertEquals(List.of(13, 12, 11, 10), steps(frames(80, 10)), "the user's higher setting, then down again");
        // At a 10 FPS target, frames with no sleep are fast enough, so the distance climbs back up
        // but stops at the user's 13.
        GSVConfig.CLIENT.adaptiveTargetFPS.set(10);
        assertEquals(List.of(10, 11, 12, 13), steps(frames(80, 0)), "back up to the user's setting, no further");
    }

    @Test
    void e3ParticleCountIsCutToTheCapWithinTenTicks() {
        GSVConfig.CLIENT.particleMaxCount.set(100);
        ClientLevel level = Engine.clientLevel();
        MC.runTick(true);
        // 150 particles go over the cap of 100, and ten ticks must bring the count down to exactly
        // 100.
        for (int i = 0; i < 150; i++) level.addParticle(FLAME, 0, 1, 2, 0, 0, 0);
        assertTrue(MC.f_91061_.count() >= 150);
        for (int i = 0; i < 10; i++) MC.tick();
        assertEquals(100, MC.f_91061_.count());
    }

    @Test
    void e4ParticlesFarFromTheCameraAreNotAdded() {
        ClientLevel level = Engine.clientLevel();
        MC.runTick(true);
        int before = MC.f_91061_.count();
        // One particle is 40 blocks away along z and the other along x, both past the 32-block
        // limit. The second call sets the force flag and is still not added. At 30 blocks both are
        // added, giving before + 2.
        level.addParticle(FLAME, 0, 1, 40, 0, 0, 0);
        level.addParticle(FLAME, true, 40, 1, 0, 0, 0, 0);
        assertEquals(before, MC.f_91061_.count(), "beyond 32 blocks, forced or not");
        level.addParticle(FLAME, 0, 1, 30, 0, 0, 0);
        level.addParticle(FLAME, true, 30, 1, 0, 0, 0, 0);
        assertEquals(before + 2, MC.f_91061_.count());
    }

    @Test
    void e5e6EntitiesAndBlockEntitiesFarOrOutOfViewAreNotRendered() {
        ClientLevel level = Engine.clientLevel();
        // The player is moved 100 blocks back, and a zombie at the origin becomes the camera
        // entity, so distance and view are measured from it.
        MC.f_91074_.setPos(0, 0, -100);
        Mob camera = spawn(level, new Mob(ZOMBIE, level), 0);
        MC.f_91076_ = camera; // looks along +z from (0, 1.6, 0); 70 is too far, -10 behind it, -1 and -2 near enough
        for (double z : new double[] {5, 70, -10, -1}) spawn(level, new Mob(ZOMBIE, level), z);
        // The contraption at -100 and the bearing at 200 are far away or behind the camera, yet
        // both are expected in the drawn set, so these two types escape the distance and view
        // checks.
        spawn(level, new CreateContraption(level), -100);
        // Of these chests, only those at z 3 and -2 are expected to be drawn; the ones at 70 and
        // -10 are not.
        for (int z : new int[] {3, 70, -10, -2}) level.blockEntities.add(new BlockEntity("chest", new BlockPos(0, 0, z)));
        level.blockEntities.add(new CreateBearing(new BlockPos(0, 0, 200)));
        BlockEntity beacon = new BlockEntity("beacon", new BlockPos(0, -40, 20)); // below the view; its beam rises into it
        // The beacon's visibility follows renderBox rather than its block position, so the box
        // reaching y 320 keeps it drawn.
        beacon.renderBox = new AABB(0, -40, 20, 1, 320, 21);
        level.blockEntities.add(beacon);
        MC.drawn.clear();
        MC.runTick(true);
        // Set.copyOf drops order and duplicates, so only which objects were drawn is checked. The
        // player at -100 is drawn as well.
        assertEquals(Set.of("entity player at (0.0, 0.0, -100.0)", "entity zombie at (0.0, 0.0, 0.0)",
                "entity zombie at (0.0, 0.0, 5.0)", "entity zombie at (0.0, 0.0, -1.0)",
                "entity contraption at (0.0, 0.0, -100.0)", "block entity chest at [0, 0, 3]",
                "block entity chest at [0, 0, -2]", "block entity bearing at [0, 0, 200]",
                "block entity beacon at [0, -40, 20]"), Set.copyOf(MC.drawn));
    }

    @Test
    void e7EachFramesFrustumReachesTheHolder() {
        Engine.clientLevel();
        MC.runTick(true);
        // Each frame must hand the holder that frame's culling frustum from the renderer, a new
        // object every time, so after the second frame the holder no longer returns the first
        // frustum.
        var first = FrustumHolder.get();
        assertSame(MC.f_91060_.cullingFrustum, first);
        MC.runTick(true);
        assertSame(MC.f_91060_.cullingFrustum, FrustumHolder.get());
        assertNotSame(first, FrustumHolder.get());
    }

    @Test
    void e8RepeatedLightChecksPastTheBudgetAreSkippedUntilTheNextFrame() {
        GSVConfig.CLIENT.enableLightBatching.set(true);
        GSVConfig.CLIENT.lightUpdateBudget.set(64);
        ClientLevel level = Engine.clientLevel();
        MC.runTick(true);
        // With a budget of 64, position a checked twice plus 63 new positions gives 65 checks.
        // Once past the budget, a third check of a is skipped while the new position 99 is still
        // checked, giving 66.
        BlockPos a = new BlockPos(0, 0, 0);
        level.setBlock(a, Level.AIR);
        level.setBlock(a, Level.AIR);
        for (int x = 1; x < 64; x++) level.setBlock(new BlockPos(x, 0, 0), Level.AIR);
        assertEquals(65, level.lightEngine.checked.size(), "a repeat within the budget is checked");
        level.setBlock(a, Level.AIR);
        level.setBlock(new BlockPos(99, 0, 0), Level.AIR);
        assertEquals(66, level.lightEngine.checked.size(), "past it only new positions are");
        // A new frame resets the budget, so a is checked again, giving 67.
        MC.runTick(true);
        level.setBlock(a, Level.AIR);
        assertEquals(67, level.lightEngine.checked.size(), "a new frame starts afresh");
        // Batching is switched back off for the tests that follow.
        GSVConfig.CLIENT.enableLightBatching.set(false);
    }

    @Test
    void e11PresetChainProcessesEachFrameWithTheSettingsAndABrokenPresetIsSkipped(@TempDir Path pack)
            throws Exception {
        Engine.clientLevel();
        GSVConfig.CLIENT.enableShader.set(true);
        String chain = "post chain gsvengine:shaders/post/cinematic.json ";
        // Exposure shows as 2.1 with the setting at 2.0 and as 1.05 with it at 1.0, so the setting
        // scales the preset's own exposure of 1.05. Bloom is passed through as 2.0 or 1.0. The
        // VIBRANT line below shows exposure 2.0 at setting 2.0.
        String pass = "post pass gsvengine:cinematic [ProjMat=1.0, InSize=1.0, OutSize=1.0, BloomStrength=2.0, Exposure=2.1]";
        assertTrue(frame().containsAll(List.of(chain + "854x480", pass, "post pass gsvengine:blit [ProjMat=1.0, OutSize=1.0]")));
        assertTrue(frame().contains(pass));
        GSVConfig.CLIENT.shaderBloomStrength.set(1.0);
        GSVConfig.CLIENT.shaderExposure.set(1.0);
        assertTrue(frame().contains(pass.replace("2.0, Exposure=2.1", "1.0, Exposure=1.05")), "back at 1.0: the preset's own values");
        GSVConfig.CLIENT.shaderBloomStrength.set(2.0);
        GSVConfig.CLIENT.shaderExposure.set(2.0);
        // After a resize the chain must be rebuilt at 1280x720.
        MC.resizeDisplay(1280, 720);
        assertTrue(frame().contains(chain + "1280x720"));
        GSVConfig.CLIENT.shaderPreset.set(ShaderPreset.VIBRANT);
        assertTrue(frame().contains("post pass gsvengine:vibrant [ProjMat=1.0, InSize=1.0, OutSize=1.0, BloomStrength=2.0, Exposure=2.0]"));
        // OFF, and then enableShader false, each remove every post line. Turning the shader back
        // on loads CINEMATIC again, and together with the earlier CINEMATIC and VIBRANT loads this
        // gives the three loads counted.
        GSVConfig.CLIENT.shaderPreset.set(ShaderPreset.OFF);
        assertTrue(frame().stream().noneMatch(line -> line.startsWith("post")));
        GSVConfig.CLIENT.shaderPreset.set(ShaderPreset.CINEMATIC);
        GSVConfig.CLIENT.enableShader.set(false);
        assertTrue(frame().stream().noneMatch(line -> line.startsWith("post")));
        GSVConfig.CLIENT.enableShader.set(true);
        assertTrue(frame().contains(pass));
        assertEquals(3, LOG.stream().filter(m -> m.startsWith("[GSVEngine] Shader preset loaded")).count(), "loaded afresh each time");

        // A resource pack whose performance chain names a program nobody has.
        Path file = pack.resolve("assets/gsvengine/shaders/post/performance.json");
        Files.createDirectories(file.getParent());
        // The pack's performance.json names a program that does not exist, so the PERFORMANCE
        // preset fails. Three frames without post lines and a single failure message show the
        // failure is logged once and not retried on every frame.
        Files.writeString(file, "{\"passes\": [{\"name\": \"gsvengine:missing\"}]}");
        MC.m_91098_().packs.add(pack);
        GSVConfig.CLIENT.shaderPreset.set(ShaderPreset.PERFORMANCE);
        for (int i = 0; i < 3; i++) assertTrue(frame().stream().noneMatch(line -> line.startsWith("post")));
        assertEquals(1, LOG.stream().filter(m -> m.startsWith("[GSVEngine] Failed to load shader preset PERFORMANCE")).count());
        GSVConfig.CLIENT.shaderPreset.set(ShaderPreset.CINEMATIC);
        assertTrue(frame().contains(pass), "the other presets still work");
        GSVConfig.CLIENT.enableShader.set(false);
    }

    /** Runs n ticks and frames, sleeping ms after each; answers the render distance before and after each. */
    private static List<Integer> frames(int n, long ms) throws InterruptedException {
        // The list starts with the distance before the first frame, so a change made on frame 1
        // still shows.
        List<Integer> distances = new ArrayList<>(List.of(MC.f_91066_.m_231984_().m_231551_()));
        for (int i = 0; i < n; i++) {
            MC.runTick(true);
            Thread.sleep(ms);
            distances.add(MC.f_91066_.m_231984_().m_231551_());
        }
        return distances;
    }

    /** The distinct values in turn; checks each change comes a full cooldown (20 ticks) after the one before. */
    private static List<Integer> steps(List<Integer> distances) {
        List<Integer> steps = new ArrayList<>(List.of(distances.get(0)));
        // last holds the index of the previous change, and since each frame here is one tick, i -
        // last > 20 means more than 20 ticks have passed. The first change is exempt because steps
        // then holds only the starting value.
        for (int i = 1, last = 0; i < distances.size(); i++) {
            if (distances.get(i).equals(distances.get(i - 1))) continue;
            assertEquals(1, Math.abs(distances.get(i) - distances.get(i - 1)), "one step");
            assertTrue(steps.size() == 1 || i - last > 20, "a cooldown between steps: " + distances);
            steps.add(distances.get(i));
            last = i;
        }
        return steps;
    }

    private static List<String> frame() {
        // drawn is cleared first so the result holds only this frame's lines. The returned copy
        // cannot be modified.
        MC.drawn.clear();
        MC.runTick(true);
        return List.copyOf(MC.drawn);
    }

    private static <E extends Entity> E spawn(Level level, E entity, double z) {
        // The position is set before addFreshEntity, so the entity joins the level already at z.
        entity.setPos(0, 0, z);
        level.addFreshEntity(entity);
        return entity;
    }

    /**
     * Entity and block entity types named contraption and bearing, which e5e6 expects to be drawn
     * at any distance.
     */
    static class CreateContraption extends Entity {
        CreateContraption(Level level) {
            super(new EntityType<>("contraption", MobCategory.MISC), level);
        }
    }

    static class CreateBearing extends BlockEntity {
        CreateBearing(BlockPos pos) {
            super("bearing", pos);
        }
    }
}
