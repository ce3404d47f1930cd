package eu.velbenor.gsvengine.mixin.client;

import com.mojang.blaze3d.audio.Channel;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Zugriff auf den OpenAL-Source-Handle einer Channel-Instanz (für Reverb).
 */
@Mixin(Channel.class)
public interface ChannelAccessor {

    /**
     * Generated getter; ReverbEngine.attachToSource receives the returned int.
     */
    @Accessor("source")
    int gsvengine$getSource();
}
