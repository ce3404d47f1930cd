package eu.velbenor.gsvclient.module;

import com.mojang.blaze3d.systems.RenderSystem;

import eu.velbenor.gsvclient.compat.GuiGraphics;

import net.minecraft.client.Minecraft;

/**
 * Base class for modules that render a HUD overlay element.
 *
 * <p>In addition to the position / scale fields, modules can carry a global
 * {@link #opacity} (0.0 – 1.0). The parent {@link #onRenderHud} wraps the
 * subclass {@link #renderHud} call in a blend-enable / {@code setColor(1,1,1,opacity)}
 * pass so every draw inside the subclass is automatically faded. Opacity
 * defaults to {@code 1.0} so existing modules render unchanged.
 */
public abstract class HudModule extends Module {

    protected int   x;
    protected int   y;
    protected float scale;
    /** Global opacity in [0..1]. Applied to every draw call inside {@link #renderHud}. */
    protected float opacity;

    protected HudModule(String id, String displayName, int defaultX, int defaultY) {
        super(id, displayName, Category.HUD);
        this.x = defaultX;
        this.y = defaultY;
        this.scale   = 1.0f;
        this.opacity = 1.0f;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getRawX() {
        return x;
    }

    public int getRawY() {
        return y;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public float getOpacity() {
        return opacity;
    }

    /** Opacity as a 0..100 percentage. */
    public int getOpacityPercent() {
        // Rounds to the nearest percent, so 0.555 gives 56. When opacity is set through
        // setOpacity, the clamp keeps the result within 0..100.
        return Math.round(opacity * 100f);
    }

    public void setOpacity(float opacity) {
        this.opacity = Math.max(0f, Math.min(1f, opacity));
    }

    public void setOpacityPercent(int percent) {
        // Dividing by 100f keeps the fraction, so 50 gives 0.5. Out-of-range input is clamped: 150
        // gives 1.0 and -20 gives 0.
        setOpacity(percent / 100f);
    }

    /**
     * {@inheritDoc}
     *
     * <p>Applies the global {@link #scale} via the pose stack so subclasses
     * draw their content without per-module scale math, and wraps
     * {@link #renderHud} in a blend-enable +
     * {@code setColor(1,1,1,opacity)} pass so the whole element fades
     * together when {@code opacity < 1}. Subclasses call {@link GuiGraphics}
     * normally; every draw is multiplied by the opacity alpha automatically.
     */
    @Override
    public void onRenderHud(GuiGraphics gfx, float partialTick) {
        if (!isEnabled()) {
            return;
        }

        boolean scaled  = scale != 1.0f;
        // Anything at or above 0.999 counts as opaque and skips the blend pass. The 1.0 produced
        // by setOpacityPercent(100) always does.
        boolean faded   = opacity < 0.999f;

        if (scaled) {
            gfx.pose().func_227860_a_();
            // Scaling is about the screen origin, so drawn positions scale too: at scale 2, a draw
            // at x=10 lands at x=20. Z stays 1, so depth is untouched.
            gfx.pose().func_227862_a_(scale, scale, 1.0f);
        }
        if (faded) {
            RenderSystem.enableBlend();
            RenderSystem.defaultBlendFunc();
            gfx.setColor(1f, 1f, 1f, opacity);
        }
        // Restoring in finally matters because the registry catches a throwing module and carries
        // on. Without it, the next module would draw with this one's scale or alpha.
        try {
            renderHud(gfx, partialTick);
        } finally {
            if (faded) {
                // Flush runs while the faded colour is still set, so pending draws take the
                // reduced alpha.
                gfx.flush();
                gfx.setColor(1f, 1f, 1f, 1f);
                RenderSystem.disableBlend();
            }
            if (scaled) {
                gfx.pose().func_227865_b_();
            }
        }
    }

    /**
     * Subclasses draw in the already-scaled coordinate space.
     */
    public abstract void renderHud(GuiGraphics graphics, float partialTick);

    /** Width in pixels before scaling. */
    public abstract int getWidth();

    /** Height in pixels before scaling. */
    public abstract int getHeight();

    // ----------------------------------------------------------------
    // Shared drawing helpers — available to every HUD module
    // ----------------------------------------------------------------

    /** Plain left-aligned text draw without shadow. */
    protected void drawText(GuiGraphics gfx, String text, int drawX, int drawY, int color) {
        gfx.drawString(Minecraft.func_71410_x().field_71466_p, text, drawX, drawY, color, false);
    }
}
