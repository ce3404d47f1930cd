package eu.velbenor.gsvclient.api;

import eu.velbenor.gsvclient.compat.GuiGraphics;

import net.minecraft.client.Minecraft;

/**
 * Base class for custom HUD overlay elements registered by addons.
 */
public abstract class AddonHudElement {

    /**
     * Identity is fixed at construction. Only the position can change afterwards.
     */
    private final String id;
    private final String displayName;
    /**
     * Position is never clamped. setX and setY accept negative or off-screen values as given.
     */
    private int x, y;

    /**
     * @param id          unique identifier
     * @param displayName human-readable name
     * @param defaultX    initial X (pixels from left)
     * @param defaultY    initial Y (pixels from top)
     */
    protected AddonHudElement(String id, String displayName, int defaultX, int defaultY) {
        // The constructor does no null or uniqueness check on id, so callers must supply a unique
        // value.
        this.id          = id;
        this.displayName = displayName;
        this.x           = defaultX;
        this.y           = defaultY;
    }

    /** Unique identifier of this element. */
    public final String id()          { return id; }

    /** Human-readable label. */
    public final String displayName() { return displayName; }

    /** Current X position (pixels from the left edge of the screen). */
    public final int    x()           { return x; }

    /** Current Y position (pixels from the top edge of the screen). */
    public final int    y()           { return y; }

    /** Sets the X position. */
    public final void   setX(int x)   { this.x = x; }

    /** Sets the Y position. */
    public final void   setY(int y)   { this.y = y; }

    /**
     * Render the element.
     *
     * @param graphics     the GuiGraphics context for drawing on screen
     * @param partialTicks interpolation factor between ticks (0..1)
     */
    public abstract void render(GuiGraphics graphics, float partialTicks);

    /**
     * Width of this element in pixels.
     */
    public abstract int width();

    /**
     * Height of this element in pixels.
     */
    public abstract int height();

    /** Convenience: draw a text string at (drawX, drawY) without shadow. */
    protected final void drawText(GuiGraphics gfx, String text, int drawX, int drawY, int color) {
        // Always draws without a shadow and always uses the client's font, whatever font a
        // subclass might prefer.
        gfx.drawString(Minecraft.func_71410_x().field_71466_p,
                text, drawX, drawY, color, false);
    }
}
