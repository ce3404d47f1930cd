/*
 * Owns every client module in one map keyed by id and drives them. init builds the fixed module
 * list, and each register call either restores that module's saved state from the config or seeds
 * its current values as defaults; the config is then saved once. Forge calls the static listeners,
 * which walk the map in registration order and pass ticks, HUD rendering and mouse presses to each
 * enabled module, catching anything a module throws. The overlay listener also adds conditions
 * that switch off three vanilla layers while the matching module asks to replace them.
 */
package eu.velbenor.gsvclient.module;

import eu.velbenor.gsvclient.GSVClient;
import eu.velbenor.gsvclient.config.GsvClientConfig;
import eu.velbenor.gsvclient.module.modules.ArmorHudModule;
import eu.velbenor.gsvclient.module.modules.AutoGgModule;
import eu.velbenor.gsvclient.module.modules.BossBarHudModule;
import eu.velbenor.gsvclient.module.modules.ChatTimestampsModule;
import eu.velbenor.gsvclient.module.modules.ClockModule;
import eu.velbenor.gsvclient.module.modules.ComboCounterModule;
import eu.velbenor.gsvclient.module.modules.CoordinatesModule;
import eu.velbenor.gsvclient.module.modules.CosmeticsModule;
import eu.velbenor.gsvclient.module.modules.CpsCounterModule;
import eu.velbenor.gsvclient.module.modules.CpsRightModule;
import eu.velbenor.gsvclient.module.modules.CrosshairModule;
import eu.velbenor.gsvclient.module.modules.DebugHudModule;
import eu.velbenor.gsvclient.module.modules.DirectionBiomeModule;
import eu.velbenor.gsvclient.module.modules.DiscordRichPresenceModule;
import eu.velbenor.gsvclient.module.modules.FovChangerModule;
import eu.velbenor.gsvclient.module.modules.FpsCounterModule;
import eu.velbenor.gsvclient.module.modules.FullbrightModule;
import eu.velbenor.gsvclient.module.modules.ItemPhysicsModule;
import eu.velbenor.gsvclient.module.modules.KeystrokesModule;
import eu.velbenor.gsvclient.module.modules.LightOverlayModule;
import eu.velbenor.gsvclient.module.modules.MinimapModule;
import eu.velbenor.gsvclient.module.modules.MouseTweaksModule;
import eu.velbenor.gsvclient.module.modules.OldAnimationsModule;
import eu.velbenor.gsvclient.module.modules.PingHudModule;
import eu.velbenor.gsvclient.module.modules.PotionHudModule;
import eu.velbenor.gsvclient.module.modules.ScoreboardHudModule;
import eu.velbenor.gsvclient.module.modules.ServerAddressModule;
import eu.velbenor.gsvclient.module.modules.TntTimerModule;
import eu.velbenor.gsvclient.module.modules.ToggleSprintSneakModule;
import eu.velbenor.gsvclient.module.modules.ZoomModule;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.event.AddGuiOverlayLayersEvent;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.gui.overlay.ForgeLayeredDraw;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Central registry that stores, initialises, drives and renders all modules.
 *
 * Adds one HUD layer that renders every enabled module, and hides the vanilla
 * crosshair, scoreboard and boss bar layers while the matching module
 * reports {@code hidesVanillaLayer()}.
 */
public class ModuleRegistry {

    /**
     * This is the single shared instance; the private constructor allows no other, and all static
     * listeners read its map.
     */
    public static final ModuleRegistry INSTANCE = new ModuleRegistry();

    /**
     * LinkedHashMap keeps the order of the register calls in init, which is the order in which
     * modules tick, render and receive clicks. Registering an id a second time replaces the module
     * but keeps the first position.
     */
    private final Map<String, Module> modules = new LinkedHashMap<>();

    private ModuleRegistry() {}

    // ── Registration ──────────────────────────────────────────────────────────

    /** Register a module, restoring its persisted state from the config file. */
    public void register(Module module) {
        GsvClientConfig.ModuleData saved =
            GsvClientConfig.INSTANCE.getModuleDataIfPresent(module.getId());

        // Saved data overrides the module's constructor values field by field; the position, scale
        // and opacity fields apply only to HudModule instances.
        if (saved != null) {
            module.setEnabled(saved.enabled);
            if (module instanceof HudModule hud) {
                hud.setX(saved.x);
                hud.setY(saved.y);
                hud.setScale(saved.scale);
                // A null opacity in the saved entry leaves the module's own value.
                if (saved.opacity != null) hud.setOpacityPercent(saved.opacity);
            }
            applyCustomSettings(module, saved);
        } else {
            // With no saved entry, the module's current values are written into the config
            // instead, so the save at the end of init creates the entry.
            seedDefaults(module);
        }

        modules.put(module.getId(), module);
    }

    /** Write module defaults into the config. */
    private void seedDefaults(Module module) {
        GsvClientConfig.ModuleData defaults = new GsvClientConfig.ModuleData();
        defaults.enabled = module.isEnabled();
        if (module instanceof HudModule hud) {
            // Reads the HUD fields directly, so it captures whatever the constructor set.
            defaults.x       = hud.x;
            defaults.y       = hud.y;
            defaults.scale   = hud.scale;
            defaults.opacity = hud.getOpacityPercent();
        }
        GsvClientConfig.INSTANCE.seedModuleData(module.getId(), defaults);
    }

    /**
     * In this else-if chain each module matches at most one branch, and every setting is optional,
     * with null meaning keep the current value.
     */
    private void applyCustomSettings(Module module, GsvClientConfig.ModuleData saved) {
        if (module instanceof CrosshairModule ch) {
            if (saved.crosshairShape != null) {
                // An unknown shape name makes valueOf throw IllegalArgumentException, which is
                // swallowed, so the current shape stays.
                try { ch.setShape(CrosshairModule.Shape.valueOf(saved.crosshairShape)); } catch (IllegalArgumentException ignored) {}
            }
            if (saved.crosshairColor     != null) ch.setColor(saved.crosshairColor);
            if (saved.crosshairSize      != null) ch.setSize(saved.crosshairSize);
            if (saved.crosshairGap       != null) ch.setGap(saved.crosshairGap);
            if (saved.crosshairThickness != null) ch.setThickness(saved.crosshairThickness);
        } else if (module instanceof FovChangerModule fov) {
            if (saved.fov != null) fov.setFov(saved.fov);
        } else if (module instanceof ScoreboardHudModule sb) {
            if (saved.hideNumbers != null) sb.setHideNumbers(saved.hideNumbers);
        } else if (module instanceof BossBarHudModule bb) {
            if (saved.hideBars != null) bb.setHideBars(saved.hideBars);
        } else if (module instanceof AutoGgModule gg) {
            if (saved.autoGgText != null) gg.setMessage(saved.autoGgText);
        }
    }

    /**
     * The config must already be loaded, because register reads saved entries; GSVClient calls
     * this after GsvClientConfig.load. onRegister runs only after all thirty registrations, so get
     * can find every module during it.
     */
    public void init() {
        register(new FpsCounterModule());
        register(new CpsCounterModule());
        register(new CoordinatesModule());
        register(new KeystrokesModule());
        register(new ClockModule());
        register(new DebugHudModule());
        register(new MouseTweaksModule());
        register(new LightOverlayModule());
        register(new FullbrightModule());
        register(new ArmorHudModule());
        register(new PotionHudModule());
        register(new PingHudModule());
        register(new DirectionBiomeModule());
        register(new ToggleSprintSneakModule());
        register(new ScoreboardHudModule());
        register(new BossBarHudModule());
        register(new CrosshairModule());
        register(new ComboCounterModule());
        register(new CpsRightModule());
        register(new ChatTimestampsModule());
        register(new ServerAddressModule());
        register(new FovChangerModule());
        register(new OldAnimationsModule());
        register(new ZoomModule());
        register(new AutoGgModule());
        register(new TntTimerModule());
        register(new ItemPhysicsModule());
        register(new MinimapModule());
        register(new CosmeticsModule());
        register(new DiscordRichPresenceModule());
        // Call onRegister() for every module
        for (Module m : modules.values()) m.onRegister();

        // Flush any seeded defaults
        GsvClientConfig.INSTANCE.save();

        GSVClient.LOGGER.info("ModuleRegistry: {} modules registered.", modules.size());
    }

    /** Returns the module with the given ID, or {@code null} if not registered. */
    public Module get(String id) {
        return modules.get(id);
    }

    /** All registered modules. */
    public Collection<Module> getAll() {
        // Returns the map's live values view, not a copy, in registration order.
        return modules.values();
    }

    // ── Forge event bus listeners ─────────────────────────────────────────────

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Tick events arrive once per phase; handling only END gives each module one onTick per
        // client tick.
        if (event.phase != TickEvent.Phase.END) return;
        for (Module m : INSTANCE.modules.values()) {
            if (m.isEnabled()) {
                // Each module has its own try, so one that throws is logged and skipped for this
                // tick while the rest still run. Catching Throwable covers errors as well as
                // exceptions.
                try { m.onTick(event); } catch (Throwable t) {
                    GSVClient.LOGGER.error("Module '{}' threw during onTick \u2014 skipping this frame.", m.getId(), t);
                }
            }
        }
    }

    /**
     * This layer id is built from the mod id and "hud"; onAddGuiOverlayLayers registers
     * renderHudLayer under it.
     */
    public static final ResourceLocation HUD_LAYER =
        ResourceLocation.m_339182_(GSVClient.MOD_ID, "hud");

    /** Adds the module HUD layer and hide conditions for the replaced vanilla layers. */
    public static void onAddGuiOverlayLayers(AddGuiOverlayLayersEvent event) {
        ForgeLayeredDraw root = event.getLayeredDraw();

        // One layer draws all modules, so their draw order comes from the map, not from separate
        // layers.
        root.add(HUD_LAYER, ModuleRegistry::renderHudLayer);

        // Each vanilla layer is named together with the stack that holds it: crosshair and boss
        // overlay in the pre-sleep stack, scoreboard in the post-sleep one.
        addHideCondition(root, ForgeLayeredDraw.PRE_SLEEP_STACK,  ForgeLayeredDraw.CROSSHAIR,    "crosshair");
        addHideCondition(root, ForgeLayeredDraw.POST_SLEEP_STACK, ForgeLayeredDraw.SCOREBOARD,   "scoreboard_hud");
        addHideCondition(root, ForgeLayeredDraw.PRE_SLEEP_STACK,  ForgeLayeredDraw.BOSS_OVERLAY, "bossbar_hud");
    }

    private static void addHideCondition(ForgeLayeredDraw root,
            ResourceLocation stack, ResourceLocation vanillaLayer, String moduleId) {
        root.addConditionTo(stack, vanillaLayer, () -> {
            Module m = INSTANCE.get(moduleId);
            // True lets the vanilla layer draw. A missing module never hides it, and hiding
            // depends only on hidesVanillaLayer, not on isEnabled. Example: a crosshair module
            // reporting true makes this false, and the vanilla crosshair is skipped.
            return m == null || !m.hidesVanillaLayer();
        });
    }

    private static void renderHudLayer(GuiGraphics gfx, DeltaTracker delta) {
        // One partial-tick value is read per frame and passed to every module.
        float partialTick = delta.m_338527_(false);
        for (Module m : INSTANCE.modules.values()) {
            if (m.isEnabled()) {
                // This uses the same per-module isolation as ticks: a failing module loses only
                // this frame and is tried again on the next.
                try { m.onRenderHud(gfx, partialTick); } catch (Throwable t) {
                    GSVClient.LOGGER.error("Module '{}' threw during onRenderHud \u2014 skipping this frame.", m.getId(), t);
                }
            }
        }
    }

    @SubscribeEvent
    public static void onMouseButton(InputEvent.MouseButton.Pre event) {
        // Only presses pass this check, so every module's onMouseButton sees GLFW_PRESS as the
        // action; releases never reach the modules.
        if (event.getAction() != org.lwjgl.glfw.GLFW.GLFW_PRESS) return;
        for (Module m : INSTANCE.modules.values()) {
            if (m.isEnabled()) {
                try { m.onMouseButton(event.getButton(), event.getAction()); } catch (Throwable t) {
                    GSVClient.LOGGER.error("Module '{}' threw during onMouseButton \u2014 skipping.", m.getId(), t);
                }
            }
        }
    }
}
