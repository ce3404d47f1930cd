/*
 * Holds the client's modules in one ordered map keyed by id and passes game events on to them.
 * init must run after the config is loaded. It builds each module and either restores its saved
 * state or seeds the config with the module's defaults, then calls onRegister on every module and
 * saves the config. End-phase client ticks, HUD rendering and mouse presses reach enabled modules
 * only, in registration order. An exception from one module is logged and the remaining modules
 * still run.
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
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import org.lwjgl.glfw.GLFW;

public class ModuleRegistry {

    /**
     * The constructor is private, so this is the only registry; the static event handlers read its
     * map directly.
     */
    public static final ModuleRegistry INSTANCE = new ModuleRegistry();

    /**
     * Insertion order is kept, so the order of the register calls in init is the order of ticking
     * and HUD drawing. Registering a duplicate id replaces the earlier module but keeps its
     * original position.
     */
    private final Map<String, Module> modules = new LinkedHashMap<>();

    private ModuleRegistry() {}

    /**
     * Saved config values override the module's constructor defaults. When nothing is saved, those
     * defaults are written into the config instead, and init's save call persists them.
     */
    public void register(Module module) {
        GsvClientConfig.ModuleData saved = GsvClientConfig.INSTANCE.getModuleDataIfPresent(module.getId());
        if (saved != null) {
            module.setEnabled(saved.enabled);
            if (module instanceof HudModule hud) {
                hud.setX(saved.x);
                hud.setY(saved.y);
                hud.setScale(saved.scale);
                // Saved data without an opacity leaves the module's own opacity unchanged.
                if (saved.opacity != null) hud.setOpacityPercent(saved.opacity);
            }
            // Restore any custom settings stored in ModuleData
            applyCustomSettings(module, saved);
        } else {
            seedDefaults(module);
        }
        modules.put(module.getId(), module);
    }

    /**
     * Snapshots the freshly built module, enabled flag and, for HUD modules, position, scale and
     * opacity, so the config starts from the module's own values.
     */
    private void seedDefaults(Module module) {
        GsvClientConfig.ModuleData defaults = new GsvClientConfig.ModuleData();
        defaults.enabled = module.isEnabled();
        if (module instanceof HudModule hud) {
            defaults.x       = hud.x;
            defaults.y       = hud.y;
            defaults.scale   = hud.scale;
            defaults.opacity = hud.getOpacityPercent();
        }
        GsvClientConfig.INSTANCE.seedModuleData(module.getId(), defaults);
    }

    /**
     * Restores module-specific settings from ModuleData.
     * Add a block here for every custom module that persists settings.
     */
    private void applyCustomSettings(Module module, GsvClientConfig.ModuleData saved) {
        // These branches are exclusive, so a module gets at most one block. Each null field is
        // skipped, leaving the module's default for that setting.
        if (module instanceof CrosshairModule ch) {
            if (saved.crosshairShape != null) {
                // An unknown shape name makes valueOf throw, which is swallowed, so the default
                // shape stays.
                try { ch.setShape(CrosshairModule.Shape.valueOf(saved.crosshairShape)); }
                catch (IllegalArgumentException ignored) {}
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
     * The order of these calls fixes tick and draw order, so later modules draw over earlier ones
     * in the HUD layer.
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

        // onRegister runs only after every module is in the map and has had its saved state
        // applied.
        for (Module m : modules.values()) {
            m.onRegister();
        }

        // Saving here writes out the defaults seeded for modules that had no saved entry.
        GsvClientConfig.INSTANCE.save();

        // This count is taken after init and is the same number GSVClient logs after setup.
        GSVClient.LOGGER.info("ModuleRegistry: {} modules registered.", modules.size());
    }

    public Module get(String id) {
        return modules.get(id);
    }

    public Collection<Module> getAll() {
        // Returns the map's live values view rather than a copy.
        return modules.values();
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Client ticks fire in both phases; only the end phase is forwarded, so each module ticks
        // once per game tick.
        if (event.phase != TickEvent.Phase.END) return;
        for (Module m : ModuleRegistry.INSTANCE.modules.values()) {
            // Disabled modules are skipped entirely, so they receive no ticks while off.
            if (m.isEnabled()) {
                try {
                    m.onTick(event);
                } catch (Throwable t) {
                    GSVClient.LOGGER.error(
                            "Module '{}' threw during onTick — skipping this frame.", m.getId(), t);
                }
            }
        }
    }

    public void renderAllHud(GuiGraphics gfx, DeltaTracker delta) {
        // The partial tick is read once per frame and shared by every module's onRenderHud call.
        float partialTick = delta.getGameTimeDeltaPartialTick(false);
        for (Module m : modules.values()) {
            if (m.isEnabled()) {
                try {
                    m.onRenderHud(gfx, partialTick);
                } catch (Throwable t) {
                    GSVClient.LOGGER.error(
                            "Module '{}' threw during onRenderHud — skipping this frame.", m.getId(), t);
                }
            }
        }
    }

    @SubscribeEvent
    public static void onMouseButton(InputEvent.MouseButton.Pre event) {
        // Only presses are forwarded; releases and repeats return early, so modules always receive
        // GLFW_PRESS as the action.
        if (event.getAction() != GLFW.GLFW_PRESS) return;
        for (Module m : ModuleRegistry.INSTANCE.modules.values()) {
            if (m.isEnabled()) {
                try {
                    // Only the button and action are passed on, so modules never see the event
                    // itself.
                    m.onMouseButton(event.getButton(), event.getAction());
                } catch (Throwable t) {
                    GSVClient.LOGGER.error(
                            "Module '{}' threw during onMouseButton — skipping.", m.getId(), t);
                }
            }
        }
    }


}
