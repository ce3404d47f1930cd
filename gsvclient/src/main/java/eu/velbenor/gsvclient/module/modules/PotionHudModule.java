/*
 * Lists the local player's active effects, one line each, showing the effect's display name and
 * remaining time in the effect's own color.
 */
package eu.velbenor.gsvclient.module.modules;

import eu.velbenor.gsvclient.compat.GuiGraphics;
import eu.velbenor.gsvclient.module.HudModule;

import java.util.Collection;

import net.minecraft.client.Minecraft;
import net.minecraft.potion.EffectInstance;

public class PotionHudModule extends HudModule {

    public PotionHudModule() {
        super("potion_hud", "Potion HUD", 2, 140);
    }

    @Override
    public void onRegister() {
        // nothing to listen for
    }

    @Override
    public void renderHud(GuiGraphics gfx, float partialTick) {
        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71439_g == null) {
            return;
        }

        Collection<EffectInstance> effects = mc.field_71439_g.func_70651_bq();
        if (effects.isEmpty()) {
            return;
        }

        // Lines stack downward 11 pixels apart, starting at the module's y. The drawn area grows
        // with the number of effects while getHeight stays at 10.
        int drawY = y;
        for (EffectInstance effect : effects) {
            String name = effect.func_188419_a().func_199286_c().getString();
            String time = formatDuration(effect.func_76459_b());
            String line = name + " " + time;
            // ORing in a full alpha byte makes the effect's color value draw opaque.
            int color = 0xFF000000 | effect.func_188419_a().func_76401_j();

            drawText(gfx, line, x, drawY, color);
            drawY += 11;
        }
    }

    private String formatDuration(int ticks) {
        // Ticks become seconds at 20 per second with integer division, which drops the remainder.
        // For example, 1250 ticks give 62 s, shown as "1m 2s"; 39 ticks give "1s"; anything under
        // 20 gives "0s".
        int totalSeconds = ticks / 20;
        if (totalSeconds >= 60) {
            int minutes = totalSeconds / 60;
            int seconds = totalSeconds % 60;
            return minutes + "m " + seconds + "s";
        }
        return totalSeconds + "s";
    }

    @Override
    public int getWidth() {
        return 120;
    }

    @Override
    public int getHeight() {
        return 10;
    }
}
