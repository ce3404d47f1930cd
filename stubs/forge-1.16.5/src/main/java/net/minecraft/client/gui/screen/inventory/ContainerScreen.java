// Stand-in for the host (Minecraft 1.16.5): a container window's screen and the slot under the mouse.
package net.minecraft.client.gui.screen.inventory;

import net.minecraft.client.gui.screen.Screen;
import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.inventory.container.Container;
import net.minecraft.inventory.container.Slot;
import net.minecraft.util.text.ITextComponent;

public class ContainerScreen<T extends Container> extends Screen {
    /** container */
    protected final T field_147002_h;
    /** hoveredSlot */
    public Slot field_147006_u;

    public ContainerScreen(T container, PlayerInventory inventory, ITextComponent title) {
        super(title);
        field_147002_h = container;
    }

    /** getContainer */
    public T func_212873_a_() {
        return field_147002_h;
    }
}
