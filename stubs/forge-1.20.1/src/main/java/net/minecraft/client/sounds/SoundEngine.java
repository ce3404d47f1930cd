// Stand-in for the host (Minecraft 1.20.1): the sound engine: opens the OpenAL device on first use and plays each sound on its own channel.
package net.minecraft.client.sounds;

import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.audio.Channel;

import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.world.phys.Vec3;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.lwjgl.openal.AL;
import org.lwjgl.openal.ALC;
import org.lwjgl.openal.ALC10;
import org.lwjgl.openal.ALCCapabilities;

public class SoundEngine {
    private static final Logger LOGGER = LogManager.getLogger();
    private final SoundEngineExecutor f_120223_ = new SoundEngineExecutor(); // executor
    /** Each sound played, as a readable line. */
    public final List<String> played = new ArrayList<>();
    public final List<Channel> channels = new ArrayList<>();
    private boolean loaded;
    private long device;
    private long context;

    public void play(SoundInstance sound) {
        // The game's engine plays nothing while it is not loaded, but this stub opens the OpenAL
        // device on the first play.
        if (!loaded) loadLibrary();
        f_120223_.runAllTasks();
        Channel channel = loaded ? Channel.create() : null;
        if (channel == null) {
            played.add(sound + " (no channel)");
            return;
        }
        channels.add(channel);
        channel.setRelative(sound.m_7796_());
        channel.setSelfPosition(new Vec3(sound.m_7772_(), sound.m_7780_(), sound.m_7778_()));
        channel.play();
        played.add(sound.toString());
    }

    public void tick(boolean paused) {
        // The paused flag is ignored and only queued tasks run, whereas the game updates its
        // playing sounds here when not paused.
        f_120223_.runAllTasks();
    }

    /** Closes the device and opens it again, as a resource reload does. */
    public void reload() {
        destroy();
        loadLibrary();
    }

    public void destroy() {
        if (!loaded) return;
        channels.forEach(Channel::destroy);
        channels.clear();
        ALC10.alcMakeContextCurrent(0L);
        ALC10.alcDestroyContext(context);
        ALC10.alcCloseDevice(device);
        loaded = false;
    }

    private void loadLibrary() {
        device = ALC10.alcOpenDevice((ByteBuffer) null);
        if (device == 0L) {
            LOGGER.warn("Failed to open OpenAL device; sounds stay silent");
            return;
        }
        ALCCapabilities caps = ALC.createCapabilities(device);
        context = ALC10.alcCreateContext(device, (IntBuffer) null);
        ALC10.alcMakeContextCurrent(context);
        AL.createCapabilities(caps);
        loaded = true;
        LOGGER.info("OpenAL initialized on device {}", ALC10.alcGetString(device, ALC10.ALC_DEVICE_SPECIFIER));
    }
}
