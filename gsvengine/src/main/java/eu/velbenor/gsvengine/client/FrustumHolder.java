package eu.velbenor.gsvengine.client;

import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.world.phys.AABB;

/**
 * Holds the {@link Frustum} for the current frame so other parts of the client
 * can decide whether a world position is on-screen.
 *
 * Thread safety: the reference is volatile, so readers on any thread see the
 * latest frustum that was set.
 */
public final class FrustumHolder {

    private FrustumHolder() {}

    private static volatile Frustum current;

    public static void set(Frustum f) {
        current = f;
    }

    public static Frustum get() {
        return current;
    }

    /**
     * Returns true if the given AABB is inside (or intersecting) the current frustum.
     * If no frustum has been captured yet, or the check fails, returns true so
     * callers fail-open.
     */
    public static boolean isVisible(AABB box) {
        // The volatile is read once, so the null check and the test use the same frustum.
        Frustum f = current;
        if (f == null) return true;
        try {
            return f.m_113029_(box);
        } catch (Throwable t) {
            // Any failure counts as visible, so a faulty frustum never hides anything.
            return true;
        }
    }
}
