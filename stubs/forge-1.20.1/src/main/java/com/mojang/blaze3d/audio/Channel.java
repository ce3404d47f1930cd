// Stand-in for the host (Minecraft 1.20.1): a sound channel holding a real OpenAL source.
package com.mojang.blaze3d.audio;

import net.minecraft.world.phys.Vec3;

import org.lwjgl.openal.AL10;

public class Channel {
    private final int source;

    private Channel(int source) {
        this.source = source;
    }

    /** A new channel on a fresh source of the current context, or null when OpenAL refuses one. */
    public static Channel create() {
        AL10.alGetError();
        int source = AL10.alGenSources();
        return AL10.alGetError() == AL10.AL_NO_ERROR ? new Channel(source) : null;
    }

    public void setRelative(boolean relative) {
        AL10.alSourcei(source, AL10.AL_SOURCE_RELATIVE, relative ? AL10.AL_TRUE : AL10.AL_FALSE);
    }

    public void setSelfPosition(Vec3 pos) {
        AL10.alSource3f(source, AL10.AL_POSITION, (float) pos.f_82479_, (float) pos.f_82480_, (float) pos.f_82481_);
    }

    public void play() {
        AL10.alSourcePlay(source);
    }

    public void destroy() {
        AL10.alSourceStop(source);
        AL10.alDeleteSources(source);
    }
}
