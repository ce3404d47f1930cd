// Stand-in for the host (Minecraft 1.20.1): the level on the client; particles it spawns go to the particle engine.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public ClientLevel() {
        super(true);
    }

    public void addParticle(ParticleOptions options, double x, double y, double z, double vx, double vy, double vz) {
        Minecraft.m_91087_().f_91061_.createParticle(options, x, y, z);
    }

    public void addParticle(ParticleOptions options, boolean force, double x, double y, double z, double vx, double vy, double vz) {
        Minecraft.m_91087_().f_91061_.createParticle(options, x, y, z);
    }
}
