/*
 * Tests two sound jobs. Positional sounds that are too far away are dropped, and the reverb
 * probe's result for the space around the player reaches the OpenAL EFX effect attached to
 * positional sources. Each test builds the client level, runs ticks and plays SoundInstance values
 * through the client's sound engine. It then reads back the played list, or the private auxSlot
 * and effect fields of the ReverbEngine instance through reflection, together with the live EFX
 * state.
 */
package eu.velbenor.gsvengine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import eu.velbenor.gsvengine.client.reverb.ReverbEngine;
import eu.velbenor.gsvengine.client.reverb.ReverbParams;

import java.lang.reflect.Field;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.sounds.SoundEngine;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.openal.AL10;
import org.lwjgl.openal.EXTEfx;

/** E9 and E10 on the stand-in's sound engine, whose channels are real OpenAL sources (null output), with the mixins applied. */
class ClientSoundJobsTest {
    private static final Minecraft MC = Minecraft.m_91087_();
    private static final SoundEngine SOUNDS = MC.soundEngine;

    @BeforeAll
    static void start() throws Exception {
        Engine.start();
    }

    @Test
    void e9FarPositionalSoundsAreNotPlayed() {
        Engine.clientLevel();
        MC.runTick(true);
        SOUNDS.played.clear();
        // At 60 blocks the non-relative sound is dropped, while at 40 it plays. A relative sound
        // plays whatever its coordinates.
        SOUNDS.play(sound(0, 0, 60, false));
        SOUNDS.play(sound(0, 0, 40, false));
        SOUNDS.play(sound(0, 0, 60, true));
        assertEquals(List.of("step at (0.0, 0.0, 40.0)", "step (relative)"), SOUNDS.played);
    }

    @Test
    void e10RoomReverbReachesTheEfxSlotOfPositionalSources() throws Exception {
        ClientLevel level = Engine.clientLevel();
        BlockState stone = new BlockState("stone", SoundType.f_56742_);
        // Stone walls at |x| = 3 and |z| = 3, a floor at y -1 and a ceiling at y 4 enclose the
        // player at 0.5, 0, 0.5 in a small room.
        for (int x = -3; x <= 3; x++) {
            for (int y = -1; y <= 4; y++) {
                for (int z = -3; z <= 3; z++) {
                    if (Math.abs(x) == 3 || Math.abs(z) == 3 || y == -1 || y == 4) level.setBlock(new BlockPos(x, y, z), stone);
                }
            }
        }
        MC.f_91074_.setPos(0.5, 0, 0.5);
        ticks();
        SOUNDS.reload(); // a fresh device whatever played before; the slot is made on next use
        SOUNDS.play(sound(1, 0, 1, true));
        // auxSlot stays 0 after a relative sound. The first positional sound creates the slot and
        // the effect, and their decay time and gain must be above the dry values.
        assertEquals(0, field("auxSlot"), "a relative sound leaves reverb alone");
        SOUNDS.play(sound(1, 0, 1, false));
        int slot = field("auxSlot"), effect = field("effect");
        assertTrue(EXTEfx.alGetEffectf(effect, EXTEfx.AL_EAXREVERB_DECAY_TIME) > ReverbParams.DRY.decayTime);
        assertTrue(EXTEfx.alGetEffectf(effect, EXTEfx.AL_EAXREVERB_GAIN) > ReverbParams.DRY.gain);
        // Deleting a slot that a source still uses fails with AL_INVALID_OPERATION, which proves
        // the positional source was routed to it.
        EXTEfx.alDeleteAuxiliaryEffectSlots(slot);
        assertEquals(AL10.AL_INVALID_OPERATION, AL10.alGetError(), "in use: the positional source is routed to it");

        // At y 100 the probe finds open air, and the effect's gain drops to 0.
        MC.f_91074_.setPos(0.5, 100, 0.5);
        ticks();
        assertEquals(0f, EXTEfx.alGetEffectf(effect, EXTEfx.AL_EAXREVERB_GAIN), "open air: dry, set on the sound engine's executor");

        // Channel 1 is the positional source. Removing and destroying it frees the slot, so this
        // deletion succeeds.
        SOUNDS.channels.remove(1).destroy();
        EXTEfx.alDeleteAuxiliaryEffectSlots(slot);
        assertEquals(AL10.AL_NO_ERROR, AL10.alGetError(), "nothing else holds the slot: the relative source is not routed");
        // With its slot gone the engine's next write fails, and reverb stays off for the session.
        MC.f_91074_.setPos(0.5, 0, 0.5);
        ticks();
        SOUNDS.reload();
        SOUNDS.play(sound(1, 0, 1, false));
        // After the reload, a positional play still leaves auxSlot at 0, so no new slot was made.
        assertEquals(0, field("auxSlot"));
    }

    /** Enough ticks and frames for the probe (every 8 ticks) to run and its result to reach the sound engine. */
    private static void ticks() {
        // Twelve ticks cover at least one probe run at the 8-tick interval and leave frames for
        // the result to be applied.
        for (int i = 0; i < 12; i++) MC.runTick(true);
    }

    private static SoundInstance sound(double x, double y, double z, boolean relative) {
        return new SoundInstance("step", x, y, z, relative);
    }

    /**
     * Reads a private int field, looked up by name, of the ReverbEngine instance.
     */
    private static int field(String name) throws ReflectiveOperationException {
        Field f = ReverbEngine.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.getInt(ReverbEngine.get());
    }
}
