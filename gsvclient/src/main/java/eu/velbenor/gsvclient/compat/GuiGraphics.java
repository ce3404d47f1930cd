package eu.velbenor.gsvclient.compat;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.AbstractGui;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.renderer.ItemRenderer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.ITextComponent;

/**
 * Wrapper de dessin 1.16.5 : contient une MatrixStack et délègue vers les
 * méthodes d'AbstractGui et de FontRenderer pour tous les dessins.
 */
public class GuiGraphics extends AbstractGui {

    /**
     * Every draw call in this class goes through this one stack. Anything pushed via pose()
     * applies to all later calls until it is popped.
     */
    private final MatrixStack poseStack;

    public GuiGraphics(MatrixStack poseStack) {
        this.poseStack = poseStack;
    }

    /** MatrixStack passée au constructeur — y pousser/pop pour transformer le contexte. */
    public MatrixStack pose() { return poseStack; }

    // ── Drawing primitives ──────────────────────────────────────────────────

    public void fill(int x1, int y1, int x2, int y2, int color) {
        AbstractGui.func_238467_a_(poseStack, x1, y1, x2, y2, color);
    }

    /** Dégradé vertical top→bottom. */
    public void fillGradient(int x1, int y1, int x2, int y2, int colorFrom, int colorTo) {
        // This is an inherited instance method of AbstractGui, which is why the class extends it
        // and calls super instead of a static helper.
        super.func_238468_a_(poseStack, x1, y1, x2, y2, colorFrom, colorTo);
    }

    /**
     * Both branches return the font call's result unchanged. The shadow flag only picks which font
     * method is used.
     */
    public int drawString(FontRenderer font, String text, int x, int y, int color, boolean dropShadow) {
        if (dropShadow) {
            return font.func_238405_a_(poseStack, text, x, y, color);
        } else {
            return font.func_238421_b_(poseStack, text, x, y, color);
        }
    }

    public int drawString(FontRenderer font, ITextComponent text, int x, int y, int color, boolean dropShadow) {
        if (dropShadow) {
            return font.func_243246_a(poseStack, text, x, y, color);
        } else {
            return font.func_243248_b(poseStack, text, x, y, color);
        }
    }

    public void drawCenteredString(FontRenderer font, String text, int centerX, int y, int color) {
        // The width is halved as a float, so odd widths centre on a half pixel. For example, width
        // 41 at centerX 100 starts at 79.5. Centred text uses the same call as the shadow branch
        // above.
        float width = font.func_78256_a(text);
        font.func_238405_a_(poseStack, text, centerX - width / 2.0F, y, color);
    }

    public void drawCenteredString(FontRenderer font, ITextComponent text, int centerX, int y, int color) {
        float width = font.func_238414_a_(text);
        font.func_243246_a(poseStack, text, centerX - width / 2.0F, y, color);
    }

    /** Blit d'une texture. */
    public void blit(ResourceLocation texture, int x, int y,
                     int destW, int destH,
                     float u, float v,
                     int srcW, int srcH,
                     int texW, int texH) {
        // The blit draws with whatever texture is bound, so binding must happen first.
        Minecraft.func_71410_x().func_110434_K().func_110577_a(texture);
        AbstractGui.func_238466_a_(poseStack, x, y, destW, destH, u, v, srcW, srcH, texW, texH);
    }

    /** Applique une couleur RGBA globale au prochain draw (utile pour le blit de textures). */
    public void setColor(float r, float g, float b, float a) {
        // This sets global render state, which stays in effect for later draws until something
        // changes it again.
        RenderSystem.color4f(r, g, b, a);
    }

    /** Sans effet. */
    public void flush() {}

    /** Accès au FontRenderer courant. */
    public FontRenderer font() {
        return Minecraft.func_71410_x().field_71466_p;
    }

    /** Rendu d'un item comme icône 2D, avec son overlay. */
    public void renderItem(ItemStack stack, int x, int y) {
        Minecraft mc   = Minecraft.func_71410_x();
        ItemRenderer ir = mc.func_175599_af();
        // GUI items draw through RenderSystem's matrix, not the pose: carry the pose onto it.
        RenderSystem.pushMatrix();
        RenderSystem.multMatrix(poseStack.func_227866_c_().func_227870_a_());
        ir.func_180450_b(stack, x, y);
        ir.func_175030_a(mc.field_71466_p, stack, x, y);
        RenderSystem.popMatrix();
        // Depth testing is left enabled after every item draw, regardless of its state before the
        // call.
        RenderSystem.enableDepthTest();
    }
}
