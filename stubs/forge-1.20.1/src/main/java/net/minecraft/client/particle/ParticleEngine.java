// Stand-in for the host (Minecraft 1.20.1): keeps the live particles in one queue per kind and ticks them.
package net.minecraft.client.particle;

import java.util.ArrayDeque;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Queue;

import net.minecraft.core.particles.ParticleOptions;

/**
 * Particles join at once, unbounded; the game caps each queue and adds new ones next tick.
 */
public class ParticleEngine {
    private final Map<String, Queue<Particle>> particles = new LinkedHashMap<>();

    public Particle createParticle(ParticleOptions options, double x, double y, double z) {
        Particle particle = new Particle(options, x, y, z);
        add(particle);
        return particle;
    }

    public void add(Particle particle) {
        particles.computeIfAbsent(particle.options.writeToString(), k -> new ArrayDeque<>()).add(particle);
    }

    public void tick() {
        for (Queue<Particle> queue : particles.values()) {
            queue.forEach(Particle::tick);
            queue.removeIf(p -> !p.isAlive());
        }
    }

    public int count() {
        return particles.values().stream().mapToInt(Queue::size).sum();
    }
}
