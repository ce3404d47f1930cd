// Stand-in for the host (Minecraft 1.20.1): a post-processing chain read from its JSON file: its "passes" each name a program.
package net.minecraft.client.renderer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.pipeline.RenderTarget;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;

/**
 * Reads only each pass's program name. Unlike the game, it makes no render targets and ignores
 * pass targets and per-pass uniform overrides, and processing just records lines instead of
 * drawing.
 */
public class PostChain implements AutoCloseable {
    private final List<PostPass> passes = new ArrayList<>();
    private final String name;
    public int width, height;

    public PostChain(TextureManager textures, ResourceManager resources, RenderTarget screenTarget, ResourceLocation location) throws IOException {
        name = location.toString();
        List<String> programs = new ArrayList<>();
        try (Reader in = new InputStreamReader(resources.open(location), StandardCharsets.UTF_8)) {
            for (JsonElement pass : JsonParser.parseReader(in).getAsJsonObject().getAsJsonArray("passes")) {
                programs.add(pass.getAsJsonObject().get("name").getAsString());
            }
        } catch (RuntimeException e) {
            throw new IOException("Invalid post chain " + location, e);
        }
        for (String program : programs) passes.add(new PostPass(resources, program));
        m_110025_(screenTarget.f_83915_, screenTarget.f_83916_);
    }

    /** process */
    public void m_110023_(float partialTick) {
        Minecraft.m_91087_().drawn.add("post chain " + name + " " + width + "x" + height);
        for (PostPass pass : passes) pass.process(partialTick);
    }

    /** resize */
    public void m_110025_(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public void close() {
        for (PostPass pass : passes) pass.close();
    }
}
