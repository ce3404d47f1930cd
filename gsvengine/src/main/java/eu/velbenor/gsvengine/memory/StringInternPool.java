package eu.velbenor.gsvengine.memory;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Value-content string interning pool.
 *
 * <p>Deliberately simple: a bounded ConcurrentHashMap intern.
 *
 * <p><b>Bounds</b>: the pool is capped at {@link #MAX_ENTRIES} — past the
 * cap, new strings are returned as-is (not interned). That prevents the
 * pool from growing without limit on a hostile / misbehaving mod.
 *
 * <p><b>Reload clearing</b>: {@link #onReload()} drops the whole map — the
 * hook is wired in {@link MemoryDedup#onReload} which
 * {@link eu.velbenor.gsvengine.handler.server.ReloadDedupHandler} calls on
 * resource reload when reload-dedup is active.
 */
public final class StringInternPool {

    static final int MAX_ENTRIES = 65_536;

    private StringInternPool() {}

    private static final Map<String, String> POOL = new ConcurrentHashMap<>(8192);

    private static final AtomicLong hits = new AtomicLong();
    private static final AtomicLong stored = new AtomicLong();

    public static String intern(String s) {
        if (s == null) return null;
        // Fast path — already present.
        String prev = POOL.get(s);
        if (prev != null) { hits.incrementAndGet(); return prev; }
        // Soft cap.
        if (POOL.size() >= MAX_ENTRIES) return s;
        prev = POOL.putIfAbsent(s, s);
        // A thread that loses the race returns the winner's instance and counts a hit.
        if (prev != null) { hits.incrementAndGet(); return prev; }
        stored.incrementAndGet();
        return s;
    }

    static void onReload() { POOL.clear(); }

    static String stats() { return "strings[stored=" + stored.get() + ", dedup=" + hits.get() + "]"; }
}
