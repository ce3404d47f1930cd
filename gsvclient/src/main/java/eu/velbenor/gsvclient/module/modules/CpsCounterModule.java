/*
 * Counts left and right mouse clicks from the last second and draws them as one HUD line. Mouse
 * events append timestamps, and each render first drops those older than 1000 ms, then counts what
 * is left.
 */
package eu.velbenor.gsvclient.module.modules;

import eu.velbenor.gsvclient.ThemeColors;
import eu.velbenor.gsvclient.compat.GuiGraphics;
import eu.velbenor.gsvclient.module.HudModule;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CpsCounterModule extends HudModule {

    /**
     * Millisecond timestamps in arrival order; entries are removed only during rendering.
     */
    private final List<Long> leftClicks = new ArrayList<Long>();
    private final List<Long> rightClicks = new ArrayList<Long>();

    public CpsCounterModule() {
        super("cps_counter", "CPS Counter", 2, 14);
    }

    @Override
    public void onRegister() {
    }

    @Override
    public void onMouseButton(int button, int action) {
        long now = System.currentTimeMillis();
        // Only buttons 0 and 1 count, and the action value is ignored, so every reported event for
        // those buttons adds an entry.
        if (button == 0) leftClicks.add(now);
        else if (button == 1) rightClicks.add(now);
    }

    @Override
    public void renderHud(GuiGraphics gfx, float partialTick) {
        // Entries exactly at the cutoff survive: a click at 5000 still counts at render time 6000
        // but is gone at 6001.
        long cutoff = System.currentTimeMillis() - 1000;
        prune(leftClicks, cutoff);
        prune(rightClicks, cutoff);
        String text = "L: " + leftClicks.size() + " R: " + rightClicks.size() + " CPS";
        drawText(gfx, text, x, y, ThemeColors.TEXT_WARM);
    }

    private static void prune(List<Long> list, long cutoff) {
        Iterator<Long> it = list.iterator();
        while (it.hasNext()) {
            if (it.next() < cutoff) it.remove();
        }
    }

    @Override
    public int getWidth() {
        return 100;
    }

    @Override
    public int getHeight() {
        return 10;
    }
}
