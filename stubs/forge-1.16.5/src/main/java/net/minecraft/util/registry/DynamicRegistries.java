// Stand-in for the host (Minecraft 1.16.5): a world's data-driven registries.
package net.minecraft.util.registry;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.util.RegistryKey;

public class DynamicRegistries {
    private final Map<RegistryKey<?>, Registry<?>> registries = new HashMap<>();

    /** getRegistry */
    @SuppressWarnings("unchecked")
    public <T> Registry<T> func_243612_b(RegistryKey<? extends Registry<T>> key) {
        return (Registry<T>) registries.computeIfAbsent(key, k -> new Registry<>());
    }
}
