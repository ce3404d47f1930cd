// Stand-in for the host (Minecraft 1.16.5): the window's GUI-scaled size (1280x720 at GUI scale 3).
package net.minecraft.client;

public class MainWindow {
    public int scaledWidth = 427, scaledHeight = 240;

    /** getScaledWidth */
    public int func_198107_o() {
        return scaledWidth;
    }

    /** getScaledHeight */
    public int func_198087_p() {
        return scaledHeight;
    }
}
