/*
 * Draws one line with the local player's position on the HUD each render pass, formatted from the
 * player's x, y and z doubles at the module's x/y offset.
 */
package eu.velbenor.gsvclient.module.modules;

import eu.velbenor.gsvclient.ThemeColors;
import eu.velbenor.gsvclient.compat.GuiGraphics;
import eu.velbenor.gsvclient.module.HudModule;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.PlayerEntity;

/**
 * Shows the player's current coordinates, rounded to whole numbers, at the
 * configured position.
 */
public class CoordinatesModule extends HudModule {

    public CoordinatesModule() {
        super("coordinates", "Coordinates",
                /* default x */ 2,
                /* default y */ 26);
    }

    @Override
    public void onRegister() { /* no persistent state */ }

    @Override
    public void renderHud(GuiGraphics gfx, float partialTick) {
        PlayerEntity player = Minecraft.func_71410_x().field_71439_g;
        if (player == null) return;
        // %.0f rounds to the nearest whole number instead of flooring, so x = 12.6 shows as 13
        // although the player stands in block 12.
        String text = String.format("X: %.0f Y: %.0f Z: %.0f",
                player.func_226277_ct_(), player.func_226278_cu_(), player.func_226281_cx_());
        drawText(gfx, text, x, y, ThemeColors.TEXT_WARM);
    }

    @Override public int getWidth()  { return 140; }
    @Override public int getHeight() { return 10;  }
}
