// Stand-in for the host (Minecraft 1.16.5): vertex formats, by name.
package net.minecraft.client.renderer.vertex;

public class DefaultVertexFormats {
    /** POSITION_COLOR */
    public static final String field_181706_f = "POSITION_COLOR";
}
