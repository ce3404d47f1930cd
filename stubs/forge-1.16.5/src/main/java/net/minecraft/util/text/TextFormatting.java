// Stand-in for the host (Minecraft 1.16.5): formatting codes; toString gives the code as text shows it.
package net.minecraft.util.text;

public enum TextFormatting {
    GRAY('7'), RED('c');

    private final char code;

    TextFormatting(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
