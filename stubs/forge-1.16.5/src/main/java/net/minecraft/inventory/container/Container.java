// Stand-in for the host (Minecraft 1.16.5): an open container window.
package net.minecraft.inventory.container;

public class Container {
    /** windowId */
    public final int field_75152_c;

    public Container(int windowId) {
        field_75152_c = windowId;
    }
}
