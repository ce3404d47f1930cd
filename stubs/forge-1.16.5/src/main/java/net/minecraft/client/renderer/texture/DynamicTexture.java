// Stand-in for the host (Minecraft 1.16.5): a texture drawn from an image in memory; uploads are counted.
package net.minecraft.client.renderer.texture;

public class DynamicTexture {
    private final NativeImage image;
    public int uploads;

    public DynamicTexture(int width, int height, boolean clear) {
        image = new NativeImage(width, height);
    }

    /** getTextureData */
    public NativeImage func_195414_e() {
        return image;
    }

    /** updateDynamicTexture */
    public void func_110564_a() {
        uploads++;
    }
}
