// Stand-in for the host (Minecraft 1.16.5): the vanilla main menu screen (its own widgets are not stood in).
package net.minecraft.client.gui.screen;

import net.minecraft.util.text.StringTextComponent;

public class MainMenuScreen extends Screen {
    public MainMenuScreen() {
        super(new StringTextComponent("Main Menu"));
    }
}
