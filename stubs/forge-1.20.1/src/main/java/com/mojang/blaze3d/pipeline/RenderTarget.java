// Stand-in for the host (Minecraft 1.20.1): a frame buffer with its size; counts how often it was bound for writing.
package com.mojang.blaze3d.pipeline;

public class RenderTarget {
    public int f_83915_; // width
    public int f_83916_; // height
    public int writeBinds;

    public RenderTarget(int width, int height) {
        resize(width, height);
    }

    public void resize(int width, int height) {
        f_83915_ = width;
        f_83916_ = height;
    }

    /** bindWrite */
    public void m_83947_(boolean setViewport) {
        writeBinds++;
    }
}
