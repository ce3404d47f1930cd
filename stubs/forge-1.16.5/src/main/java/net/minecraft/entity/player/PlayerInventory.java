// Stand-in for the host (Minecraft 1.16.5): a player's inventory; armour slots 0 boots to 3 helmet.
package net.minecraft.entity.player;

import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;

public class PlayerInventory {
    /** armorInventory */
    public final NonNullList<ItemStack> field_70460_b = NonNullList.func_191197_a(4, ItemStack.field_190927_a);
}
