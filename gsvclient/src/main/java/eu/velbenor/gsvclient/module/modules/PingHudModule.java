/*
 * Draws the local player's latency as one line of text at the HUD position. The value comes from
 * the player's own entry in the connection's player-info list, looked up by the player's UUID on
 * every render.
 */
package eu.velbenor.gsvclient.module.modules;

import eu.velbenor.gsvclient.compat.GuiGraphics;
import eu.velbenor.gsvclient.module.HudModule;

import net.minecraft.client.Minecraft;
import net.minecraft.client.network.play.ClientPlayNetHandler;
import net.minecraft.client.network.play.NetworkPlayerInfo;

public class PingHudModule extends HudModule {

    public PingHudModule() {
        super("ping", "Ping", 2, 38);
    }

    @Override
    public void onRegister() {
        // nothing to listen for
    }

    @Override
    public void renderHud(GuiGraphics gfx, float partialTick) {
        Minecraft mc = Minecraft.func_71410_x();
        // -1 means unknown and is kept whenever the player, the connection or the info entry is
        // null, which gives "Ping: --".
        int ping = -1;
        if (mc.field_71439_g != null) {
            ClientPlayNetHandler connection = mc.func_147114_u();
            if (connection != null) {
                NetworkPlayerInfo info = connection.func_175102_a(mc.field_71439_g.func_110124_au());
                if (info != null) {
                    ping = info.func_178853_c();
                }
            }
        }

        String text;
        int color;
        if (ping < 0) {
            text = "Ping: --";
            color = 0xFFAAAAAA;
        } else {
            text = "Ping: " + ping + "ms";
            // Three bands each get their own opaque color: under 100 ms, 100 to 199 ms, and 200 ms
            // or more. For example, 150 takes the middle branch.
            if (ping < 100) {
                color = 0xFF55FF55;
            } else if (ping < 200) {
                color = 0xFFFFFF55;
            } else {
                color = 0xFFFF5555;
            }
        }

        drawText(gfx, text, x, y, color);
    }

    @Override
    public int getWidth() {
        // The bounds are fixed and not measured from the text, so long values can exceed the
        // 80-pixel width.
        return 80;
    }

    @Override
    public int getHeight() {
        return 10;
    }
}
