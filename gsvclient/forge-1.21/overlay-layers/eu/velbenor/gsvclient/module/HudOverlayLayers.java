/*
 * Edits the Forge HUD layer stack once, when the overlay layers event fires on the mod bus. A new
 * layer above the hotbar draws every enabled module's HUD. The vanilla crosshair, scoreboard and
 * boss bar layers get conditions that hide them while the matching module is enabled. Custom
 * crosshair and boss bar layers sit directly above the vanilla ones, and the boss bar layer
 * redraws the vanilla boss layer through a moved and scaled pose. Modules are looked up by id on
 * every frame, and a missing module counts as disabled.
 */
package eu.velbenor.gsvclient.module;

import eu.velbenor.gsvclient.GSVClient;
import eu.velbenor.gsvclient.module.modules.BossBarHudModule;
import eu.velbenor.gsvclient.module.modules.CrosshairModule;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.event.AddGuiOverlayLayersEvent;
import net.minecraftforge.client.gui.overlay.ForgeLayeredDraw;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Registers the GSV HUD layers and gates the vanilla crosshair, scoreboard and boss bar layers.
 */
public final class HudOverlayLayers {

    private static final ResourceLocation GSV_HUD =
            ResourceLocation.fromNamespaceAndPath("gsvclient", "hud");
    private static final ResourceLocation GSV_CROSSHAIR =
            ResourceLocation.fromNamespaceAndPath("gsvclient", "crosshair");
    private static final ResourceLocation GSV_BOSSBAR =
            ResourceLocation.fromNamespaceAndPath("gsvclient", "bossbar");

    @SubscribeEvent
    public void onAddLayers(AddGuiOverlayLayersEvent event) {
        ForgeLayeredDraw root = event.getLayeredDraw();

        // The draw call goes to renderAllHud, which skips disabled modules and catches each
        // module's own exceptions.
        root.addAbove(GSV_HUD, ForgeLayeredDraw.HOTBAR,
                (gfx, delta) -> ModuleRegistry.INSTANCE.renderAllHud(gfx, delta));

        // The vanilla crosshair is drawn only while the module is off, and the custom layer only
        // while it is on, so the two never draw in the same frame.
        root.addConditionTo(ForgeLayeredDraw.CROSSHAIR,
                () -> !isEnabled("crosshair"));

        root.addAbove(GSV_CROSSHAIR, ForgeLayeredDraw.CROSSHAIR, (gfx, delta) -> {
                    // This assumes the id "crosshair" is registered as a CrosshairModule; any
                    // other type there would make the cast fail.
                    CrosshairModule ch = (CrosshairModule) ModuleRegistry.INSTANCE.get("crosshair");
                    if (ch != null && ch.isEnabled()) ch.drawCustomCrosshair(gfx);
                });

        root.addConditionTo(ForgeLayeredDraw.SCOREBOARD,
                () -> !isEnabled("scoreboard_hud"));

        // The vanilla boss layer is captured before its condition is added. The wrapper draws it
        // only while bossbar_hud is enabled, which is exactly when the vanilla slot is hidden. If
        // the layer is absent, neither the condition nor the wrapper is added.
        LayeredDraw.Layer vanillaBoss = root.getLayer(ForgeLayeredDraw.BOSS_OVERLAY);
        if (vanillaBoss != null) {
            root.addConditionTo(ForgeLayeredDraw.BOSS_OVERLAY,
                    () -> !isEnabled("bossbar_hud"));

            root.addAbove(GSV_BOSSBAR, ForgeLayeredDraw.BOSS_OVERLAY,
                    new BossWrapperLayer(vanillaBoss));
        }

        GSVClient.LOGGER.info("HudOverlayLayers: GSV overlay layers registered.");
    }

    private static boolean isEnabled(String id) {
        Module m = ModuleRegistry.INSTANCE.get(id);
        // An unregistered id gives false.
        return m != null && m.isEnabled();
    }

    /**
     * Re-renders the captured vanilla boss layer under a pose transform, so the bars can be moved
     * and scaled without being redrawn by this code.
     */
    private record BossWrapperLayer(LayeredDraw.Layer vanilla) implements LayeredDraw.Layer {
        @Override
        public void render(GuiGraphics gfx, DeltaTracker delta) {

            BossBarHudModule m = (BossBarHudModule) ModuleRegistry.INSTANCE.get("bossbar_hud");
            // With hideBars set, neither this wrapper nor the vanilla slot draws boss bars.
            if (m == null || !m.isEnabled() || m.isHideBars()) return;

            Minecraft mc = Minecraft.getInstance();
            int screenW = mc.getWindow().getGuiScaledWidth();

            // The vanilla layer draws at this default spot. For example, a scaled width of 427
            // gives 427 / 2 - 91 = 122.
            int defaultLeft = screenW / 2 - 91;
            int defaultTop  = 12;

            // A negative stored coordinate means "use the default". A raw X of -1 keeps 122 and
            // therefore adds no shift.
            int targetLeft = (m.getRawX() < 0) ? defaultLeft : m.getRawX();
            int targetTop  = (m.getRawY() < 0) ? defaultTop  : m.getRawY();

            float scale = m.getScale();

            gfx.pose().pushPose();
            try {
                // Translating by the difference from the default moves the vanilla drawing to the
                // target. A raw X of 10 with a default of 122 shifts it by -112.
                gfx.pose().translate(targetLeft - defaultLeft, targetTop - defaultTop, 0);

                // Scaling is wrapped in translations so it pivots on the default top-left corner.
                // At scale 2, the point (122, 12) stays put while the bars grow right and down,
                // and the shift above is then applied.
                if (scale != 1.0f) {
                    gfx.pose().translate(defaultLeft, defaultTop, 0);
                    gfx.pose().scale(scale, scale, 1f);
                    gfx.pose().translate(-defaultLeft, -defaultTop, 0);
                }

                vanilla.render(gfx, delta);
            } finally {
                gfx.pose().popPose();
            }
        }
    }
}
