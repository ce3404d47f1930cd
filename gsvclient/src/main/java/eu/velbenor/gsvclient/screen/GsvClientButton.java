/*
 * Draws a button with a one-pixel border and a centered label, whose background turns to the rust
 * accent while the mouse is over it; clicks still go through the inherited press handler.
 */
package eu.velbenor.gsvclient.screen;

import com.mojang.blaze3d.matrix.MatrixStack;

import eu.velbenor.gsvclient.ThemeColors;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.widget.button.Button;
import net.minecraft.util.text.ITextComponent;

/**
 * Benutzerdefinierter Button im dunklen GSV-Client-Stil.
 * Der Press-Handler wird wie bei jedem Button beim Klick ausgefuehrt.
 */
public class GsvClientButton extends Button {

    public GsvClientButton(int x, int y, int width, int height, ITextComponent text, IPressable onPress) {
        super(x, y, width, height, text, onPress);
    }

    @Override
    public void func_230430_a_(MatrixStack poseStack, int mouseX, int mouseY, float partialTick) {
        Minecraft mc = Minecraft.func_71410_x();
        // When field_230694_p_ is false, the method returns before the hover flag is updated or
        // anything is drawn.
        if (!this.field_230694_p_) return;

        // The bounds check is half-open, so a mouse exactly at x1 + width or y1 + height counts as
        // outside.
        this.field_230692_n_ = mouseX >= this.field_230690_l_
            && mouseY >= this.field_230691_m_
            && mouseX < this.field_230690_l_ + this.field_230688_j_
            && mouseY < this.field_230691_m_ + this.field_230689_k_;

        // Hintergrundfarbe: normal oder gehovered
        int bg = field_230692_n_ ? ThemeColors.ACCENT_RUST : ThemeColors.BG_PANEL;
        int border = ThemeColors.ACCENT_BORDER;
        int textColor = ThemeColors.TEXT_WARM;

        int x1 = this.field_230690_l_, y1 = this.field_230691_m_;
        int x2 = x1 + this.field_230688_j_, y2 = y1 + this.field_230689_k_;

        // Fuellung + 1px Rand
        func_238467_a_(poseStack, x1, y1, x2, y2, bg);
        // The border strips are drawn after the fill so they paint over its outer pixels.
        func_238467_a_(poseStack, x1, y1, x2, y1 + 1, border);
        func_238467_a_(poseStack, x1, y2 - 1, x2, y2, border);
        func_238467_a_(poseStack, x1, y1, x1 + 1, y2, border);
        func_238467_a_(poseStack, x2 - 1, y1, x2, y2, border);

        FontRenderer font = mc.field_71466_p;
        // For a width of 100 and a label 40 pixels wide, textX = x1 + 30.
        int textX = x1 + (this.field_230688_j_ - font.func_238414_a_(this.func_230458_i_())) / 2;
        // Uses a text height of 8, so a height of 20 gives textY = y1 + 6.
        int textY = y1 + (this.field_230689_k_ - 8) / 2;
        font.func_243248_b(poseStack, this.func_230458_i_(), textX, textY, textColor);
    }
}
