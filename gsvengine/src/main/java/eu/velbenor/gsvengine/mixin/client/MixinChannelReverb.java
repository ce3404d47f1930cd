/*
 * Tracks the last value passed to setRelative on each Channel and, when play starts, hands that
 * channel's source handle to ReverbEngine unless the channel is relative, so reverb is attached
 * only to non-relative playback.
 */
package eu.velbenor.gsvengine.mixin.client;

import com.mojang.blaze3d.audio.Channel;

import eu.velbenor.gsvengine.client.reverb.ReverbEngine;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Verdrahtet OpenAL-Reverb an JEDEN Playback eines Positional-Sounds.
 *
 * Der Reverb-Hook feuert auf `Channel.play()`, sofern der Channel
 * NICHT als relative markiert wurde.
 */
@Mixin(Channel.class)
public abstract class MixinChannelReverb {

    /**
     * Starts false, so a channel whose setRelative is never called still gets reverb when it
     * plays.
     */
    @Unique
    private boolean gsvengine$relative = false;

    @Inject(method = "setRelative", at = @At("TAIL"))
    private void gsvengine$trackRelative(boolean relative, CallbackInfo ci) {
        this.gsvengine$relative = relative;
    }

    @Inject(method = "play", at = @At("HEAD"))
    private void gsvengine$attachReverb(CallbackInfo ci) {
        if (this.gsvengine$relative) return;
        // The source is read through ChannelAccessor, which mixes into the same Channel class, so
        // the cast holds for every instance.
        int source = ((ChannelAccessor) this).gsvengine$getSource();
        ReverbEngine.get().attachToSource(source);
    }
}
