// Stand-in for the host (Minecraft 1.16.5): the vanilla options screen (its own widgets are not stood in).
package net.minecraft.client.gui.screen;

import net.minecraft.client.GameSettings;
import net.minecraft.util.text.StringTextComponent;

public class OptionsScreen extends Screen {
    public OptionsScreen(Screen parent, GameSettings settings) {
        super(new StringTextComponent("options"));
    }
}
