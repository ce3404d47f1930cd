package eu.velbenor.gsvengine.mixin.client;

import eu.velbenor.gsvengine.client.reverb.ReverbEngine;

import net.minecraft.client.sounds.SoundEngine;
import net.minecraft.client.sounds.SoundEngineExecutor;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Uebergibt den Audio-Executor BEI DER Konstruktion des SoundEngine an die ReverbEngine,
 * damit EFX-Calls auf dem Audio-Thread laufen.
 *
 * Ablauf:
 * 1. SoundEngine <init> → Executor wird in ReverbEngine uebergeben
 * 2. SoundEngine.reload() → ReverbEngine wird ueber den Reload informiert
 */
@Mixin(SoundEngine.class)
public abstract class MixinSoundEngineReverb {

    @Shadow @Final private SoundEngineExecutor f_120223_;

    /**
     * At TAIL the executor field is already assigned when it is handed over. This runs once per
     * SoundEngine instance.
     */
    @Inject(method = "<init>", at = @At("TAIL"))
    private void gsvengine$captureExecutor(CallbackInfo ci) {
        ReverbEngine.get().setAudioExecutor(this.f_120223_);
    }

    /**
     * At HEAD, ReverbEngine is notified before the reload's own work starts.
     */
    @Inject(method = "reload", at = @At("HEAD"))
    private void gsvengine$onReload(CallbackInfo ci) {
        ReverbEngine.get().onSoundReload();
    }
}
