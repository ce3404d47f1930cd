// Stand-in for the host (Minecraft 1.16.5): a map colour.
package net.minecraft.block.material;

public class MaterialColor {
    /** AIR */
    public static final MaterialColor field_151660_b = new MaterialColor(0);

    /** RGB */
    public final int colorValue;

    public MaterialColor(int colorValue) {
        this.colorValue = colorValue;
    }

    /** getMapColor: the RGB shaded by brightness 3 (darkest), 0, 1 or 2 (brightest), opaque. */
    public int func_151643_b(int brightness) {
        int f = brightness == 3 ? 135 : brightness == 2 ? 255 : brightness == 0 ? 180 : 220;
        int r = (colorValue >> 16 & 255) * f / 255, g = (colorValue >> 8 & 255) * f / 255, b = (colorValue & 255) * f / 255;
        return 0xFF000000 | r << 16 | g << 8 | b;
    }
}
