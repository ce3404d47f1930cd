// Stand-in for the host (Minecraft 1.16.5): math helpers.
package net.minecraft.util.math;

public class MathHelper {
    public static float func_76126_a(float value) {
        return (float) Math.sin(value);
    }

    public static float func_76129_c(float value) {
        return (float) Math.sqrt(value);
    }

    /** interpolateAngle: from prev towards angle the short way round, in degrees. */
    public static float func_219805_h(float pct, float prev, float angle) {
        return prev + pct * (((angle - prev) % 360 + 540) % 360 - 180);
    }

    /** lerp */
    public static double func_219803_d(double pct, double start, double end) {
        return start + pct * (end - start);
    }
}
