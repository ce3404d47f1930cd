package eu.velbenor.gsvengine.client;

import eu.velbenor.gsvengine.config.GSVConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Adaptive chunk rendering.
 *
 * Monitors the rolling FPS average and automatically lowers the render distance
 * when frame rate drops below the configured target, then restores it one step
 * at a time once FPS recovers.
 */
@Mod.EventBusSubscriber(value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class AdaptiveRenderHandler {

    private static final Logger LOGGER = LogManager.getLogger("GSVEngine/AdaptiveRender");

    /** Rolling FPS window size. */
    private static final int FPS_SAMPLES = 20;
    /**
     * Ring buffer of per-tick FPS readings. sampleIndex is the next slot to overwrite and wraps at
     * FPS_SAMPLES.
     */
    private static final int[] fpsSamples = new int[FPS_SAMPLES];
    private static int sampleIndex = 0;
    /**
     * Stops growing at FPS_SAMPLES and is never reset, so the window stays full across
     * render-distance changes.
     */
    private static int sampleCount = 0;

    /** Render distance to restore towards once FPS recovers. */
    private static int originalRenderDistance = -1;
    /** Log cooldown to avoid log spam. */
    private static long lastLogTime = 0;
    /**
     * Shared by both directions, so a restore message within 5 s of a reduce message is not
     * logged.
     */
    private static final long LOG_COOLDOWN_MS = 5000;

    /** Ticks left to wait after each RD change. */
    private static int adjustCooldown = 0;

    /**
     * Last render distance we personally applied. Used to distinguish our own
     * dynamic writes from the user changing the slider in Options.
     */
    private static int lastSetByUs = -1;

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Only the END phase is handled, so each tick is counted once.
        if (event.phase != TickEvent.Phase.END) return;
        if (!GSVConfig.CLIENT.enableAdaptiveRender.get()) return;

        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null || mc.f_91066_ == null) return;

        Options options = mc.f_91066_;
        int currentRD = options.m_231984_().m_231551_();

        // Record original on first tick — set to the user's current setting
        if (originalRenderDistance == -1) {
            // -1 marks the target as unset. lastSetByUs is matched to it so the user-change check
            // below does not fire on this same tick.
            originalRenderDistance = currentRD;
            lastSetByUs = currentRD;
        }

        // If the user changed the slider in Options during a session, raise the
        // restore target when they picked a higher value.
        if (lastSetByUs != -1 && currentRD != lastSetByUs) {
            // A lower pick never lowers the target. With a target of 12 and a new slider value of
            // 8, recovery still steps back up to 12.
            originalRenderDistance = Math.max(originalRenderDistance, currentRD);
            lastSetByUs = currentRD;
        }

        // Sample FPS
        int fps = rollingFps > 0 ? rollingFps : mc.m_260875_();
        // Samples are still recorded during the step cooldown, so the window reflects the new
        // render distance once the cooldown ends.
        fpsSamples[sampleIndex] = fps;
        sampleIndex = (sampleIndex + 1) % FPS_SAMPLES;
        if (sampleCount < FPS_SAMPLES) sampleCount++;

        // Require full sample window before acting
        if (sampleCount < FPS_SAMPLES) return;

        int sum = 0;
        for (int s : fpsSamples) sum += s;
        // The integer average truncates: samples summing to 1190 give 59.
        int avgFps = sum / FPS_SAMPLES;

        int targetFps = GSVConfig.CLIENT.adaptiveTargetFPS.get();
        int minChunks = GSVConfig.CLIENT.adaptiveMinChunks.get();
        int restoreHeadroom = GSVConfig.CLIENT.adaptiveRestoreHeadroomFps.get();
        int stepCooldown = GSVConfig.CLIENT.adaptiveStepCooldownTicks.get();

        // Step cooldown: ignore FPS swings caused by the previous RD change.
        if (adjustCooldown > 0) {
            // With a cooldown of N, the next N full-window ticks make no change.
            adjustCooldown--;
            return;
        }

        // Steps down one chunk per change and never goes below minChunks.
        if (avgFps < targetFps && currentRD > minChunks) {
            // FPS too low — reduce render distance by one step
            int newRD = Math.max(minChunks, currentRD - 1);
            options.m_231984_().m_231514_(newRD);
            lastSetByUs = newRD;
            mc.f_91060_.m_109826_();
            adjustCooldown = stepCooldown;

            long now = System.currentTimeMillis();
            if (now - lastLogTime > LOG_COOLDOWN_MS) {
                LOGGER.warn("[GSVEngine] Low FPS ({} avg, target {}): reducing render distance {} -> {}",
                    avgFps, targetFps, currentRD, newRD);
                lastLogTime = now;
            }

        } else if (avgFps > targetFps + restoreHeadroom && currentRD < originalRenderDistance) {
            // FPS recovered — restore toward original
            int newRD = Math.min(originalRenderDistance, currentRD + 1);
            // Restoring needs the average above target plus headroom. With target 60 and headroom
            // 10, averages from 60 to 70 change nothing, so the distance does not flip between two
            // adjacent values.
            options.m_231984_().m_231514_(newRD);
            lastSetByUs = newRD;
            mc.f_91060_.m_109826_();
            adjustCooldown = stepCooldown;

            long now = System.currentTimeMillis();
            if (now - lastLogTime > LOG_COOLDOWN_MS) {
                LOGGER.info("[GSVEngine] FPS recovered ({} avg): restoring render distance {} -> {}",
                    avgFps, currentRD, newRD);
                lastLogTime = now;
            }
        }
    }

    /** Externally supplied FPS reading; when 0 the game's own FPS counter is used. */
    public static volatile int rollingFps = 0;
    public static volatile int lastFrameMs = 0;

    /** Resets the restore target to the current render distance. */
    public static void resetOriginalRenderDistance() {
        // Only the restore target is replaced; samples, cooldown and lastSetByUs are kept. Does
        // nothing when mc or its options are null.
        Minecraft mc = Minecraft.m_91087_();
        if (mc != null && mc.f_91066_ != null) {
            originalRenderDistance = mc.f_91066_.m_231984_().m_231551_();
        }
    }
}
