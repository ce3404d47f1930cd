// Stand-in for the host (Minecraft 1.16.5): an entity with a position, a size and a yaw.
package net.minecraft.entity;

import java.util.UUID;

import net.minecraft.util.math.BlockPos;

public class Entity {
    public double x, y, z;
    /** lastTickPosX, Y, Z: the position at the last tick, which draws interpolate from. */
    public double field_70142_S, field_70137_T, field_70136_U;
    public float width = 0.6f, height = 1.8f;
    /** rotationYaw */
    public float field_70177_z;
    public UUID uuid = UUID.randomUUID();

    public double func_226277_ct_() {
        return x;
    }

    public double func_226278_cu_() {
        return y;
    }

    public double func_226281_cx_() {
        return z;
    }

    /** getHeight */
    public float func_213302_cg() {
        return height;
    }

    /** getPosition */
    public BlockPos func_233580_cy_() {
        return new BlockPos(x, y, z);
    }

    /** getUniqueID */
    public UUID func_110124_au() {
        return uuid;
    }
}
