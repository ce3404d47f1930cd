/*
 * Draws an FPS label at the HUD position, reading the leading number of the client's debug text
 * each frame.
 */
package eu.velbenor.gsvclient.module.modules;

import eu.velbenor.gsvclient.ThemeColors;
import eu.velbenor.gsvclient.compat.GuiGraphics;
import eu.velbenor.gsvclient.module.HudModule;

import net.minecraft.client.Minecraft;

/** Simple FPS counter HUD element. */
public class FpsCounterModule extends HudModule {

    public FpsCounterModule() {
        super("fps_counter", "FPS Counter", 2, 2);
    }

    @Override public void onRegister() { }

    @Override
    public void renderHud(GuiGraphics gfx, float partialTick) {
        String text = "FPS: " + currentFps();
        drawText(gfx, text, x, y, ThemeColors.TEXT_WARM);
    }

    private static int currentFps() {
        // The debug string starts with the frame count ("N fps ..."), so we parse the leading digits best-effort.
        String s = Minecraft.func_71410_x().field_71426_K;
        // A null or empty string, or one that does not start with a digit, yields 0.
        if (s == null || s.isEmpty()) return 0;
        int i = 0;
        while (i < s.length() && Character.isDigit(s.charAt(i))) i++;
        if (i == 0) return 0;
        // Example: "57 fps T: inf" stops at index 2 and parses 57; a digit run too long for an int
        // throws and also yields 0.
        try { return Integer.parseInt(s.substring(0, i)); } catch (NumberFormatException e) { return 0; }
    }

    @Override public int getWidth()  { return 60; }
    @Override public int getHeight() { return 10; }
}
