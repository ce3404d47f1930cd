// Stand-in for the host (Minecraft 1.20.1): an NBT string.
package net.minecraft.nbt;

public class StringTag {
    private final String data;

    private StringTag(String data) {
        this.data = data;
    }

    public static StringTag valueOf(String data) {
        return new StringTag(data);
    }

    public String getAsString() {
        return data;
    }
}
