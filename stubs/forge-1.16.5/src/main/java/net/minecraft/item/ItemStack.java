// Stand-in for the host (Minecraft 1.16.5): a stack of an item (by id), with damage for items that wear.
package net.minecraft.item;

public class ItemStack {
    /** EMPTY */
    public static final ItemStack field_190927_a = new ItemStack("minecraft:air", 0);

    public final String item;
    public int count;
    public int damage, maxDamage;

    public ItemStack(String item, int count) {
        this.item = item;
        this.count = count;
    }

    public ItemStack(String item, int damage, int maxDamage) {
        this(item, 1);
        this.damage = damage;
        this.maxDamage = maxDamage;
    }

    /** isEmpty */
    public boolean func_190926_b() {
        return count <= 0 || item.equals("minecraft:air");
    }

    /** getMaxDamage */
    public int func_77958_k() {
        return maxDamage;
    }

    /** getDamage */
    public int func_77952_i() {
        return damage;
    }

    @Override
    public String toString() {
        return count == 1 ? item : count + " " + item;
    }
}
