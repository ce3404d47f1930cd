// Stand-in for the host (Minecraft 1.16.5): the player's movement input of a tick.
package net.minecraft.util;

public class MovementInput {
    /** sneaking */
    public boolean field_228350_h_;
}
