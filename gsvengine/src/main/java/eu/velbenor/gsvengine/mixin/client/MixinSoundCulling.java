/*
 * Cancels SoundEngine.play before it runs for a sound whose position lies farther from the camera
 * than the configured cull distance.
 */
package eu.velbenor.gsvengine.mixin.client;

import eu.velbenor.gsvengine.config.GSVConfig;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.sounds.SoundEngine;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Sound-Culling: bricht "play" fuer nicht-relative Sounds ab, die weiter als
 * {@code soundCullDistance} von der Kamera entfernt sind.
 */
@Mixin(SoundEngine.class)
public abstract class MixinSoundCulling {

    @Inject(method = "play(Lnet/minecraft/client/resources/sounds/SoundInstance;)V", at = @At("HEAD"), cancellable = true)
    private void gsvengine$cullFarSounds(SoundInstance sound, CallbackInfo ci) {
        if (!GSVConfig.CLIENT.enableSoundCulling.get()) return;
        // A null sound, or one whose m_7796_() is true, is never culled; the check also returns
        // early when f_91063_ is null or camera.m_90593_() is false.
        if (sound == null || sound.m_7796_()) return;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91063_ == null) return;
        Camera camera = mc.f_91063_.m_109153_();
        if (!camera.m_90593_()) return;
        Vec3 cam = camera.m_90583_();
        double dx = sound.m_7772_() - cam.f_82479_;
        double dy = sound.m_7780_() - cam.f_82480_;
        double dz = sound.m_7778_() - cam.f_82481_;
        double distSq = dx * dx + dy * dy + dz * dz;
        double max = GSVConfig.CLIENT.soundCullDistance.get();
        // Squared distances are compared; with a limit of 48 the threshold is 2304, so a sound 40,
        // 30, 0 blocks away (2500) is dropped.
        if (distSq > max * max) ci.cancel();
    }
}
