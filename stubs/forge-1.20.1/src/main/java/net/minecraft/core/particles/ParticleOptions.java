// Stand-in for the host (Minecraft 1.20.1): what kind of particle to spawn.
package net.minecraft.core.particles;

public interface ParticleOptions {
    String writeToString();
}
