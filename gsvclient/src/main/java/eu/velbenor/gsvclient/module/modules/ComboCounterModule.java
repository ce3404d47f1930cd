package eu.velbenor.gsvclient.module.modules;

import eu.velbenor.gsvclient.ThemeColors;
import eu.velbenor.gsvclient.compat.GuiGraphics;
import eu.velbenor.gsvclient.module.HudModule;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Counts successive melee hits by the local player on living entities. Resets
 * after {@link #RESET_MS} of inactivity. Works client-side from
 * {@link AttackEntityEvent}, so it doesn't rely on the server to acknowledge
 * the hit.
 */
public class ComboCounterModule extends HudModule {

    /**
     * A gap longer than 3 s between hits starts a new streak.
     */
    private static final long RESET_MS = 3000L;

    private int combo = 0;
    private int bestCombo = 0;
    private long lastHit = 0L;

    public ComboCounterModule() {
        super("combo_counter", "Combo Counter", /* default x */ 2, /* default y */ 74);
        // Off by default.
        this.enabled = false;
    }

    @Override
    public void onRegister() {
        MinecraftForge.EVENT_BUS.register(this);
    }

    @SubscribeEvent
    public void onAttack(AttackEntityEvent event) {
        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71439_g == null) return;
        if (event.getEntity() != mc.field_71439_g) return;
        Entity target = event.getTarget();
        if (!(target instanceof LivingEntity)) return;
        long now = System.currentTimeMillis();
        // The comparison is strict, so exactly 3000 ms since the last hit still continues the
        // streak. Because lastHit starts at 0, the first hit always resets before counting 1.
        if (now - lastHit > RESET_MS) {
            combo = 0;
        }
        combo++;
        lastHit = now;
        // bestCombo is never reset, so it keeps the highest streak seen since the module was
        // created.
        if (combo > bestCombo) bestCombo = combo;
    }

    @Override
    public void renderHud(GuiGraphics gfx, float partialTick) {
        // After the timeout fires for a fully stale combo, blank out so we're
        // not lying to the player about a still-active streak.
        if (combo > 0 && System.currentTimeMillis() - lastHit > RESET_MS) {
            combo = 0;
        }
        String text = "Combo: " + combo + " (Best: " + bestCombo + ")";
        // Orange at >= 5 hits, otherwise the normal text colour, so the streak
        // visually escalates.
        int color = combo >= 5 ? ThemeColors.TEXT_HIGHLIGHT : ThemeColors.TEXT_WARM;
        drawText(gfx, text, x, y, color);
    }

    @Override public int getWidth()  { return 140; }
    @Override public int getHeight() { return 10;  }
}
