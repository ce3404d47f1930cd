// Stand-in for the host (Minecraft 1.16.5): the font; every character is 6 wide, formatting codes take no room.
package net.minecraft.client.gui;

import com.mojang.blaze3d.matrix.MatrixStack;

import gsv.stubs.mc116.Host;

import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.util.math.vector.Matrix4f;
import net.minecraft.util.text.ITextComponent;

public class FontRenderer {
    /** FONT_HEIGHT */
    public final int field_78288_b = 9;

    /** getStringWidth */
    public int func_78256_a(String text) {
        return text.replaceAll("\u00a7.", "").length() * 6;
    }

    /** getStringPropertyWidth */
    public int func_238414_a_(ITextComponent text) {
        return func_78256_a(text.getString());
    }

    /** drawStringWithShadow */
    public int func_238405_a_(MatrixStack pose, String text, float x, float y, int color) {
        return draw(pose.func_227866_c_().func_227870_a_(), text, x, y, color, true, false);
    }

    /** drawString */
    public int func_238421_b_(MatrixStack pose, String text, float x, float y, int color) {
        return draw(pose.func_227866_c_().func_227870_a_(), text, x, y, color, false, false);
    }

    /** drawTextWithShadow */
    public int func_243246_a(MatrixStack pose, ITextComponent text, float x, float y, int color) {
        return func_238405_a_(pose, text.getString(), x, y, color);
    }

    /** drawText */
    public int func_243248_b(MatrixStack pose, ITextComponent text, float x, float y, int color) {
        return func_238421_b_(pose, text.getString(), x, y, color);
    }

    /** renderString into a buffer, e.g. in the world */
    public int func_228079_a_(String text, float x, float y, int color, boolean shadow, Matrix4f matrix,
                              IRenderTypeBuffer buffer, boolean seeThrough, int background, int light) {
        return draw(matrix, text, x, y, color, shadow, true);
    }

    private int draw(Matrix4f matrix, String text, float x, float y, int color, boolean shadow, boolean world) {
        // A colour without alpha is drawn opaque, as the game does.
        Host.text(matrix, text, x, y, (color & 0xFC000000) == 0 ? color | 0xFF000000 : color, shadow, world);
        return (int) x + func_78256_a(text) + (shadow ? 1 : 0);
    }
}
