// Stand-in for the host (Minecraft 1.16.5): the GUI drawing primitives; each draw is recorded through its pose.
package net.minecraft.client.gui;

import com.mojang.blaze3d.matrix.MatrixStack;

import gsv.stubs.mc116.Host;

import net.minecraft.client.Minecraft;

public abstract class AbstractGui {
    /** fill */
    public static void func_238467_a_(MatrixStack pose, int x1, int y1, int x2, int y2, int color) {
        Host.fill(pose.func_227866_c_().func_227870_a_(), x1, y1, x2, y2, color);
    }

    /** fillGradient, top colour to bottom colour */
    protected void func_238468_a_(MatrixStack pose, int x1, int y1, int x2, int y2, int colorFrom, int colorTo) {
        Host.gradient(pose.func_227866_c_().func_227870_a_(), x1, y1, x2, y2, colorFrom, colorTo);
    }

    /** blit of the bound texture */
    public static void func_238466_a_(MatrixStack pose, int x, int y, int width, int height, float u, float v,
                                      int uWidth, int vHeight, int textureWidth, int textureHeight) {
        Host.blit(pose.func_227866_c_().func_227870_a_(), Minecraft.func_71410_x().textureManager.bound, x, y, width, height);
    }
}
