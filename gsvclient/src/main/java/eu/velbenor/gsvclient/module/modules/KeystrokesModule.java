/*
 * Draws a small key display showing whether W, A, S, D and both mouse buttons are held, read from
 * the option key bindings each frame. W sits above S in the middle column, A, S and D fill the
 * second row, and the third row holds two half-width LMB and RMB keys. A pressed key swaps its
 * panel background for the rust accent. drawKey and drawKeyWide share the fill, frameKey border
 * and centred-label steps and differ only in width.
 */
package eu.velbenor.gsvclient.module.modules;

import eu.velbenor.gsvclient.ThemeColors;
import eu.velbenor.gsvclient.compat.GuiGraphics;
import eu.velbenor.gsvclient.module.HudModule;

import net.minecraft.client.GameSettings;
import net.minecraft.client.Minecraft;

/**
 * Mini-Tastaturanzeige fuer WASD + Maustasten.
 */
public class KeystrokesModule extends HudModule {

    private static final int KEY_SIZE = 12;
    private static final int GAP = 2;

    public KeystrokesModule() {
        super("keystrokes", "Keystrokes", 200, 120);
    }

    @Override public void onRegister() { }

    @Override
    public void renderHud(GuiGraphics gfx, float partialTick) {
        GameSettings opts = Minecraft.func_71410_x().field_71474_y;
        boolean w   = opts.field_74351_w.func_151470_d();
        boolean s   = opts.field_74368_y.func_151470_d();
        boolean a   = opts.field_74370_x.func_151470_d();
        boolean d   = opts.field_74366_z.func_151470_d();
        boolean lmb = opts.field_74312_F.func_151470_d();
        boolean rmb = opts.field_74313_G.func_151470_d();

        // Each step is KEY_SIZE + GAP = 14 px, so rows start at y, y+14 and y+28 and columns at x,
        // x+14 and x+28.
        int col1X = x + KEY_SIZE + GAP;
        drawKey(gfx, col1X, y, "W", w);
        int row1Y = y + KEY_SIZE + GAP;
        drawKey(gfx, x, row1Y, "A", a);
        drawKey(gfx, col1X, row1Y, "S", s);
        drawKey(gfx, x + (KEY_SIZE + GAP) * 2, row1Y, "D", d);
        int row2Y = y + (KEY_SIZE + GAP) * 2;
        // (3*12 + 2) / 2 = 19 px: LMB, a gap and RMB span the 40 px of three keys, so RMB ends in
        // line with D.
        int wideW = (KEY_SIZE * 3 + GAP) / 2;
        drawKeyWide(gfx, x, row2Y, wideW, "LMB", lmb);
        drawKeyWide(gfx, x + wideW + GAP, row2Y, wideW, "RMB", rmb);
    }

    private void drawKey(GuiGraphics gfx, int kx, int ky, String label, boolean pressed) {
        int bg = pressed ? ThemeColors.ACCENT_RUST : ThemeColors.BG_PANEL;
        gfx.fill(kx, ky, kx + KEY_SIZE, ky + KEY_SIZE, bg);
        // 1px border
        frameKey(gfx, kx, ky, KEY_SIZE, KEY_SIZE, ThemeColors.ACCENT_BORDER);
        int fontW = Minecraft.func_71410_x().field_71466_p.func_78256_a(label);
        // Integer centring: a label wider than 12 px gets a negative offset and overhangs both
        // edges of the key.
        int textX = kx + (KEY_SIZE - fontW) / 2;
        int textY = ky + 2;
        gfx.drawString(Minecraft.func_71410_x().field_71466_p, label, textX, textY, ThemeColors.TEXT_WARM, false);
    }

    private void drawKeyWide(GuiGraphics gfx, int kx, int ky, int w, String label, boolean pressed) {
        int bg = pressed ? ThemeColors.ACCENT_RUST : ThemeColors.BG_PANEL;
        gfx.fill(kx, ky, kx + w, ky + KEY_SIZE, bg);
        frameKey(gfx, kx, ky, w, KEY_SIZE, ThemeColors.ACCENT_BORDER);
        int fontW = Minecraft.func_71410_x().field_71466_p.func_78256_a(label);
        int textX = kx + (w - fontW) / 2;
        int textY = ky + 2;
        gfx.drawString(Minecraft.func_71410_x().field_71466_p, label, textX, textY, ThemeColors.TEXT_WARM, false);
    }

    private void frameKey(GuiGraphics gfx, int kx, int ky, int w, int h, int color) {
        // abgeflachter Rahmen mit 1px Breite
        gfx.fill(kx, ky, kx + w, ky + 1, color);
        gfx.fill(kx, ky + h - 1, kx + w, ky + h, color);
        gfx.fill(kx, ky, kx + 1, ky + h, color);
        gfx.fill(kx + w - 1, ky, kx + w, ky + h, color);
    }

    /**
     * 40 px both ways: three 12 px keys plus two 2 px gaps, so the last row ends at y+28+12.
     */
    @Override public int getWidth()  { return KEY_SIZE * 3 + GAP * 2; }
    @Override public int getHeight() { return KEY_SIZE * 3 + GAP * 2; }
}
