package eu.velbenor.gsvclient.screen;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiButton;

/**
 * Benutzerdefinierter Button im dunklen GSV-Client-Stil.
 * Haelt ein optionales {@link Runnable}-Callback.
 */
public class GsvClientButton extends GuiButton {

    /**
     * May be null. Every button in these screens passes null and is handled by ID in the screen's
     * click handler instead.
     */
    public final Runnable onPress;

    public GsvClientButton(int id, int x, int y, int width, int height, String text, Runnable onPress) {
        super(id, x, y, width, height, text);
        this.onPress = onPress;
    }

    @Override
    public void func_146112_a(Minecraft mc, int mouseX, int mouseY) {
        // Hidden buttons draw nothing and keep their previous hover state.
        if (!this.field_146125_m) return;

        // Right and bottom edges are exclusive, matching the filled rectangle below.
        this.field_146123_n = mouseX >= this.field_146128_h
            && mouseY >= this.field_146129_i
            && mouseX < this.field_146128_h + this.field_146120_f
            && mouseY < this.field_146129_i + this.field_146121_g;

        // Hintergrundfarbe: normal oder gehovered
        int bg = field_146123_n ? 0xFFB85C1E : 0xFF1A0A00;
        int border = 0xFFB44A1A;
        int textColor = 0xFFFFD8A8;

        int x1 = this.field_146128_h, y1 = this.field_146129_i;
        int x2 = x1 + this.field_146120_f, y2 = y1 + this.field_146121_g;

        // Fuellung + 1px Rand
        Gui.func_73734_a(x1, y1, x2, y2, bg);
        // Borders are drawn after the fill so they stay visible over it.
        Gui.func_73734_a(x1, y1, x2, y1 + 1, border);
        Gui.func_73734_a(x1, y2 - 1, x2, y2, border);
        Gui.func_73734_a(x1, y1, x1 + 1, y2, border);
        Gui.func_73734_a(x2 - 1, y1, x2, y2, border);

        FontRenderer font = mc.field_71466_p;
        // Centres the label. Example: width 44 and text width 20 give x1 + 12.
        int textX = x1 + (this.field_146120_f - font.func_78256_a(this.field_146126_j)) / 2;
        // 8 is the glyph height used for centring. Height 14 gives y1 + 3.
        int textY = y1 + (this.field_146121_g - 8) / 2;
        font.func_175065_a(this.field_146126_j, textX, textY, textColor, false);
    }
}
