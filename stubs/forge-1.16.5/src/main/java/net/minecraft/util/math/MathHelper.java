// Stand-in for the host (Minecraft 1.16.5): math helpers.
package net.minecraft.util.math;

public class MathHelper {
    public static float func_76126_a(float value) {
        return (float) Math.sin(value);
    }

    public static float func_76129_c(float value) {
        return (float) Math.sqrt(value);
    }

    /** lerp */
    public static double func_219803_d(double pct, double start, double end) {
        return start + pct * (end - start);
    }
}
