// Stand-in for the host (Minecraft 1.16.5): a potion effect kind: name and colour.
package net.minecraft.potion;

import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;

public class Effect {
    public final String name;
    public final int color;

    public Effect(String name, int color) {
        this.name = name;
        this.color = color;
    }

    /** getDisplayName */
    public ITextComponent func_199286_c() {
        return new StringTextComponent(name);
    }

    /** getLiquidColor */
    public int func_76401_j() {
        return color;
    }
}
