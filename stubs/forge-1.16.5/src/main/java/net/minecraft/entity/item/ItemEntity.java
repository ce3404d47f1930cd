// Stand-in for the host (Minecraft 1.16.5): a dropped item; its age counts up each tick.
package net.minecraft.entity.item;

import net.minecraft.entity.Entity;
import net.minecraft.item.ItemStack;

public class ItemEntity extends Entity {
    public ItemStack item;
    public int age;

    public ItemEntity(ItemStack item) {
        this.item = item;
        width = height = 0.25f;
    }
}
