package eu.velbenor.gsvengine.memory;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Top-level coordinator for the value-dedup pools currently implemented:
 * immutable-map canonicalisation, shape-array canonicalisation, and the
 * {@link StringInternPool}.
 *
 * <p>The pools hold strong references to their entries, so they are flushed
 * by {@link #onReload()}, which
 * {@link eu.velbenor.gsvengine.handler.server.ReloadDedupHandler} calls.
 */
public final class MemoryDedup {

    private MemoryDedup() {}

    // --- Property map and shape array canonicalisation ---------------------
    private static final Map<Object, Object> PROPERTY_MAPS = new ConcurrentHashMap<>(4096);
    private static final Map<ShapeArrayKey, Object> SHAPE_ARRAYS = new ConcurrentHashMap<>(2048);

    private static final AtomicLong propMapHits = new AtomicLong();
    private static final AtomicLong propMapStored = new AtomicLong();
    private static final AtomicLong shapeHits = new AtomicLong();
    private static final AtomicLong shapeStored = new AtomicLong();

    /**
     * Canonicalise a map onto an immutable {@link java.util.Map#copyOf} instance.
     * Equal maps stay deduplicated until the next reload.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Map<?, ?>> T canonicalPropertyMap(T map) {
        // Map.copyOf rejects null keys and values. T must be a type the immutable copy satisfies,
        // such as Map itself, or the unchecked cast fails at the call site.
        if (map == null) return null;
        Object prev = PROPERTY_MAPS.get(map);
        if (prev != null) { propMapHits.incrementAndGet(); return (T) prev; }
        Map<?, ?> immutable = Map.copyOf(map);
        // putIfAbsent settles races: a thread that loses returns the winner's instance.
        prev = PROPERTY_MAPS.putIfAbsent(immutable, immutable);
        if (prev != null) { propMapHits.incrementAndGet(); return (T) prev; }
        propMapStored.incrementAndGet();
        return (T) immutable;
    }

    /** Canonicalise a shapes array; arrays holding the same element instances share one copy. */
    public static Object[] canonicalShapeArray(Object[] shapes) {
        if (shapes == null) return null;
        ShapeArrayKey key = new ShapeArrayKey(shapes);
        // The caller's array itself is stored, not a copy. It must not be modified afterwards, or
        // its key's cached hash no longer matches its elements.
        Object prev = SHAPE_ARRAYS.putIfAbsent(key, shapes);
        if (prev != null) { shapeHits.incrementAndGet(); return (Object[]) prev; }
        shapeStored.incrementAndGet();
        return shapes;
    }

    /**
     * Instances already handed out stay in use; clearing only stops new callers from receiving
     * them.
     */
    public static void onReload() {
        PROPERTY_MAPS.clear();
        SHAPE_ARRAYS.clear();
        StringInternPool.onReload();
    }

    public static String stats() {
        return "propertyMaps[stored=" + propMapStored.get()
                + ", dedup=" + propMapHits.get() + "] "
                + "shapeArrays[stored=" + shapeStored.get()
                + ", dedup=" + shapeHits.get() + "] "
                + StringInternPool.stats();
    }

    /** Key for shape arrays: equal when all elements are the same instances. */
    private static final class ShapeArrayKey {
        private final Object[] arr;
        private final int hash;
        ShapeArrayKey(Object[] arr) {
            this.arr = arr;
            int h = 1;
            // Uses identity hashes, so elements that are equal but distinct instances do not
            // match.
            for (Object o : arr) h = 31 * h + System.identityHashCode(o);
            this.hash = h;
        }
        @Override public int hashCode() { return hash; }
        @Override public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof ShapeArrayKey)) return false;
            Object[] a = arr, b = ((ShapeArrayKey) o).arr;
            if (a.length != b.length) return false;
            for (int i = 0; i < a.length; i++) if (a[i] != b[i]) return false;
            return true;
        }
    }
}
