// Stand-in for the host (Minecraft 1.16.5): the vanilla server list screen (its own widgets are not stood in).
package net.minecraft.client.gui.screen;

import net.minecraft.util.text.StringTextComponent;

public class MultiplayerScreen extends Screen {
    public MultiplayerScreen(Screen parent) {
        super(new StringTextComponent("server list"));
    }
}
