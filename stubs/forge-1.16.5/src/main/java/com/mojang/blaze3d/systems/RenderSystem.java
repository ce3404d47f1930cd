// Stand-in for the host (Minecraft 1.16.5): render state as plain fields; the colour's alpha is recorded with each 2D draw.
package com.mojang.blaze3d.systems;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

import net.minecraft.util.math.vector.Matrix4f;

public class RenderSystem {
    /** The fixed-function model-view matrix stack, which GUI items draw through (they take no pose). */
    private static final Deque<Matrix4f> matrices = new ArrayDeque<>(List.of(new Matrix4f()));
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

    public static void pushMatrix() {
        matrices.addLast(matrices.getLast().copy());
    }

    public static void multMatrix(Matrix4f matrix) {
        matrices.getLast().mul(matrix);
    }

    public static void popMatrix() {
        matrices.removeLast();
    }

    /** The top of the model-view stack. */
    public static Matrix4f matrix() {
        return matrices.getLast();
    }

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
