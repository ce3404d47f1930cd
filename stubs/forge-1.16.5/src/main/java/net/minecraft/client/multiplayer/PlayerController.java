// Stand-in for the host (Minecraft 1.16.5): sends the player's actions; window clicks are kept as readable lines.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.inventory.container.ClickType;
import net.minecraft.item.ItemStack;

public class PlayerController {
    /** "window W slot S button B TYPE" per click sent. */
    public final List<String> clicks = new ArrayList<>();

    /** windowClick */
    public ItemStack func_187098_a(int windowId, int slotId, int button, ClickType type, PlayerEntity player) {
        clicks.add("window " + windowId + " slot " + slotId + " button " + button + " " + type);
        return ItemStack.field_190927_a;
    }
}
