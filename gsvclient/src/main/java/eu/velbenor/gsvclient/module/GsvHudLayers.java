package eu.velbenor.gsvclient.module;

import eu.velbenor.gsvclient.GSVClient;
import eu.velbenor.gsvclient.module.modules.BossBarHudModule;
import eu.velbenor.gsvclient.module.modules.CrosshairModule;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.AddGuiOverlayLayersEvent;
import net.minecraftforge.client.gui.overlay.ForgeLayeredDraw;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * AddGuiOverlayLayersEvent is posted on the mod bus, so the subscriber has to be registered on MOD
 * rather than the game bus.
 */
@Mod.EventBusSubscriber(modid = "gsvclient", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class GsvHudLayers {

    private static final ResourceLocation GSV_HUD =
            ResourceLocation.fromNamespaceAndPath("gsvclient", "hud");

    private GsvHudLayers() {}

    @SubscribeEvent
    public static void onAddLayers(AddGuiOverlayLayersEvent event) {
        // The conditions are lambdas re-checked on every frame, so turning a module on or off
        // changes the vanilla layers without registering them again.
        ForgeLayeredDraw root = event.getLayeredDraw();

        // Crosshair: hide vanilla's when the Crosshair module is enabled.
        // Our own crosshair draw happens in the GSV_HUD layer below.
        root.addConditionTo(
                ForgeLayeredDraw.PRE_SLEEP_STACK,
                ForgeLayeredDraw.CROSSHAIR,
                () -> !crosshairOverride());

        // Boss bars: hide vanilla's when the BossBar module's "hide bars" is on.
        root.addConditionTo(
                ForgeLayeredDraw.PRE_SLEEP_STACK,
                ForgeLayeredDraw.BOSS_OVERLAY,
                () -> !bossBarsHidden());

        // Scoreboard: hide vanilla's sidebar when the Scoreboard module is on.
        root.addConditionTo(
                ForgeLayeredDraw.POST_SLEEP_STACK,
                ForgeLayeredDraw.SCOREBOARD,
                () -> !scoreboardOverride());

        // Our overlay: a custom layer drawing all enabled modules and the custom crosshair.
        LayeredDraw.Layer gsvLayer = (gfx, delta) -> {
            try {
                renderModules(gfx, delta.getGameTimeDeltaPartialTick(false));
                // The crosshair is drawn after every module, so it sits on top of module HUD
                // content.
                renderCrosshair(gfx);
            } catch (Throwable t) {
                // If a render path throws, log and skip this frame rather than
                // crashing the HUD chain.
                GSVClient.LOGGER.error("GSV HUD layer render failed — skipping frame.", t);
            }
        };
        // The layer is appended after the layers already in POST_SLEEP_STACK, so it draws over
        // them.
        root.add(ForgeLayeredDraw.POST_SLEEP_STACK, GSV_HUD, gsvLayer);
    }

    private static void renderModules(GuiGraphics gfx, float partialTick) {
        // The order follows registration order in ModuleRegistry.init, so later modules draw over
        // earlier ones.
        for (Module m : ModuleRegistry.INSTANCE.getAll()) {
            if (!m.isEnabled()) continue;
            // Per-module guard: a single broken module must never break the
            // whole HUD chain. Attribute the error to the specific module.
            try {
                m.onRenderHud(gfx, partialTick);
            } catch (Throwable t) {
                GSVClient.LOGGER.error(
                        "Module '{}' threw during onRenderHud — skipping this frame.",
                        m.getId(), t);
            }
        }
    }

    private static void renderCrosshair(GuiGraphics gfx) {
        Module m = ModuleRegistry.INSTANCE.get("crosshair");
        if (m instanceof CrosshairModule ch && ch.isEnabled()) {
            ch.draw(gfx);
        }
    }

    private static boolean crosshairOverride() {
        // A missing module counts as disabled, so the vanilla crosshair stays visible.
        Module m = ModuleRegistry.INSTANCE.get("crosshair");
        return m != null && m.isEnabled();
    }

    private static boolean scoreboardOverride() {
        Module m = ModuleRegistry.INSTANCE.get("scoreboard_hud");
        return m != null && m.isEnabled();
    }

    private static boolean bossBarsHidden() {
        Module m = ModuleRegistry.INSTANCE.get("bossbar_hud");
        // The vanilla bars are hidden only when all three conditions hold: the module has this
        // type, it is enabled, and hideBars is set.
        return m instanceof BossBarHudModule bb && bb.isEnabled() && bb.isHideBars();
    }
}
