// Stand-in for the host (Minecraft 1.20.1): one pass of a post chain; processing records the pass and its uniforms as a drawn line.
package net.minecraft.client.renderer;

import java.io.IOException;

import net.minecraft.client.Minecraft;
import net.minecraft.server.packs.resources.ResourceManager;

public class PostPass implements AutoCloseable {
    private final EffectInstance effect;

    public PostPass(ResourceManager resources, String program) throws IOException {
        effect = new EffectInstance(resources, program);
    }

    /** getEffect */
    public EffectInstance m_110074_() {
        return effect;
    }

    public void process(float partialTick) {
        Minecraft.m_91087_().drawn.add("post pass " + effect.name + " " + effect.uniforms.values());
    }

    @Override
    public void close() {
        effect.close();
    }
}
