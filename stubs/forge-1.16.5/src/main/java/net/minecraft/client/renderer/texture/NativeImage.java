// Stand-in for the host (Minecraft 1.16.5): an image in memory, ABGR pixels.
package net.minecraft.client.renderer.texture;

public class NativeImage {
    public final int width, height;
    public final int[] pixels;

    public NativeImage(int width, int height) {
        this.width = width;
        this.height = height;
        pixels = new int[width * height];
    }

    /** setPixelRGBA (the value is ABGR) */
    public void func_195700_a(int x, int y, int abgr) {
        pixels[y * width + x] = abgr;
    }
}
