/*
 * Registers the client's own HUD, crosshair and scoreboard layers in Forge's layered GUI tree,
 * each placed above its vanilla counterpart, and attaches conditions to the matching vanilla
 * layers. Every layer and condition is a lambda that looks up its module from ModuleRegistry by
 * string id each time it runs, so toggling a module needs no re-registration. The custom crosshair
 * and scoreboard draw only when their module is enabled, while the vanilla ones get a condition
 * that is true only when it isn't, so the two versions are mutually exclusive.
 */
package eu.velbenor.gsvclient.module;

import eu.velbenor.gsvclient.GSVClient;
import eu.velbenor.gsvclient.module.modules.BossBarHudModule;
import eu.velbenor.gsvclient.module.modules.CrosshairModule;
import eu.velbenor.gsvclient.module.modules.ScoreboardHudModule;

import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.event.AddGuiOverlayLayersEvent;
import net.minecraftforge.client.gui.overlay.ForgeLayeredDraw;

/**
 * Stacks GSV overlays above vanilla HUD layers ({@link LayeredDraw} Layer API).
 */
public final class GsvOverlayLayers {

    private GsvOverlayLayers() {}

    public static final ResourceLocation GSV_HUD =
            ResourceLocation.fromNamespaceAndPath(GSVClient.MOD_ID, "hud");
    public static final ResourceLocation GSV_CROSSHAIR =
            ResourceLocation.fromNamespaceAndPath(GSVClient.MOD_ID, "crosshair");
    public static final ResourceLocation GSV_SCOREBOARD =
            ResourceLocation.fromNamespaceAndPath(GSVClient.MOD_ID, "scoreboard");

    public static void onAddLayers(AddGuiOverlayLayersEvent event) {
        ForgeLayeredDraw root = event.getLayeredDraw();

        // --- GSV HUD (above the hotbar) ---
        LayeredDraw.Layer hud = (gfx, delta) -> ModuleRegistry.INSTANCE.renderHudLayer(gfx, delta);
        // Registering above HOTBAR under VANILLA_ROOT orders this layer after the hotbar, so it
        // draws on top of it.
        root.addAbove(ForgeLayeredDraw.VANILLA_ROOT, GSV_HUD, ForgeLayeredDraw.HOTBAR, hud);

        // --- Hide vanilla crosshair when GSV custom crosshair is active ---
        root.addConditionTo(ForgeLayeredDraw.VANILLA_ROOT,
                ForgeLayeredDraw.CROSSHAIR, () -> !crosshairEnabled());

        LayeredDraw.Layer crosshair = (gfx, delta) -> {
            // Fetched inside the lambda rather than once at registration, so a module that is
            // missing at startup or toggled later is handled on each draw.
            CrosshairModule m = crosshairModule();
            if (m != null && m.isEnabled()) {
                m.renderCrosshairLayer(gfx);
            }
        };
        // The lambda only checks enablement, because the vanilla crosshair is already hidden by
        // the condition above in exactly that case.
        root.addAbove(ForgeLayeredDraw.VANILLA_ROOT, GSV_CROSSHAIR, ForgeLayeredDraw.CROSSHAIR, crosshair);

        // --- Vanilla scoreboard only when GSV sidebar is off ---
        root.addConditionTo(ForgeLayeredDraw.VANILLA_ROOT,
                ForgeLayeredDraw.SCOREBOARD, () -> !scoreboardEnabled());

        LayeredDraw.Layer scoreboard = (gfx, delta) -> {
            ScoreboardHudModule m = scoreboardModule();
            if (m != null && m.isEnabled()) {
                m.renderHud(gfx, delta.getGameTimeDeltaPartialTick(false));
            }
        };
        root.addAbove(ForgeLayeredDraw.VANILLA_ROOT, GSV_SCOREBOARD, ForgeLayeredDraw.SCOREBOARD, scoreboard);

        // --- Optionally strip boss bar overlay when GSV bosshud hides bars ---
        root.addConditionTo(ForgeLayeredDraw.VANILLA_ROOT,
                ForgeLayeredDraw.BOSS_OVERLAY, () -> !bossBarsHidden());

        GSVClient.LOGGER.info("GsvOverlayLayers: registered HUD / crosshair / scoreboard layers.");
    }

    private static CrosshairModule crosshairModule() {
        Module m = ModuleRegistry.INSTANCE.get("crosshair");
        // The pattern match yields null both when the id is unregistered and when it maps to
        // another module type, and callers treat null as disabled.
        return m instanceof CrosshairModule c ? c : null;
    }

    private static boolean crosshairEnabled() {
        CrosshairModule m = crosshairModule();
        return m != null && m.isEnabled();
    }

    private static ScoreboardHudModule scoreboardModule() {
        Module m = ModuleRegistry.INSTANCE.get("scoreboard_hud");
        return m instanceof ScoreboardHudModule c ? c : null;
    }

    private static boolean scoreboardEnabled() {
        ScoreboardHudModule m = scoreboardModule();
        return m != null && m.isEnabled();
    }

    private static boolean bossBarsHidden() {
        Module m = ModuleRegistry.INSTANCE.get("bossbar_hud");
        // Both flags must hold: an enabled module with hideBars false, or an absent module,
        // returns false and leaves vanilla boss bars drawn.
        return m instanceof BossBarHudModule b
                && (b.isEnabled() && b.isHideBars());
    }
}
