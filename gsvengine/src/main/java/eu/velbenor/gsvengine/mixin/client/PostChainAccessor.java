/*
 * Gives code outside PostChain read access to its passes list through a Mixin accessor interface
 * cast onto PostChain instances.
 */
package eu.velbenor.gsvengine.mixin.client;

import java.util.List;

import net.minecraft.client.renderer.PostChain;
import net.minecraft.client.renderer.PostPass;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Zugriff auf die Liste der Pässe einer PostChain.
 */
@Mixin(PostChain.class)
public interface PostChainAccessor {

    @Accessor("passes")
    List<PostPass> gsvengine$getPasses();
}
