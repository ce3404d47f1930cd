// Stand-in for the host (Minecraft 1.16.5): a namespaced id.
package net.minecraft.util;

public class ResourceLocation {
    private final String namespace, path;

    /**
     * Accepts any characters; Minecraft's constructor throws on invalid ones.
     */
    public ResourceLocation(String id) {
        int colon = id.indexOf(':');
        namespace = colon < 0 ? "minecraft" : id.substring(0, colon);
        path = id.substring(colon + 1);
    }

    /** getPath */
    public String func_110623_a() {
        return path;
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ResourceLocation r && r.toString().equals(toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }
}
