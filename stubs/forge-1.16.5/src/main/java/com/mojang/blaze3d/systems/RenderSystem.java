// Stand-in for the host (Minecraft 1.16.5): render state as plain fields; the colour's alpha is recorded with each 2D draw.
package com.mojang.blaze3d.systems;

public class RenderSystem {
    /** The colour set by color4f: r, g, b, a. */
    public static final float[] color = {1, 1, 1, 1};
    public static boolean blend, depthTest = true, texture = true;

    public static void color4f(float r, float g, float b, float a) {
        color[0] = r;
        color[1] = g;
        color[2] = b;
        color[3] = a;
    }

    public static void enableBlend() {
        blend = true;
    }

    public static void disableBlend() {
        blend = false;
    }

    public static void defaultBlendFunc() {}

    public static void enableDepthTest() {
        depthTest = true;
    }

    public static void disableDepthTest() {
        depthTest = false;
    }

    public static void enableTexture() {
        texture = true;
    }

    public static void disableTexture() {
        texture = false;
    }
}
