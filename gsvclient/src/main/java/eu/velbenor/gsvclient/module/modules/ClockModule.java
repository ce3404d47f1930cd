/*
 * Draws the local wall-clock time as one line of warm-coloured HUD text at the module's position.
 * onRegister does nothing, and the reported size is fixed rather than measured from the text.
 */
package eu.velbenor.gsvclient.module.modules;

import eu.velbenor.gsvclient.ThemeColors;
import eu.velbenor.gsvclient.compat.GuiGraphics;
import eu.velbenor.gsvclient.module.HudModule;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;

public class ClockModule extends HudModule {

    /**
     * 24-hour with seconds. renderHud formats the current local time on every call.
     */
    private static final DateTimeFormatter FORMATTER = DateTimeFormatter.ofPattern("HH:mm:ss");

    public ClockModule() {
        super("clock", "Clock", 2, 50);
    }

    @Override
    public void onRegister() {
    }

    @Override
    public void renderHud(GuiGraphics gfx, float partialTick) {
        drawText(gfx, LocalTime.now().format(FORMATTER), x, y, ThemeColors.TEXT_WARM);
    }

    @Override
    public int getWidth() {
        // HH:mm:ss always yields eight characters, for example 09:05:07, so the drawn text never
        // changes length.
        return 60;
    }

    @Override
    public int getHeight() {
        return 10;
    }
}
