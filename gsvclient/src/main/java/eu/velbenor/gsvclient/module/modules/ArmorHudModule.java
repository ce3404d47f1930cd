package eu.velbenor.gsvclient.module.modules;

import eu.velbenor.gsvclient.compat.GuiGraphics;
import eu.velbenor.gsvclient.module.HudModule;

import net.minecraft.client.Minecraft;
import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;

/**
 * Shows the four worn armour pieces plus their current durability as a column.
 *
 * Layout (vertical, top-down): helmet, chestplate, leggings, boots. Empty slots
 * draw nothing but still take up their row. A small percent-durability number
 * sits next to each item icon. Coordinates read {@code (x, y)} as the top-left
 * of the column; width/height match the footprint of the column drawn with
 * 16x16 icons.
 */
public class ArmorHudModule extends HudModule {

    /**
     * Rows are 18 px apart: a 16 px icon plus 2 px of spacing, so the four rows give the 72 px
     * height reported below.
     */
    private static final int ROW_HEIGHT = 18;

    public ArmorHudModule() {
        super("armor_hud", "Armor HUD",
                /* default x */ 2,
                /* default y */ 60);
    }

    @Override
    public void onRegister() { /* no persistent state */ }

    @Override
    public void renderHud(GuiGraphics gfx, float partialTick) {
        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71439_g == null) return;

        // Offhand isn't part of the armour set — we only read armour slots.
        NonNullList<ItemStack> armor = mc.field_71439_g.field_71071_by.field_70460_b;
        // Empty slots still advance drawY, so each piece keeps its fixed row whatever else is
        // worn.
        int drawY = y;
        // Top-down ordering as people visually expect helmet at top.
        for (int i = 3; i >= 0; i--) {
            ItemStack stack = armor.get(i);
            if (stack.func_190926_b()) {
                drawY += ROW_HEIGHT;
                continue;
            }
            gfx.renderItem(stack, x, drawY);

            // Durability percent (skip non-damageable items)
            int maxDur = stack.func_77958_k();
            // A maxDur of 0 marks items without durability, and skipping them also keeps the
            // division below from dividing by zero.
            if (maxDur > 0) {
                int remaining = maxDur - stack.func_77952_i();
                // Float division, then truncation: 180 of 240 left gives 75, so any damage at all
                // keeps the value below 100.
                int pct = (int) ((remaining / (float) maxDur) * 100f);
                // Colour ramp: green above 50 %, yellow above 20 %, red below.
                int color = pct > 50 ? 0xFF55FF55 : (pct > 20 ? 0xFFFFFF55 : 0xFFFF5555);
                // The strict comparisons above send exactly 50 to yellow and exactly 20 to red.
                String durText = pct + "%";
                // x + 20 leaves room for the 16 px icon plus a 4 px gap before the text.
                gfx.drawString(mc.field_71466_p, durText, x + 20, drawY + 4, color, false);
            }
            drawY += ROW_HEIGHT;
        }
    }

    @Override public int getWidth()  { return 90; }
    @Override public int getHeight() { return 4 * ROW_HEIGHT; }
}
