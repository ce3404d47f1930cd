// Stand-in for the host (Minecraft 1.16.5): a rotation.
package net.minecraft.util.math.vector;

public class Quaternion {
    /**
     * Fixed here, unlike the game's Quaternion, whose components change in place, as when it
     * multiplies.
     */
    public final float x, y, z, w;

    public Quaternion(float x, float y, float z, float w) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.w = w;
    }

    public Quaternion(Vector3f axis, float angle, boolean degrees) {
        this(axis.x * sinHalf(angle, degrees), axis.y * sinHalf(angle, degrees), axis.z * sinHalf(angle, degrees),
                (float) Math.cos((degrees ? Math.toRadians(angle) : angle) / 2));
    }

    private static float sinHalf(float angle, boolean degrees) {
        return (float) Math.sin((degrees ? Math.toRadians(angle) : angle) / 2);
    }
}
