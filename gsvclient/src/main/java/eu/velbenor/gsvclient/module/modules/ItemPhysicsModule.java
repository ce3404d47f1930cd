package eu.velbenor.gsvclient.module.modules;

import eu.velbenor.gsvclient.module.Category;
import eu.velbenor.gsvclient.module.Module;

/**
 * Item Physics — toggle only; this module has no behaviour of its own.
 */
public class ItemPhysicsModule extends Module {

    public ItemPhysicsModule() {
        super("item_physics", "Item Physics", Category.VISUAL);
        // Off by default; this class only carries the on/off state.
        this.enabled = false;
    }

    @Override
    public void onRegister() { }
}
