package eu.velbenor.gsvclient.api;

/**
 * Callback interfaces exposed to addons.
 */
public final class AddonEvents {

    /**
     * Only a holder for the nested callback interfaces, never instantiated.
     */
    private AddonEvents() {}

    /**
     * Fires every client tick.
     */
    @FunctionalInterface
    public interface ClientTick {
        void onClientTick();
    }

    /**
     * Fires when a mouse button is pressed.
     * @param button the mouse button index
     */
    @FunctionalInterface
    public interface MouseButton {
        /**
         * The index is passed through as received, with no range check.
         */
        void onMouseButton(int button);
    }

    /**
     * Fires during HUD rendering.
     * Use this to draw custom overlays on the player's screen.
     */
    @FunctionalInterface
    public interface HudRender {
        void onHudRender(HudRenderContext context);
    }
}
