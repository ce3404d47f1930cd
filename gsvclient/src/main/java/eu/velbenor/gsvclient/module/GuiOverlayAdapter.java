package eu.velbenor.gsvclient.module;

import eu.velbenor.gsvclient.GSVClient;
import eu.velbenor.gsvclient.module.modules.BossBarHudModule;
import eu.velbenor.gsvclient.module.modules.CrosshairModule;
import eu.velbenor.gsvclient.module.modules.ScoreboardHudModule;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.event.AddGuiOverlayLayersEvent;
import net.minecraftforge.client.gui.overlay.ForgeLayeredDraw;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Bridges the GSV module system into Forge's layered-draw rendering
 * pipeline ({@link ForgeLayeredDraw}).
 *
 * <p>Overlays are registered onto a {@link ForgeLayeredDraw} instance via
 * {@link AddGuiOverlayLayersEvent} and are drawn in named layers.
 * This class:</p>
 *
 * <ul>
 *   <li>Adds a single GSV catch-all layer that fires
 *       {@link Module#onRenderHud} for every enabled module.</li>
 *   <li>Hides the vanilla crosshair while the crosshair module is enabled and
 *       adds a separate crosshair layer directly above it.</li>
 *   <li>Hides the vanilla scoreboard while the scoreboard module is enabled.</li>
 *   <li>Hides the vanilla boss bars while the boss-bar module is enabled and
 *       adds a separate boss-bar layer directly above them.</li>
 * </ul>
 */
public final class GuiOverlayAdapter {

    /**
     * One shared instance. Its handler is non-static, so this instance must be what is registered
     * on the mod bus.
     */
    public static final GuiOverlayAdapter INSTANCE = new GuiOverlayAdapter();

    private static final ResourceLocation GSV_HUD_LAYER =
        ResourceLocation.fromNamespaceAndPath("gsvclient", "hud");
    private static final ResourceLocation GSV_CROSSHAIR_LAYER =
        ResourceLocation.fromNamespaceAndPath("gsvclient", "crosshair");
    private static final ResourceLocation GSV_BOSSBAR_LAYER =
        ResourceLocation.fromNamespaceAndPath("gsvclient", "bossbar");

    private GuiOverlayAdapter() {}

    @SubscribeEvent
    public void onAddGuiLayers(AddGuiOverlayLayersEvent event) {
        ForgeLayeredDraw draw = event.getLayeredDraw();

        // ── 1. General HUD layer ──────────────────────────────────────────────
        // Added on top of the existing layers; all enabled modules render here.
        draw.add(GSV_HUD_LAYER,
            (gfx, delta) -> renderModuleHud(gfx, delta.getGameTimeDeltaPartialTick(false)));

        // ── 2. Crosshair ──────────────────────────────────────────────────────
        // 2a. Suppress vanilla crosshair when our CrosshairModule is active.
        draw.addConditionTo(
            ForgeLayeredDraw.CROSSHAIR,
            () -> {
                // The condition returns true to keep vanilla drawing. A missing id, or a module of
                // another class, leaves the vanilla crosshair visible.
                CrosshairModule m = moduleOf(CrosshairModule.class, "crosshair");
                return m == null || !m.isEnabled();
            }
        );
        // 2b. Render our crosshair on a layer placed immediately above vanilla.
        draw.addAbove(
            GSV_CROSSHAIR_LAYER,
            ForgeLayeredDraw.CROSSHAIR,
            (gfx, delta) -> {
                CrosshairModule m = moduleOf(CrosshairModule.class, "crosshair");
                // The module is looked up every frame, so toggling it takes effect on the next
                // frame without re-registering layers.
                if (m != null && m.isEnabled()) m.renderCrosshair(gfx);
            }
        );

        // ── 3. Scoreboard ─────────────────────────────────────────────────────
        draw.addConditionTo(
            ForgeLayeredDraw.SCOREBOARD,
            () -> {
                ScoreboardHudModule m = moduleOf(ScoreboardHudModule.class, "scoreboard_hud");
                return m == null || !m.isEnabled();
            }
        );

        // ── 4. Boss bars ──────────────────────────────────────────────────────
        LayeredDraw.Layer vanillaBoss = draw.getLayer(ForgeLayeredDraw.BOSS_OVERLAY);
        // If Forge has no boss layer, neither suppression nor the replacement layer is added, and
        // the boss-bar module draws nothing here.
        if (vanillaBoss != null) {
            // Suppress vanilla boss bars when our module is active.
            draw.addConditionTo(
                ForgeLayeredDraw.BOSS_OVERLAY,
                () -> {
                    BossBarHudModule m = moduleOf(BossBarHudModule.class, "bossbar_hud");
                    return m == null || !m.isEnabled();
                }
            );
            // Render our boss bars on a layer directly above the boss overlay.
            draw.addAbove(
                GSV_BOSSBAR_LAYER,
                ForgeLayeredDraw.BOSS_OVERLAY,
                (gfx, delta) -> {
                    // vanillaBoss is captured so the module receives the original layer object.
                    BossBarHudModule m = moduleOf(BossBarHudModule.class, "bossbar_hud");
                    if (m != null && m.isEnabled())
                        m.renderVanillaBossBars(gfx, delta, vanillaBoss);
                }
            );
        }

        GSVClient.LOGGER.info("GuiOverlayAdapter: HUD layers registered (1.20.6 layered-draw).");
    }

    // ── Core render dispatch ──────────────────────────────────────────────────

    private static void renderModuleHud(GuiGraphics gfx, float partialTick) {
        // With the GUI hidden, no module HUD is drawn. Ticks and mouse handling still run.
        if (Minecraft.getInstance().options.hideGui) return;
        for (Module m : ModuleRegistry.INSTANCE.getAll()) {
            if (!m.isEnabled()) continue;
            // Each module fails on its own, so the others still draw. A module that keeps throwing
            // is logged once per frame.
            try {
                m.onRenderHud(gfx, partialTick);
            } catch (Throwable t) {
                GSVClient.LOGGER.error(
                    "Module '{}' threw during onRenderHud — skipping this frame.",
                    m.getId(), t);
            }
        }
    }

    /**
     * Returns null when the id is unregistered or registered under a different class.
     */
    private static <T extends Module> T moduleOf(Class<T> type, String id) {
        Module m = ModuleRegistry.INSTANCE.get(id);
        return type.isInstance(m) ? type.cast(m) : null;
    }
}
