// Stand-in for the host (Minecraft 1.20.1): a shader program read from shaders/program/<name>.json with the .vsh/.fsh files it names.
package net.minecraft.client.renderer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.shaders.AbstractUniform;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;

/**
 * Reads the program JSON, checks that its shader files exist and keeps each uniform's first value.
 * Unlike the game, it compiles and links nothing, ignores samplers, blending and attributes, and
 * close frees nothing.
 */
public class EffectInstance implements AutoCloseable {
    private static final AbstractUniform DUMMY_UNIFORM = new AbstractUniform("dummy", 0);
    public final String name;
    public final Map<String, AbstractUniform> uniforms = new LinkedHashMap<>();

    public EffectInstance(ResourceManager resources, String name) throws IOException {
        this.name = name;
        JsonObject json;
        try (Reader in = new InputStreamReader(resources.open(file(name, ".json")), StandardCharsets.UTF_8)) {
            json = JsonParser.parseReader(in).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new IOException("Invalid program " + name, e);
        }
        try (InputStream vertex = resources.open(file(json.get("vertex").getAsString(), ".vsh"));
                InputStream fragment = resources.open(file(json.get("fragment").getAsString(), ".fsh"))) {
            // the sources only have to exist: nothing is compiled here
        }
        if (json.has("uniforms")) {
            for (JsonElement e : json.getAsJsonArray("uniforms")) {
                JsonObject u = e.getAsJsonObject();
                String uniform = u.get("name").getAsString();
                uniforms.put(uniform, new AbstractUniform(uniform, u.getAsJsonArray("values").get(0).getAsFloat()));
            }
        }
    }

    private static ResourceLocation file(String name, String ext) {
        ResourceLocation id = new ResourceLocation(name);
        return new ResourceLocation(id.getNamespace(), "shaders/program/" + id.getPath() + ext);
    }

    /** safeGetUniform: a uniform the program lacks is a dummy that takes values and goes nowhere. */
    public AbstractUniform m_108960_(String uniform) {
        return uniforms.getOrDefault(uniform, DUMMY_UNIFORM);
    }

    @Override
    public void close() {}
}
