// Stand-in for the host (Minecraft 1.20.1): an entity type with its spawn category.
package net.minecraft.world.entity;

public class EntityType<T extends Entity> {
    private final String id;
    private final MobCategory category;

    public EntityType(String id, MobCategory category) {
        this.id = id;
        this.category = category;
    }

    /** getCategory */
    public MobCategory m_20674_() {
        return category;
    }

    @Override
    public String toString() {
        return id;
    }
}
