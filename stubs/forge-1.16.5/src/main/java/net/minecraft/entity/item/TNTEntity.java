// Stand-in for the host (Minecraft 1.16.5): lit TNT; its fuse counts down each tick.
package net.minecraft.entity.item;

import net.minecraft.entity.Entity;

public class TNTEntity extends Entity {
    public int fuse = 80;

    public TNTEntity() {
        width = height = 0.98f;
    }

    /** getFuse: the ticks left, counted down each tick (getFuseDataValue would keep the spawn value on the client). */
    public int func_184536_l() {
        return fuse;
    }
}
