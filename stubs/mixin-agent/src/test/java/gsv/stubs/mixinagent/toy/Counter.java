// Toy target for the mixin agent's self-check (plays a host class).
package gsv.stubs.mixinagent.toy;

public class Counter {
    private final int limit;
    private int secret = 7;
    private final Cache cache = new Cache(3);

    public Counter(int limit) {
        this.limit = limit;
    }

    public int limit() {
        return limit;
    }

    public int tick(int n) {
        return Math.max(n, 0) + limit;
    }

    public static String label(String text) {
        return "[" + text + "]";
    }

    public int grow(int n) {
        cache.add(n);
        return cache.size;
    }

    private static class Cache {
        int size;

        Cache(int size) {
            this.size = size;
        }

        void add(int n) {
            size += n;
        }
    }
}
