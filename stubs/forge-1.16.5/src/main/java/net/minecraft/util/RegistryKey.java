// Stand-in for the host (Minecraft 1.16.5): the key of a registry.
package net.minecraft.util;

public class RegistryKey<T> {
    public final ResourceLocation location;

    public RegistryKey(ResourceLocation location) {
        this.location = location;
    }
}
