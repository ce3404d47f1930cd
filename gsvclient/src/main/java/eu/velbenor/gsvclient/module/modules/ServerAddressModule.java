/*
 * Shows where the client is playing: "Singleplayer" for an integrated game, otherwise the current
 * server entry's address. It shows "Unknown" when there is no entry or its address is null or
 * empty.
 */
package eu.velbenor.gsvclient.module.modules;

import eu.velbenor.gsvclient.ThemeColors;
import eu.velbenor.gsvclient.compat.GuiGraphics;
import eu.velbenor.gsvclient.module.HudModule;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ServerData;

public class ServerAddressModule extends HudModule {

    public ServerAddressModule() {
        super("server_address", "Server Address", 2, 86);
        enabled = false;
    }

    @Override
    public void onRegister() {
        // nothing to listen for
    }

    @Override
    public void renderHud(GuiGraphics gfx, float partialTick) {
        Minecraft mc = Minecraft.func_71410_x();
        String text;
        if (mc.func_71387_A()) {
            text = "Singleplayer";
        } else {
            ServerData data = mc.func_147104_D();
            // The null and empty checks keep the label from ever rendering as blank text.
            if (data != null && data.field_78845_b != null && !data.field_78845_b.isEmpty()) {
                text = data.field_78845_b;
            } else {
                text = "Unknown";
            }
        }

        drawText(gfx, text, x, y, ThemeColors.TEXT_WARM);
    }

    @Override
    public int getWidth() {
        return 120;
    }

    @Override
    public int getHeight() {
        return 10;
    }
}
