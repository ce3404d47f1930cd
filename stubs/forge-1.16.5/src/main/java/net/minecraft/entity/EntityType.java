// Stand-in for the host (Minecraft 1.16.5): entity types, by id.
package net.minecraft.entity;

import net.minecraft.entity.item.ItemEntity;

public class EntityType<T extends Entity> {
    /** ITEM */
    public static final EntityType<ItemEntity> field_200765_E = new EntityType<>("minecraft:item");

    public final String id;

    public EntityType(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return id;
    }
}
