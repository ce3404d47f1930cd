/*
 * Counts right-button mouse events from the last second and draws the count as HUD text.
 * onMouseButton appends one timestamp per event, and renderHud drops older stamps before reading
 * the list size, so the list only shrinks when a frame is drawn. The module starts disabled.
 */
package eu.velbenor.gsvclient.module.modules;

import eu.velbenor.gsvclient.ThemeColors;
import eu.velbenor.gsvclient.compat.GuiGraphics;
import eu.velbenor.gsvclient.module.HudModule;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CpsRightModule extends HudModule {

    private final List<Long> rightClicks = new ArrayList<Long>();

    public CpsRightModule() {
        super("cps_right", "CPS (Right)", 2, 26);
        enabled = false;
    }

    @Override
    public void onRegister() {
    }

    @Override
    public void onMouseButton(int button, int action) {
        // action is not examined. Every button-1 call adds a timestamp.
        if (button == 1) rightClicks.add(System.currentTimeMillis());
    }

    @Override
    public void renderHud(GuiGraphics gfx, float partialTick) {
        // Same one-second window as CpsCounterModule. A stamp exactly at the cutoff stays.
        long cutoff = System.currentTimeMillis() - 1000;
        Iterator<Long> it = rightClicks.iterator();
        while (it.hasNext()) {
            // Example: at now 5000 the cutoff is 4000, so a stamp of 3999 is removed while 4000
            // and 4500 stay, drawing "R: 2 CPS".
            if (it.next() < cutoff) it.remove();
        }
        drawText(gfx, "R: " + rightClicks.size() + " CPS", x, y, ThemeColors.TEXT_WARM);
    }

    @Override
    public int getWidth() {
        return 80;
    }

    @Override
    public int getHeight() {
        return 10;
    }
}
