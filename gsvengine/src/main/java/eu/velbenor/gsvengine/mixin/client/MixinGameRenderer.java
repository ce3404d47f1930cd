/*
 * Times the gap between successive renderLevel calls, keeps the last 30 gaps in a static ring
 * buffer shared by every GameRenderer instance, and, once the buffer is full, writes their average
 * as frames per second to AdaptiveRenderHandler.rollingFps.
 */
package eu.velbenor.gsvengine.mixin.client;

import com.mojang.blaze3d.vertex.PoseStack;

import eu.velbenor.gsvengine.client.AdaptiveRenderHandler;

import net.minecraft.client.renderer.GameRenderer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Misst die aktuelle FPS als gleitenden Mittelwert ueber die letzten Frame-Zeiten
 * und stellt sie dem Adaptive Rendering bereit.
 */
@Mixin(GameRenderer.class)
public abstract class MixinGameRenderer {

    private static final int FRAME_BUFFER_SIZE = 30;
    private static final long[] gsvengine$frameTimes = new long[FRAME_BUFFER_SIZE];
    private static int gsvengine$frameIndex = 0;
    private static int gsvengine$frameCount = 0;
    private static long gsvengine$lastFrameStart = 0L;

    @Inject(method = "renderLevel", at = @At("HEAD"))
    private void gsvengine$onRenderLevelHead(float partialTick, long finishNanoTime,
            PoseStack poseStack, CallbackInfo ci) {
        long now = System.nanoTime();
        // The first call only records a start time, so 31 calls are needed before the first FPS
        // value is written; until then rollingFps is left unchanged.
        if (gsvengine$lastFrameStart != 0L) {
            long frameNanos = now - gsvengine$lastFrameStart;
            gsvengine$frameTimes[gsvengine$frameIndex] = frameNanos;
            gsvengine$frameIndex = (gsvengine$frameIndex + 1) % FRAME_BUFFER_SIZE;
            if (gsvengine$frameCount < FRAME_BUFFER_SIZE) gsvengine$frameCount++;

            if (gsvengine$frameCount >= FRAME_BUFFER_SIZE) {
                long totalNanos = 0L;
                for (long t : gsvengine$frameTimes) totalNanos += t;
                double avgNanos = (double) totalNanos / FRAME_BUFFER_SIZE;
                // Guards the division when every stored gap is zero.
                if (avgNanos > 0.0) {
                    // The cast truncates: thirty gaps of 16,666,667 ns average to that value and
                    // give 59, not 60.
                    AdaptiveRenderHandler.rollingFps = (int) (1_000_000_000.0 / avgNanos);
                }
            }
        }
        gsvengine$lastFrameStart = now;
    }
}
