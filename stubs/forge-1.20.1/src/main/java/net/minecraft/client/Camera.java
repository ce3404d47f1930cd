// Stand-in for the host (Minecraft 1.20.1): the camera; each frame it is set at the eyes of the entity it follows.
package net.minecraft.client;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class Camera {
    private Vec3 position = new Vec3(0, 0, 0);
    private float yRot, xRot;
    private boolean initialized;

    public void setup(Entity entity) {
        position = new Vec3(entity.x, entity.y + entity.height * 0.9, entity.z);
        yRot = entity.yRot;
        xRot = entity.xRot;
        initialized = true;
    }

    /** getPosition */
    public Vec3 m_90583_() {
        return position;
    }

    /** isInitialized */
    public boolean m_90593_() {
        return initialized;
    }

    public float getYRot() {
        return yRot;
    }

    public float getXRot() {
        return xRot;
    }
}
