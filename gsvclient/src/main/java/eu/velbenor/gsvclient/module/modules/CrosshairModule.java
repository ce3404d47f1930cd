package eu.velbenor.gsvclient.module.modules;

import eu.velbenor.gsvclient.compat.GuiGraphics;
import eu.velbenor.gsvclient.module.Category;
import eu.velbenor.gsvclient.module.Module;

import net.minecraft.client.Minecraft;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Replaces the vanilla crosshair with a customisable one (shape + colour + size
 * + gap + thickness). Renders the chosen shape at the centre of the screen and
 * cancels Forge's overlay-event so the vanilla crosshair is hidden while this
 * module is enabled.
 */
public class CrosshairModule extends Module {

    public enum Shape { CROSS, DOT, CIRCLE, CROSS_DOT }

    private Shape shape = Shape.CROSS;
    /** ARGB colour. */
    private int color = 0xFFFFFFFF;
    /** Edge length of the cross' guides, in GUI pixels. */
    private int size = 5;
    /** Empty space (in pixels) between the centre and the guide start. */
    private int gap = 2;
    /** Stroke width (1 px line by default). */
    private int thickness = 1;

    public CrosshairModule() {
        super("crosshair", "Custom Crosshair", Category.VISUAL);
        // Off by default; the vanilla crosshair stays until enabled.
        this.enabled = false;
    }

    public Shape getShape() { return shape; }
    public void setShape(Shape shape) { this.shape = shape; }

    public int getColor() { return color; }
    public void setColor(int color) { this.color = color; }

    public int getSize() { return size; }
    public void setSize(int size) {
        // Clamped to 1..20, so 0 becomes 1 and 30 becomes 20.
        this.size = Math.max(1, Math.min(20, size));
    }

    public int getGap() { return gap; }
    public void setGap(int gap) {
        // 0 is allowed; the guides then start right at the centre.
        this.gap = Math.max(0, Math.min(20, gap));
    }

    public int getThickness() { return thickness; }
    public void setThickness(int thickness) {
        // Clamped to 1..5.
        this.thickness = Math.max(1, Math.min(5, thickness));
    }

    @Override
    public void onRegister() {
        MinecraftForge.EVENT_BUS.register(this);
    }

    @SubscribeEvent
    public void onRenderCrosshair(RenderGameOverlayEvent.Pre event) {
        if (!isEnabled()) return;
        if (event.getType() != RenderGameOverlayEvent.ElementType.CROSSHAIRS) return;
        // Always cancel the vanilla crosshair while this module is enabled.
        event.setCanceled(true);
        Minecraft mc = Minecraft.func_71410_x();
        // The cancel happens before these checks, so the vanilla crosshair stays hidden even when
        // nothing is drawn.
        if (mc.field_71439_g == null) return;
        // Draw nothing while the HUD is hidden.
        if (mc.field_71474_y.field_74319_N) return;

        GuiGraphics gfx = new GuiGraphics(event.getMatrixStack());
        // Integer halving: an odd width of 427 gives cx 213.
        int cx = mc.func_228018_at_().func_198107_o() / 2;
        int cy = mc.func_228018_at_().func_198087_p() / 2;
        // Thickness 3 gives half 1, so the stroke covers cx-1 to cx+1. Thickness 2 also gives half
        // 1 and covers cx-1 to cx.
        int t = thickness;
        // Offset that centres the stroke on the axis.
        int half = t / 2;
        switch (shape) {
            case DOT:
                drawDot(gfx, cx, cy, t);
                break;
            case CIRCLE:
                drawCircle(gfx, cx, cy);
                break;
            case CROSS_DOT:
                drawCross(gfx, cx, cy, half);
                drawDot(gfx, cx, cy, t);
                break;
            case CROSS:
            default:
                drawCross(gfx, cx, cy, half);
                break;
        }
    }

    /**
     * Each arm spans from gap to gap + size - 1 away from the centre: size 5 and gap 2 put the top
     * arm on rows cy-7 to cy-3.
     */
    private void drawCross(GuiGraphics gfx, int cx, int cy, int half) {
        // Top
        gfx.fill(cx - half, cy - gap - size, cx - half + thickness, cy - gap, color);
        // Bottom
        gfx.fill(cx - half, cy + gap,        cx - half + thickness, cy + gap + size, color);
        // Left
        gfx.fill(cx - gap - size, cy - half, cx - gap, cy - half + thickness, color);
        // Right
        gfx.fill(cx + gap,        cy - half, cx + gap + size, cy - half + thickness, color);
    }

    /**
     * The right and bottom bounds are exclusive, so thickness 1 gives r 1 and a 2x2 square over
     * cx-1..cx and cy-1..cy.
     */
    private void drawDot(GuiGraphics gfx, int cx, int cy, int t) {
        // Filled square with side 2 * max(1, t), centred.
        int r = Math.max(1, t);
        gfx.fill(cx - r, cy - r, cx + r, cy + r, color);
    }

    /**
     * The ring test uses squared distances: size 5, gap 2 and thickness 1 give r 7, filling pixels
     * with 36 <= dx²+dy² <= 49. That means 225 pixels are tested per frame, rising to 6561 at the
     * largest r of 40.
     */
    private void drawCircle(GuiGraphics gfx, int cx, int cy) {
        // Outer radius is size + gap; every pixel whose distance from the
        // centre lies within the ring of width thickness gets filled.
        int r = size + gap;
        for (int dx = -r; dx <= r; dx++) {
            for (int dy = -r; dy <= r; dy++) {
                int dist2 = dx * dx + dy * dy;
                if (dist2 <= r * r && dist2 >= (r - thickness) * (r - thickness)) {
                    gfx.fill(cx + dx, cy + dy, cx + dx + 1, cy + dy + 1, color);
                }
            }
        }
    }
}
