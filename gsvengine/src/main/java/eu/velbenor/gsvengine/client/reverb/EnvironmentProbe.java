package eu.velbenor.gsvengine.client.reverb;

import eu.velbenor.gsvengine.config.GSVConfig;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Probes the 3D geometry around the listener and computes a {@link ReverbParams}
 * descriptor that matches the resulting acoustic environment.
 *
 * <p>Uses a Fibonacci-sphere ray pattern ({@code reverbProbeCount} rays) for an
 * even spatial distribution; each ray is one block clip, so probing costs N
 * traces per invocation. The raw measurements are:
 * <ul>
 *   <li>{@code enclosure} — fraction of rays that hit a block within MAX_RAY.</li>
 *   <li>{@code avgDist} — average distance to the first solid block,
 *       counting misses as the MAX_RAY length.</li>
 *   <li>{@code avgReflect} — average of {@link SoundType}-keyed reflectivity
 *       values over the hit blocks.</li>
 * </ul>
 *
 * <p>These three numbers feed into {@link #mapToParams}, whose result is
 * submitted to {@link ReverbEngine}.
 */
public final class EnvironmentProbe {

    private static final EnvironmentProbe INSTANCE = new EnvironmentProbe();

    public static EnvironmentProbe get() { return INSTANCE; }

    private EnvironmentProbe() {}

    /** Maximum ray length in blocks. */
    private static final double MAX_RAY = 20.0;

    private int tickCounter = 0;

    /**
     * Cheap to early-return when disabled. Probes once every
     * {@code reverbUpdateIntervalTicks} calls and submits the result to
     * {@link ReverbEngine#submitParams}.
     */
    public void tick() {
        if (!GSVConfig.CLIENT.enableReverb.get()) return;

        Minecraft mc = Minecraft.m_91087_();
        if (mc == null || mc.f_91073_ == null || mc.f_91074_ == null) return;

        int interval = GSVConfig.CLIENT.reverbUpdateIntervalTicks.get();
        // Pre-increment: with an interval of 5, probing happens on the 5th, 10th and later calls;
        // an interval of 1 or less probes every call.
        if (++tickCounter < interval) return;
        tickCounter = 0;

        Camera cam = mc.f_91063_ != null ? mc.f_91063_.m_109153_() : null;
        // The counter is already reset, so after a skip the next attempt waits a full interval.
        if (cam == null || !cam.m_90593_()) return;

        Vec3 origin = cam.m_90583_();
        ReverbParams params = probe(mc, origin);
        ReverbEngine.get().submitParams(params);
    }

    /** Casts the probe rays from {@code origin} and maps the results. */
    private ReverbParams probe(Minecraft mc, Vec3 origin) {
        int rays = GSVConfig.CLIENT.reverbProbeCount.get();
        Vec3[] dirs = fibonacciDirections(rays);

        int hits = 0;
        double distSum = 0.0;
        double reflectSum = 0.0;

        ClientLevel level = mc.f_91073_;
        LocalPlayer player = mc.f_91074_;

        for (Vec3 dir : dirs) {
            Vec3 end = origin.m_82549_(dir.m_82490_(MAX_RAY));
            BlockHitResult hit = level.m_45547_(new ClipContext(origin, end,
                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player));
            if (hit != null && hit.m_6662_() == HitResult.Type.BLOCK) {
                double d = origin.m_82554_(hit.m_82450_());
                hits++;
                distSum += d;
                reflectSum += reflectivityOf(level.m_8055_(hit.m_82425_()));
            } else {
                // A miss counts as a full-length ray, so open directions raise avgDist without
                // adding to enclosure.
                distSum += MAX_RAY;
            }
        }

        double enclosure = (double) hits / rays;           // 0..1
        double avgDist = distSum / rays;                    // 0..MAX_RAY
        // 0.5 is only a default for zero hits, and zero enclosure returns DRY anyway.
        double avgReflect = hits > 0 ? reflectSum / hits : 0.5;  // 0..1

        return mapToParams(enclosure, avgDist, avgReflect);
    }

    /**
     * Convert raw measurements to a {@link ReverbParams} preset.
     */
    private ReverbParams mapToParams(double enclosure, double avgDist, double avgReflect) {
        // Too little enclosure → dry
        if (enclosure < 0.3) return ReverbParams.DRY;

        // Room size factor: 0 (small) .. 1 (open). Distance of 1.5 blocks
        // → 0 (tiny); 20 blocks (max ray) → 1 (open field).
        double sizeF = clamp((avgDist - 1.5) / 18.5, 0.0, 1.0);

        // Decay 0.5..5.0 s, biased longer for high-reflect, scaled by size
        float decay = (float) (0.5 + sizeF * 4.5 * (0.5 + 0.5 * avgReflect));

        // Overall gain: more enclosure → more wet, capped at 0.32.
        float gain = (float) (0.32 * clamp((enclosure - 0.3) / 0.7, 0.0, 1.0));

        // High-frequency gain (brightness): higher for reflective surfaces
        float gainHf = (float) (0.3 + 0.65 * avgReflect);

        // High-frequency decay ratio: higher for reflective surfaces
        float decayHfRatio = (float) (0.6 + 0.5 * avgReflect);

        // Early reflections are strongest in small reflective spaces;
        // late reverb gets louder with size
        float reflections = (float) (0.05 + 0.25 * (1.0 - sizeF) * avgReflect);
        // Ranges from 0.8 to 2.0 as sizeF goes from 0 to 1.
        float lateGain   = (float) (0.8 + 1.2 * sizeF);

        // Density follows enclosure, diffusion follows size
        float density  = (float) (0.4 + 0.6 * enclosure);
        // enclosure is at least 0.3 here, so density spans 0.58 to 1.0 and diffusion spans 0.6 to
        // 1.0.
        float diffusion = (float) (0.6 + 0.4 * sizeF);

        // Example: enclosure 0.65, avgDist 10 and avgReflect 0.95 give sizeF ≈ 0.46, decay ≈ 2.52
        // s, gain 0.16 and gainHf ≈ 0.92. The 18.5 divisor equals MAX_RAY minus 1.5, so changing
        // MAX_RAY changes the size scale.
        return new ReverbParams(decay, gain, gainHf, decayHfRatio,
            reflections, lateGain, density, diffusion);
    }

    /** Reflectivity table keyed on SoundType. */
    private double reflectivityOf(BlockState state) {
        // Null and air states get 0.3.
        if (state == null || state.m_60795_()) return 0.3;

        SoundType s = state.m_60827_();
        // Least reflective group
        if (s == SoundType.f_56745_ || s == SoundType.f_56747_ || s == SoundType.f_154681_
                || s == SoundType.f_56740_ || s == SoundType.f_56746_ || s == SoundType.f_56752_
                || s == SoundType.f_56751_ || s == SoundType.f_56750_ || s == SoundType.f_154669_) {
            return 0.12;
        }
        // Moderately reflective group
        if (s == SoundType.f_56736_ || s == SoundType.f_56739_ || s == SoundType.f_56754_
                || s == SoundType.f_56748_) {
            return 0.45;
        }
        // Most reflective group
        if (s == SoundType.f_56742_ || s == SoundType.f_56743_ || s == SoundType.f_56744_
                || s == SoundType.f_56749_ || s == SoundType.f_154677_ || s == SoundType.f_56725_
                || s == SoundType.f_56721_) {
            return 0.95;
        }
        // Any sound type outside the three groups gets 0.6.
        return 0.6;
    }

    /**
     * Fibonacci-sphere directions for {@code n} rays. Produces an even spatial
     * distribution without the bias of a random walk and is fast to evaluate.
     */
    private static Vec3[] fibonacciDirections(int n) {
        Vec3[] out = new Vec3[n];
        // This is the golden angle, about 2.39996 radians. Stepping theta by it keeps neighbouring
        // rays from lining up in columns.
        final double phi = Math.PI * (3.0 - Math.sqrt(5.0));
        for (int i = 0; i < n; i++) {
            // y runs evenly from 1 at i = 0 to -1 at i = n - 1. r is the circle radius at that
            // height, so every direction has unit length.
            double y = 1.0 - (i / (double) (n - 1)) * 2.0;
            // Math.max keeps rounding from making 1 - y*y slightly negative.
            double r = Math.sqrt(Math.max(0, 1.0 - y * y));
            double theta = phi * i;
            double x = Math.cos(theta) * r;
            double z = Math.sin(theta) * r;
            out[i] = new Vec3(x, y, z);
        }
        return out;
    }

    private static double clamp(double v, double lo, double hi) {
        return v < lo ? lo : (v > hi ? hi : v);
    }
}
