// Stand-in for the host (Minecraft 1.20.1): a sound to play, at a position or relative to the listener.
package net.minecraft.client.resources.sounds;

public class SoundInstance {
    public final String location;
    public final double x, y, z;
    public final boolean relative;

    public SoundInstance(String location, double x, double y, double z, boolean relative) {
        this.location = location;
        this.x = x;
        this.y = y;
        this.z = z;
        this.relative = relative;
    }

    /** isRelative */
    public boolean m_7796_() {
        return relative;
    }

    /** getX */
    public double m_7772_() {
        return x;
    }

    /** getY */
    public double m_7780_() {
        return y;
    }

    /** getZ */
    public double m_7778_() {
        return z;
    }

    @Override
    public String toString() {
        return location + (relative ? " (relative)" : String.format(java.util.Locale.ROOT, " at (%.1f, %.1f, %.1f)", x, y, z));
    }
}
