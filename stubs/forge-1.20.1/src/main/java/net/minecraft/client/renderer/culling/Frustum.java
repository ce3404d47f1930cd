// Stand-in for the host (Minecraft 1.20.1): the view frustum, taken as a cone around the camera's look direction.
package net.minecraft.client.renderer.culling;

import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class Frustum {
    public final Vec3 origin;
    private final double fx, fy, fz, halfAngle;

    /** yRot and xRot in degrees as the game keeps them; halfAngle in degrees from the look direction. */
    public Frustum(Vec3 origin, float yRot, float xRot, double halfAngle) {
        this.origin = origin;
        double yaw = Math.toRadians(yRot), pitch = Math.toRadians(xRot);
        fx = -Math.sin(yaw) * Math.cos(pitch);
        fy = -Math.sin(pitch);
        fz = Math.cos(yaw) * Math.cos(pitch);
        this.halfAngle = Math.toRadians(halfAngle);
    }

    /** isVisible: some part of the box lies within the cone. */
    public boolean m_113029_(AABB box) {
        Vec3 c = box.getCenter();
        double dx = c.f_82479_ - origin.f_82479_, dy = c.f_82480_ - origin.f_82480_, dz = c.f_82481_ - origin.f_82481_;
        double dist = Math.sqrt(dx * dx + dy * dy + dz * dz);
        double rx = box.maxX - box.minX, ry = box.maxY - box.minY, rz = box.maxZ - box.minZ;
        double radius = Math.sqrt(rx * rx + ry * ry + rz * rz) / 2;
        if (dist <= radius) return true;
        double angle = Math.acos(Math.max(-1, Math.min(1, (dx * fx + dy * fy + dz * fz) / dist)));
        return angle <= halfAngle + Math.asin(radius / dist);
    }
}
