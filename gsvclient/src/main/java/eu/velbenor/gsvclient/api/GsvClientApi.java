package eu.velbenor.gsvclient.api;

/**
 * Entry point for addon developers. An instance is passed to
 * {@link GsvAddon#onLoad(GsvClientApi)}.
 */
public interface GsvClientApi {

    /**
     * Register a HUD element.
     */
    void registerHudElement(AddonHudElement element);

    /**
     * Subscribe to client ticks.
     */
    void onClientTick(AddonEvents.ClientTick callback);

    /**
     * Subscribe to HUD render.
     */
    void onHudRender(AddonEvents.HudRender callback);

    /**
     * Subscribe to mouse button presses.
     */
    void onMouseButton(AddonEvents.MouseButton callback);

    /** Forward a log line to the host's logger. */
    void log(String message);

    /** Forward a warning-level log line. */
    void warn(String message);

    /** Version string of the GSV Client host. */
    String hostVersion();

}
