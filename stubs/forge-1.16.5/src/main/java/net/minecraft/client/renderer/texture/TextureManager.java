// Stand-in for the host (Minecraft 1.16.5): registered textures and the bound one.
package net.minecraft.client.renderer.texture;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.util.ResourceLocation;

public class TextureManager {
    public final Map<ResourceLocation, DynamicTexture> textures = new LinkedHashMap<>();
    public ResourceLocation bound;
    private int dynamicCount;

    /** bindTexture */
    public void func_110577_a(ResourceLocation texture) {
        bound = texture;
    }

    /** getDynamicTextureLocation: registers it as minecraft:dynamic/name_N. */
    public ResourceLocation func_110578_a(String name, DynamicTexture texture) {
        ResourceLocation id = new ResourceLocation("dynamic/" + name + "_" + ++dynamicCount);
        textures.put(id, texture);
        return id;
    }
}
