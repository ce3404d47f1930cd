// Stand-in for the host (Minecraft 1.16.5): a registry of ids to values.
package net.minecraft.util.registry;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.util.RegistryKey;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.biome.Biome;

public class Registry<T> {
    /** BIOME_KEY */
    public static final RegistryKey<Registry<Biome>> field_239720_u_ = new RegistryKey<>(new ResourceLocation("worldgen/biome"));

    public final Map<ResourceLocation, T> entries = new LinkedHashMap<>();

    /** getKey: null for a value that is not registered. */
    public ResourceLocation func_177774_c(T value) {
        for (Map.Entry<ResourceLocation, T> e : entries.entrySet()) if (e.getValue() == value) return e.getKey();
        return null;
    }
}
