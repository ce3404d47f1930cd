// Stand-in for the host (Minecraft 1.16.5): a container slot and the stack in it.
package net.minecraft.inventory.container;

import net.minecraft.item.ItemStack;

public class Slot {
    /** slotNumber */
    public final int field_75222_d;
    public ItemStack stack;

    public Slot(int slotNumber, ItemStack stack) {
        field_75222_d = slotNumber;
        this.stack = stack;
    }

    /** getHasStack */
    public boolean func_75216_d() {
        return !stack.func_190926_b();
    }
}
