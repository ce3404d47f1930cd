// Stand-in for the host (Minecraft 1.20.1): an entity at a position in a level; tick() counts the ticks whose body ran.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class Entity {
    private final EntityType<?> type;
    protected final Level level;
    public double x, y, z;
    public float yRot, xRot;
    public float width = 0.6f, height = 1.8f;
    /** How many times the body of tick() ran. */
    public int ticks;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public void tick() {
        ticks++;
    }

    /** Forge: asked by the level before each tick; false skips that tick. */
    public boolean canUpdate() {
        return true;
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** level */
    public Level m_9236_() {
        return level;
    }

    /** getType */
    public EntityType<?> m_6095_() {
        return type;
    }

    /** position */
    public Vec3 m_20182_() {
        return new Vec3(x, y, z);
    }

    /** getX */
    public double m_20185_() {
        return x;
    }

    /** getY */
    public double m_20186_() {
        return y;
    }

    /** getZ */
    public double m_20189_() {
        return z;
    }

    /** distanceToSqr */
    public double m_20275_(double px, double py, double pz) {
        double dx = x - px, dy = y - py, dz = z - pz;
        return dx * dx + dy * dy + dz * dz;
    }

    /** getBoundingBoxForCulling */
    public AABB m_6921_() {
        return new AABB(x - width / 2, y, z - width / 2, x + width / 2, y + height, z + width / 2);
    }

    @Override
    public String toString() {
        return type + " at " + m_20182_();
    }
}
