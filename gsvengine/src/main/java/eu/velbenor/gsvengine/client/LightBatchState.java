package eu.velbenor.gsvengine.client;

import it.unimi.dsi.fastutil.longs.LongOpenHashSet;

/**
 * Per-frame state for light-update throttling. {@link #beginFrame()} clears it
 * once per frame.
 */
public final class LightBatchState {

    private LightBatchState() {}

    /** Per-frame set of packed positions we have already processed. */
    private static final LongOpenHashSet SEEN = new LongOpenHashSet(8192);
    private static int budgetUsed = 0;

    public static void beginFrame() {
        if (!SEEN.isEmpty()) SEEN.clear();
        budgetUsed = 0;
    }

    /**
     * The first sighting of a position in this frame always passes and uses one
     * budget slot; repeated positions are skipped once the budget is used up.
     *
     * @return true if the caller should skip the update
     */
    public static boolean shouldSkip(long packedPos, int budget) {
        // add is true only for a position not yet seen this frame. Such positions are never
        // skipped, even after the budget is spent, but each one still uses a slot.
        if (SEEN.add(packedPos)) {
            budgetUsed++;
            return false;
        }
        // Only repeats are skipped, and only once the budget is used up; with a budget of 0, every
        // repeat is skipped.
        return budgetUsed >= budget;
    }
}
