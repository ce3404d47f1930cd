// Stand-in for the host (Minecraft 1.20.1): a particle; it dies when removed or when its lifetime is up.
package net.minecraft.client.particle;

import net.minecraft.core.particles.ParticleOptions;

public class Particle {
    public final ParticleOptions options;
    public final double x, y, z;
    public int age;
    public int lifetime = 100;
    private boolean removed;

    public Particle(ParticleOptions options, double x, double y, double z) {
        this.options = options;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void tick() {
        if (++age >= lifetime) m_107274_();
    }

    /** remove */
    public void m_107274_() {
        removed = true;
    }

    public boolean isAlive() {
        return !removed;
    }
}
