// Stand-in for the host (Minecraft 1.16.5): draws items as GUI icons; recorded at the given position through RenderSystem's matrix.
package net.minecraft.client.renderer;

import gsv.stubs.mc116.Host;

import net.minecraft.client.gui.FontRenderer;
import net.minecraft.item.ItemStack;

public class ItemRenderer {
    /** renderItemAndEffectIntoGUI: GUI items take no pose, only RenderSystem's matrix, as in the game. */
    public void func_180450_b(ItemStack stack, int x, int y) {
        Host.item(stack, x, y);
    }

    /** renderItemOverlays: count and damage bar, not recorded. */
    public void func_175030_a(FontRenderer font, ItemStack stack, int x, int y) {}
}
