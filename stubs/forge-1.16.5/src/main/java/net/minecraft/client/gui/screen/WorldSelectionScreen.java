// Stand-in for the host (Minecraft 1.16.5): the vanilla world list screen (its own widgets are not stood in).
package net.minecraft.client.gui.screen;

import net.minecraft.util.text.StringTextComponent;

public class WorldSelectionScreen extends Screen {
    public WorldSelectionScreen(Screen parent) {
        super(new StringTextComponent("world list"));
    }
}
