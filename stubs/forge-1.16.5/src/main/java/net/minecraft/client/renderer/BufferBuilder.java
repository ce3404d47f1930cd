// Stand-in for the host (Minecraft 1.16.5): collects coloured vertices, already through their matrix.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

import gsv.stubs.mc116.Host;

import net.minecraft.util.math.vector.Matrix4f;

public class BufferBuilder {
    /** x, y, z, r, g, b, a per vertex. */
    private final List<float[]> vertices = new ArrayList<>();
    private float[] vertex;
    private int mode;

    /** begin: mode 7 is quads. */
    public void func_181668_a(int mode, String format) {
        this.mode = mode;
        vertices.clear();
    }

    /** pos */
    public BufferBuilder func_227888_a_(Matrix4f matrix, float x, float y, float z) {
        float[] p = matrix.transform(x, y, z);
        vertex = new float[] {p[0], p[1], p[2], 1, 1, 1, 1};
        return this;
    }

    /** color */
    public BufferBuilder func_227885_a_(float r, float g, float b, float a) {
        vertex[3] = r;
        vertex[4] = g;
        vertex[5] = b;
        vertex[6] = a;
        return this;
    }

    /** endVertex */
    public void func_181675_d() {
        vertices.add(vertex);
    }

    void finish() {
        Host.vertices(mode, vertices);
        vertices.clear();
    }
}
