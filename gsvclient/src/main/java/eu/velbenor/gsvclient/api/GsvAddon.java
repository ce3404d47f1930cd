package eu.velbenor.gsvclient.api;

/**
 * Lifecycle hook for addons of GSV Client. The host hands each addon a
 * {@link GsvClientApi} it can use to register HUD elements and subscribe
 * to events.
 */
public interface GsvAddon {

    /**
     * Called when the addon is loaded.
     *
     * @param api The host API surface.
     */
    void onLoad(GsvClientApi api);

    /**
     * Identifier of the addon. Defaults to the simple class name if not
     * overridden.
     */
    default String id() {
        // The simple name leaves out the package. Two addon classes with the same name in
        // different packages share an id unless one overrides it.
        return this.getClass().getSimpleName();
    }

}
