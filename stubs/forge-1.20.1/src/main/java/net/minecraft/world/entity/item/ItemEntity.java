// Stand-in for the host (Minecraft 1.20.1): a dropped item; each tick scans for neighbours to merge with.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    private static final EntityType<ItemEntity> TYPE = new EntityType<>("item", MobCategory.MISC);
    /** How many merge scans ran. */
    public int mergeScans;

    public ItemEntity(Level level) {
        super(TYPE, level);
        width = height = 0.25f;
    }

    @Override
    public void tick() {
        super.tick();
        mergeWithNeighbours();
    }

    private void mergeWithNeighbours() {
        mergeScans++;
    }
}
