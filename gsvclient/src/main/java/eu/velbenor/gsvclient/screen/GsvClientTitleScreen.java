/*
 * Replaces the main menu with a centred column of buttons over a gradient background, plus a
 * scaled title, a pulsing subtitle and a branding line at the bottom left. Init lays out three
 * full-width buttons and a bottom row split into two halves. Render redraws everything each frame
 * and uses tickCount, advanced once per tick, to animate the subtitle's transparency.
 */
package eu.velbenor.gsvclient.screen;

import com.mojang.blaze3d.matrix.MatrixStack;

import eu.velbenor.gsvclient.ThemeColors;
import eu.velbenor.gsvclient.compat.GuiGraphics;

import net.minecraft.client.gui.screen.MultiplayerScreen;
import net.minecraft.client.gui.screen.OptionsScreen;
import net.minecraft.client.gui.screen.Screen;
import net.minecraft.client.gui.screen.WorldSelectionScreen;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.text.StringTextComponent;

/**
 * GSV Custom Title Screen mit Apocalypse-Theme.
 * Dunkler Hintergrund mit orangenem Akzent.
 */
public class GsvClientTitleScreen extends Screen {

    private int tickCount = 0;

    public GsvClientTitleScreen() {
        super(new StringTextComponent("GSV Client"));
    }

    @Override
    protected void func_231160_c_() {
        int centerX = this.field_230708_k_ / 2;
        // The column starts 20 px below the vertical centre. Each row sits bh + gap = 24 px below
        // the previous one.
        int buttonY = this.field_230709_l_ / 2 + 20;
        int bw = 200;
        int bh = 20;
        int gap = 4;

        // Einzelspieler
        this.func_230480_a_(new GsvClientButton(centerX - bw / 2, buttonY, bw, bh,
                new StringTextComponent("Einzelspieler"),
                btn -> this.field_230706_i_.func_147108_a(
                        new WorldSelectionScreen(this))));

        // Mehrspieler
        this.func_230480_a_(new GsvClientButton(centerX - bw / 2, buttonY + bh + gap, bw, bh,
                new StringTextComponent("Mehrspieler"),
                btn -> this.field_230706_i_.func_147108_a(
                        new MultiplayerScreen(this))));

        // G-SV Beitreten
        this.func_230480_a_(new GsvClientButton(centerX - bw / 2, buttonY + (bh + gap) * 2, bw, bh,
                new StringTextComponent("\u2620 G-SV BEITRETEN"),
                btn -> this.field_230706_i_.func_147108_a(
                        new MultiplayerScreen(this))));

        // Optionen
        int halfBW = (bw - gap) / 2;
        // halfBW is (200 - 4) / 2 = 98, so the two half-width buttons plus the 4 px gap between
        // them fill exactly the 200 px column.
        this.func_230480_a_(new GsvClientButton(centerX - bw / 2, buttonY + (bh + gap) * 3, halfBW, bh,
                new StringTextComponent("Optionen"),
                btn -> this.field_230706_i_.func_147108_a(
                        new OptionsScreen(this, this.field_230706_i_.field_71474_y))));

        // Beenden
        this.func_230480_a_(new GsvClientButton(centerX - bw / 2 + halfBW + gap, buttonY + (bh + gap) * 3, halfBW, bh,
                new StringTextComponent("Beenden"),
                btn -> this.field_230706_i_.func_71400_g()));
    }

    @Override
    public void func_230430_a_(MatrixStack poseStack, int mouseX, int mouseY, float partialTick) {
        GuiGraphics gfx = new GuiGraphics(poseStack);

        // Apocalypse Gradient Background
        gfx.fillGradient(0, 0, this.field_230708_k_, this.field_230709_l_,
                ThemeColors.BG_DARK, ThemeColors.BG_PANEL);

        // Epic Title
        float scale = 3.4f;
        // Scaling by 3.4 also multiplies the coordinates, so the centre and the height fraction
        // are divided by the scale first; width / scale / 2 therefore lands at width / 2 on
        // screen. The entry is closed again so the later text is drawn at normal size.
        gfx.pose().func_227860_a_();
        gfx.pose().func_227862_a_(scale, scale, 1.0f);
        gfx.drawCenteredString(this.field_230712_o_, "G-SV",
                (int) (this.field_230708_k_ / scale / 2),
                (int) (this.field_230709_l_ / scale / 4),
                ThemeColors.ACCENT_RUST);
        gfx.pose().func_227865_b_();

        // Subtitle pulsierend orange
        float pulse = 0.5f + 0.5f * MathHelper.func_76126_a(tickCount * 0.05f);
        // Alpha never drops below 80, so the subtitle doesn't vanish at the low point of the
        // pulse. For example, a pulse of 0.1 gives 25, which is raised to 80.
        int subtitleAlpha = Math.max(80, (int) (pulse * 255));
        // The alpha goes into the top byte, above the fixed 0xFF8C42 colour.
        int subtitleColor = (subtitleAlpha << 24) | 0xFF8C42;
        gfx.drawCenteredString(this.field_230712_o_, "\u00a7o\u2620 Apocalypse \u2620",
                this.field_230708_k_ / 2, this.field_230709_l_ / 4 + 32,
                subtitleColor);

        // Version / Branding bottom left
        gfx.drawString(this.field_230712_o_, "GSV Client v1.2.0", 2, this.field_230709_l_ - 10, ThemeColors.TEXT_WARM, false);

        // The parent draws the buttons after the background and text, so they stay on top.
        super.func_230430_a_(poseStack, mouseX, mouseY, partialTick);
    }

    @Override
    public void func_231023_e_() {
        // The only animation state. It grows with no reset, and render turns it into the pulse
        // value.
        tickCount++;
    }

    @Override
    public boolean func_231178_ax__() {
        return false;
    }
}
