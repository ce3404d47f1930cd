/*
 * Draws two HUD lines each render pass: a one-letter compass direction derived from the player's
 * yaw, and a readable biome name taken from the key the world's biome registry gives for the biome
 * at the player's block. Nothing is drawn until both player and world exist.
 */
package eu.velbenor.gsvclient.module.modules;

import eu.velbenor.gsvclient.ThemeColors;
import eu.velbenor.gsvclient.compat.GuiGraphics;
import eu.velbenor.gsvclient.module.HudModule;

import net.minecraft.client.Minecraft;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.registry.Registry;
import net.minecraft.world.biome.Biome;

/**
 * Renders the player's facing direction (compass) plus the biome at the
 * player's current block position, one line each.
 */
public class DirectionBiomeModule extends HudModule {

    public DirectionBiomeModule() {
        super("direction_biome", "Direction & Biome",
                /* default x */ 2,
                /* default y */ 62);
    }

    @Override
    public void onRegister() { /* no persistent state */ }

    @Override
    public void renderHud(GuiGraphics gfx, float partialTick) {
        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71439_g == null || mc.field_71441_e == null) return;

        // 0°-360° → 4-point compass.
        float yaw = ((mc.field_71439_g.field_70177_z % 360) + 360) % 360;
        // Yaw is unbounded and may be negative, so the double modulo folds it into [0, 360); e.g.
        // -100 becomes 260, which lands in the last branch and gives "O".
        String dir;
        if (yaw < 45 || yaw >= 315) dir = "S";
        else if (yaw < 135)         dir = "W";
        else if (yaw < 225)         dir = "N";
        else                        dir = "O";

        Biome biome =
                mc.field_71441_e.func_226691_t_(mc.field_71439_g.func_233580_cy_());
        // Look the biome's key up in the world's dynamic biome registry.
        ResourceLocation biomeKey = mc.field_71441_e.func_241828_r()
                .func_243612_b(Registry.field_239720_u_)
                .func_177774_c(biome);
        String biomeName;
        if (biomeKey == null) biomeName = "unknown";
        else {
            // Only the key's path is shown, with underscores turned into spaces and just the first
            // letter capitalised, e.g. "dark_forest" gives "Dark forest"; an unregistered biome or
            // an empty path shows "unknown".
            String path = biomeKey.func_110623_a().replace('_', ' ');
            biomeName = path.isEmpty() ? "unknown" : Character.toUpperCase(path.charAt(0)) + path.substring(1);
        }

        drawText(gfx, "Dir: " + dir, x, y, ThemeColors.TEXT_WARM);
        drawText(gfx, "Biome: " + biomeName, x, y + 11, ThemeColors.TEXT_HIGHLIGHT);
    }

    @Override public int getWidth()  { return 130; }
    @Override public int getHeight() { return 22; }
}
