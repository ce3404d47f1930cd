/*
 * Cancels both addParticle overloads of ClientLevel before they run when the spawn point lies
 * farther from the camera than the configured particle cull distance; the overload with a boolean
 * flag uses the same test and ignores the flag.
 */
package eu.velbenor.gsvengine.mixin.client;

import eu.velbenor.gsvengine.config.GSVConfig;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Partikel-Culling: verwirft Partikel, die weiter als
 * {@code particleCullDistance} von der Kamera entfernt entstehen.
 */
@Mixin(ClientLevel.class)
public abstract class MixinParticleCulling {

    /**
     * Returns false, letting the particle through, when culling is off, f_91063_ is null or
     * camera.m_90593_() is false.
     */
    @Unique
    private boolean gsvengine$tooFar(double x, double y, double z) {
        if (!GSVConfig.CLIENT.enableParticleCulling.get()) return false;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91063_ == null) return false;
        Camera camera = mc.f_91063_.m_109153_();
        if (!camera.m_90593_()) return false;
        Vec3 cam = camera.m_90583_();
        double dx = x - cam.f_82479_;
        double dy = y - cam.f_82480_;
        double dz = z - cam.f_82481_;
        double max = GSVConfig.CLIENT.particleCullDistance.get();
        // Compares squared distances to avoid a square root; with a cull distance of 32, a
        // particle 30, 10, 10 blocks away gives 1100 against 1024 and is culled.
        return dx * dx + dy * dy + dz * dz > max * max;
    }

    @Inject(method = "addParticle(Lnet/minecraft/core/particles/ParticleOptions;DDDDDD)V",
            at = @At("HEAD"), cancellable = true)
    private void gsvengine$cullParticle(ParticleOptions options,
            double x, double y, double z, double vx, double vy, double vz,
            CallbackInfo ci) {
        if (gsvengine$tooFar(x, y, z)) ci.cancel();
    }

    @Inject(method = "addParticle(Lnet/minecraft/core/particles/ParticleOptions;ZDDDDDD)V",
            at = @At("HEAD"), cancellable = true)
    private void gsvengine$cullParticleForced(ParticleOptions options,
            boolean force, double x, double y, double z, double vx, double vy, double vz,
            CallbackInfo ci) {
        if (gsvengine$tooFar(x, y, z)) ci.cancel();
    }
}
