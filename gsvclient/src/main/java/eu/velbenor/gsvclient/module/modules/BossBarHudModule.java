package eu.velbenor.gsvclient.module.modules;

import com.mojang.blaze3d.matrix.MatrixStack;

import eu.velbenor.gsvclient.compat.GuiGraphics;
import eu.velbenor.gsvclient.module.HudModule;

import net.minecraft.client.Minecraft;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Optional display of the boss-health bar at a custom position / scale, plus a
 * "hide the bars" toggle.
 *
 * <p>Implementation: we hook {@link RenderGameOverlayEvent.Pre} / {@link
 * RenderGameOverlayEvent.Post} for {@link RenderGameOverlayEvent.ElementType#BOSSHEALTH}
 * and apply a {@link MatrixStack} transform to move the bar from its default
 * top-centred position to the configured {@code (x, y, scale)}.
 */
public class BossBarHudModule extends HudModule {

    private boolean hideBars = false;
    /**
     * True only between a Pre that pushed the pose and its matching Post, which keeps push and pop
     * paired.
     */
    private boolean posePushed = false;

    public BossBarHudModule() {
        super("bossbar_hud", "BossBar HUD",
                /* default x */ -1,    // negative = vanilla centred position
                /* default y */ 12);
        // Start off so the vanilla bar is untouched until enabled.
        this.enabled = false;
    }

    public boolean isHideBars() { return hideBars; }
    public void setHideBars(boolean hideBars) { this.hideBars = hideBars; }

    @Override
    public void onRegister() {
        MinecraftForge.EVENT_BUS.register(this);
    }

    /**
     * LOWEST priority runs after other handlers, so a bar another handler already cancelled is
     * left alone and no pose is pushed for it.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public void onBossBarPre(RenderGameOverlayEvent.Pre event) {
        if (!isEnabled()) return;
        if (event.getType() != RenderGameOverlayEvent.ElementType.BOSSHEALTH) return;
        if (event.isCanceled()) return;

        if (hideBars) {
            // Cancelling hides the bar. Nothing is pushed here, so posePushed stays false.
            event.setCanceled(true);
            return;
        }

        Minecraft mc = Minecraft.func_71410_x();
        int screenW = mc.func_228018_at_().func_198107_o();
        // 182 is the bar width, so the vanilla bar starts 91 px left of centre; on a 320-wide
        // screen that is 69.
        int defaultLeft = screenW / 2 - 91;
        int defaultTop = 12;
        // A negative x / y means "use the vanilla default" on that axis.
        int targetLeft = x < 0 ? defaultLeft : x;
        int targetTop = y < 0 ? defaultTop : y;

        MatrixStack pose = event.getMatrixStack();
        pose.func_227860_a_();
        // Translate by the offset from the default spot: with x = 10 on a 320-wide screen the bar
        // moves by -59.
        pose.func_227861_a_(targetLeft - defaultLeft, targetTop - defaultTop, 0.0);
        if (scale != 1.0f) {
            // Scale about the bar's default top-left corner.
            pose.func_227861_a_(defaultLeft, defaultTop, 0.0);
            pose.func_227862_a_(scale, scale, 1.0f);
            pose.func_227861_a_(-defaultLeft, -defaultTop, 0.0);
        }
        posePushed = true;
    }

    @SubscribeEvent
    public void onBossBarPost(RenderGameOverlayEvent.Post event) {
        if (event.getType() != RenderGameOverlayEvent.ElementType.BOSSHEALTH) return;
        // Post does not check isEnabled, so a pose pushed just before the module was disabled is
        // still popped.
        if (posePushed) {
            event.getMatrixStack().func_227865_b_();
            posePushed = false;
        }
    }

    /** Bar content is drawn by vanilla — we don't render anything ourselves. */
    @Override
    public void renderHud(GuiGraphics gfx, float partialTick) {
        // Intentionally empty: the actual drawing flows through the
        // RenderGameOverlayEvent hooks above.
    }

    @Override public int getX() {
        // When x is negative, this reports the same default left edge that the render hook uses.
        if (x < 0) return Minecraft.func_71410_x().func_228018_at_().func_198107_o() / 2 - 91;
        return x;
    }
    @Override public int getWidth()  { return 182; }
    @Override public int getHeight() { return 12; }
}
