package eu.velbenor.gsvengine.client;

import eu.velbenor.gsvengine.config.GSVConfig;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.Queue;

import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Dynamic particle throttling.
 *
 * Reads the ParticleEngine's internal particle map (via reflection) and enforces
 * a configurable cap on the total particle count, checked every
 * {@link #CHECK_INTERVAL} ticks. When the cap is exceeded, particles are removed
 * from the head of each queue in turn until the count is back under the cap.
 */
@Mod.EventBusSubscriber(value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ParticleThrottleHandler {

    private static final Logger LOGGER = LogManager.getLogger("GSVEngine/Particles");

    /** Cached reflection handle for the internal particle map field. */
    private static Field particlesField = null;
    /**
     * Set only for a missing or inaccessible field. Once true, the handler stays off, since
     * nothing here resets it.
     */
    private static boolean reflectionFailed = false;

    /** Tick counter to throttle cap enforcement frequency. */
    private static int tickCount = 0;
    private static final int CHECK_INTERVAL = 10; // enforce every 10 ticks (~0.5s)

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!GSVConfig.CLIENT.enableParticleThrottle.get()) return;
        if (reflectionFailed) return;

        // The counter runs only while the feature is enabled and reflection works, so the first
        // check happens on the 10th such tick.
        tickCount++;
        if (tickCount < CHECK_INTERVAL) return;
        tickCount = 0;

        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null || mc.f_91061_ == null) return;

        ParticleEngine engine = mc.f_91061_;
        int maxCount = GSVConfig.CLIENT.particleMaxCount.get();

        try {
            // Reflect into the particle map on first call
            if (particlesField == null) {
                // If neither name exists, the second NoSuchFieldException reaches the outer catch
                // and disables the throttle.
                try {
                    // Mojang name (dev environment)
                    particlesField = ParticleEngine.class.getDeclaredField("particles");
                } catch (NoSuchFieldException ignored) {
                    // SRG name for production (obfuscated)
                    particlesField = ParticleEngine.class.getDeclaredField("f_107440_");
                }
                // getDeclaredField does not bypass access checks. Without this, get throws
                // IllegalAccessException and disables the throttle.
                particlesField.setAccessible(true);
            }

            // This cast is unchecked. A value that is not a Queue fails only when iterated, lands
            // in the generic catch, and is retried every interval.
            Map<?, Queue<Particle>> particles = (Map<?, Queue<Particle>>) particlesField.get(engine);
            if (particles == null) return;

            // Count total particles
            int total = 0;
            for (Queue<Particle> queue : particles.values()) {
                total += queue.size();
            }

            if (total <= maxCount) return;

            // Drain queues one after another until under the cap
            int toRemove = total - maxCount;
            // Queues are drained in map iteration order, so the first ones lose particles first.
            // With 5200 particles and a cap of 4000, 1200 come off the heads of the first queues.
            for (Queue<Particle> queue : particles.values()) {
                if (toRemove <= 0) break;
                while (!queue.isEmpty() && toRemove > 0) {
                    Particle p = queue.poll();
                    if (p != null) {
                        p.m_107274_();
                        toRemove--;
                    }
                }
            }

        } catch (NoSuchFieldException e) {
            LOGGER.warn("[GSVEngine] Could not find 'particles' field in ParticleEngine — particle throttle disabled.", e);
            reflectionFailed = true;
        } catch (IllegalAccessException e) {
            LOGGER.warn("[GSVEngine] Could not access 'particles' field in ParticleEngine — particle throttle disabled.", e);
            reflectionFailed = true;
        } catch (Exception e) {
            // Does not set reflectionFailed, so the work is retried and logged again every
            // CHECK_INTERVAL ticks.
            LOGGER.error("[GSVEngine] Unexpected error in ParticleThrottleHandler", e);
        }
    }
}
