package eu.velbenor.gsvclient.module;

import eu.velbenor.gsvclient.compat.GuiGraphics;

import net.minecraftforge.event.TickEvent;

/**
 * Base class for every GSV Client module.
 *
 * <p>A module has a stable id (the key of its saved state in the config), a display name for the
 * menus, a {@link Category} and an enabled flag. {@link ModuleRegistry} calls the hooks below only
 * while the module is enabled.
 */
public abstract class Module {

    private final String id;
    private final String displayName;
    private final Category category;

    /** On unless the module's constructor turns it off. */
    protected boolean enabled = true;

    protected Module(String id, String displayName, Category category) {
        this.id = id;
        this.displayName = displayName;
        this.category = category;
    }

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Category getCategory() {
        return category;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** Subclasses that react to being switched override this and call super first. */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** Called once after every module is registered, e.g. to subscribe to Forge events. */
    public abstract void onRegister();

    /** Called at the end of every client tick. */
    public void onTick(TickEvent.ClientTickEvent event) {
    }

    /** Called once per HUD frame. */
    public void onRenderHud(GuiGraphics gfx, float partialTick) {
    }

    /** Called for each mouse-button press. */
    public void onMouseButton(int button, int action) {
    }
}
