/*
 * Holds eight reverb values, clamping each into a fixed range in the constructor, with DRY as the
 * preset that has no wet signal. scaledWet makes a copy with the three wet gains multiplied, and
 * equals and hashCode cover all eight floats.
 */
package eu.velbenor.gsvengine.client.reverb;

import java.util.Objects;

/**
 * Per-frame reverb characteristics. Values are range-checked on construction
 * so every field stays within its allowed range.
 */
public final class ReverbParams {

    /** No reverb: zero wet gain and short decay. */
    public static final ReverbParams DRY = new ReverbParams(
            0.6f, 0.0f, 0.10f, 0.83f, 0.0f, 0.0f, 1.0f, 1.0f);

    public final float decayTime;
    public final float gain;
    public final float gainHf;
    public final float decayHfRatio;
    public final float reflectionsGain;
    public final float lateGain;
    public final float density;
    public final float diffusion;

    public ReverbParams(float decayTime, float gain, float gainHf,
                        float decayHfRatio, float reflectionsGain,
                        float lateGain, float density, float diffusion) {
        // Out-of-range input is clamped, never rejected: a decayTime of 0.05 becomes 0.1, and 25
        // becomes 20.
        this.decayTime = clamp(decayTime, 0.1f, 20.0f);
        this.gain = clamp(gain, 0.0f, 1.0f);
        this.gainHf = clamp(gainHf, 0.0f, 1.0f);
        this.decayHfRatio = clamp(decayHfRatio, 0.1f, 2.0f);
        this.reflectionsGain = clamp(reflectionsGain, 0.0f, 3.16f);
        this.lateGain = clamp(lateGain, 0.0f, 10.0f);
        this.density = clamp(density, 0.0f, 1.0f);
        this.diffusion = clamp(diffusion, 0.0f, 1.0f);
    }

    /**
     * Returns a new {@link ReverbParams} whose wet gain fields are scaled by
     * {@code wetMul}, leaving decay time and shape untouched.
     */
    public ReverbParams scaledWet(float wetMul) {
        // A multiplier of exactly 1 changes nothing, so the same instance is returned without
        // allocating.
        if (wetMul == 1.0f) return this;
        // Scaled values go back through the constructor and are clamped again: a gain of 0.8 with
        // wetMul 2 gives 1.6, stored as 1.0, and any negative wetMul drives the three wet gains to
        // 0.
        return new ReverbParams(
                decayTime,
                gain * wetMul,
                gainHf,
                decayHfRatio,
                reflectionsGain * wetMul,
                lateGain * wetMul,
                density,
                diffusion);
    }

    private static float clamp(float v, float lo, float hi) {
        // A NaN input fails both comparisons, so it is returned unchanged rather than clamped.
        return v < lo ? lo : (v > hi ? hi : v);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ReverbParams p)) return false;
        return decayTime == p.decayTime
                && gain == p.gain
                && gainHf == p.gainHf
                && decayHfRatio == p.decayHfRatio
                && reflectionsGain == p.reflectionsGain
                && lateGain == p.lateGain
                && density == p.density
                && diffusion == p.diffusion;
    }

    @Override
    public int hashCode() {
        // Hashes the same eight fields that equals compares.
        return Objects.hash(decayTime, gain, gainHf, decayHfRatio,
                reflectionsGain, lateGain, density, diffusion);
    }
}
