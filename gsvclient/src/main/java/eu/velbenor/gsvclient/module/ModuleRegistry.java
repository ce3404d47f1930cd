package eu.velbenor.gsvclient.module;

import eu.velbenor.gsvclient.GSVClient;
import eu.velbenor.gsvclient.api.AddonEvents;
import eu.velbenor.gsvclient.api.AddonHudElement;
import eu.velbenor.gsvclient.api.GsvAddon;
import eu.velbenor.gsvclient.api.GsvClientApi;
import eu.velbenor.gsvclient.api.HudRenderContext;
import eu.velbenor.gsvclient.compat.GuiGraphics;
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

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.function.Consumer;

import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import org.lwjgl.glfw.GLFW;

/**
 * Central registry for all {@link Module} instances.
 *
 * <p>Owns the ordered collection of modules, handles their initialisation on
 * client startup, and routes per-tick and per-frame events to each active
 * module via {@link SubscribeEvent} handlers on the Forge event bus.
 *
 * <p>The three Forge subscriber methods ({@link #onClientTick},
 * {@link #onRenderHud}, {@link #onMouseButton}) are {@code static}. All instance
 * state is kept in the singleton {@link #INSTANCE} so that the static
 * handlers can delegate to it.
 */
public class ModuleRegistry implements GsvClientApi {

    /** The single registry instance shared across the entire client. */
    public static final ModuleRegistry INSTANCE = new ModuleRegistry();

    /**
     * Insertion-ordered map of module id → module.
     * Using {@link LinkedHashMap} ensures modules are ticked and rendered in
     * the order they were registered.
     */
    private final Map<String, Module> modules = new LinkedHashMap<>();

    /** What addons registered through the {@link GsvClientApi}; each runs after the modules. */
    private final List<AddonHudElement> addonElements = new ArrayList<>();
    private final List<AddonEvents.ClientTick> addonTicks = new ArrayList<>();
    private final List<AddonEvents.HudRender> addonHudRenders = new ArrayList<>();
    private final List<AddonEvents.MouseButton> addonMouseButtons = new ArrayList<>();

    /**
     * Private so that INSTANCE stays the only registry, whose map the static event handlers read.
     */
    private ModuleRegistry() {
    }

    /**
     * Adds a module to the registry and applies any saved state from
     * {@link GsvClientConfig}.
     *
     * @param module the module to register; must not be {@code null}.
     */
    public void register(Module module) {
        // Saved data is found by id, so ids must be unique and stable. A changed id loses its
        // saved state and gets fresh defaults.
        GsvClientConfig.ModuleData saved =
            GsvClientConfig.INSTANCE.getModuleDataIfPresent(module.getId());

        if (saved != null) {
            // Restore saved state.
            module.setEnabled(saved.enabled);
            if (module instanceof HudModule) {
                HudModule hud = (HudModule) module;
                // Saved position and scale go straight into setters that HudModule does not
                // range-check. Only opacity is clamped.
                hud.setX(saved.x);
                hud.setY(saved.y);
                hud.setScale(saved.scale);
                // Opacity is stored as an int percent (100 = opaque). Null
                // when the saved data has no opacity — leave the default 1.0.
                if (saved.opacity != null) {
                    // The stored percent is clamped on the way in: 40 gives 0.4, and 250 gives
                    // 1.0.
                    hud.setOpacityPercent(saved.opacity);
                }
            }
            // Restore module-specific settings.
            applyCustomSettings(module, saved);
        } else {
            // No saved data for this module — write current defaults to
            // config so the config file reflects the full module list.
            seedDefaults(module);
        }

        // Put last, after state is restored. A second module with the same id replaces the first,
        // so the first never gets onRegister, ticks or renders.
        modules.put(module.getId(), module);
    }

    /** Writes a module's current state to config so it appears in the file. */
    private void seedDefaults(Module module) {
        // For a non-HUD module only enabled is set; the other fields keep whatever a new
        // ModuleData holds.
        GsvClientConfig.ModuleData defaults = new GsvClientConfig.ModuleData();
        defaults.enabled = module.isEnabled();

        if (module instanceof HudModule) {
            HudModule hud = (HudModule) module;
            defaults.x       = hud.x;
            defaults.y       = hud.y;
            defaults.scale   = hud.scale;
            defaults.opacity = hud.getOpacityPercent();
        }

        // init calls save once every module is registered, which is when the seeded entry reaches
        // the file.
        GsvClientConfig.INSTANCE.seedModuleData(module.getId(), defaults);
    }

    /**
     * Restores module-specific settings from saved config data.
     *
     * <p>Each module type has its own custom fields in {@link GsvClientConfig.ModuleData}.
     * This method handles the mapping between config fields and module setters.
     *
     * @param module the module to configure
     * @param saved the saved config data
     */
    private void applyCustomSettings(Module module, GsvClientConfig.ModuleData saved) {
        // Crosshair module custom settings.
        if (module instanceof CrosshairModule) {
            CrosshairModule ch = (CrosshairModule) module;
            // Null means the saved data has no shape, so the default stays.
            if (saved.crosshairShape != null) {
                try {
                    // valueOf needs the exact enum constant name, case included. Any other name
                    // throws and is caught below, keeping the default shape.
                    ch.setShape(CrosshairModule.Shape.valueOf(saved.crosshairShape));
                } catch (IllegalArgumentException e) {
                    // Invalid shape name — keep default
                }
            }
            // Each setting is applied only when present, so a file holding only some of them keeps
            // defaults for the rest.
            if (saved.crosshairColor    != null) ch.setColor(saved.crosshairColor);
            if (saved.crosshairSize     != null) ch.setSize(saved.crosshairSize);
            if (saved.crosshairGap      != null) ch.setGap(saved.crosshairGap);
            if (saved.crosshairThickness != null) ch.setThickness(saved.crosshairThickness);
        }
        // FOV changer custom settings.
        else if (module instanceof FovChangerModule) {
            // The chain is else-if, so a module gets only the first branch its class matches.
            FovChangerModule fov = (FovChangerModule) module;
            if (saved.fov != null) {
                fov.setFov(saved.fov);
            }
        }
        // Scoreboard HUD custom settings.
        else if (module instanceof ScoreboardHudModule) {
            ScoreboardHudModule sb = (ScoreboardHudModule) module;
            if (saved.hideNumbers != null) {
                sb.setHideNumbers(saved.hideNumbers);
            }
        }
        // Boss Bar HUD custom settings.
        else if (module instanceof BossBarHudModule) {
            BossBarHudModule bb = (BossBarHudModule) module;
            if (saved.hideBars != null) {
                bb.setHideBars(saved.hideBars);
            }
        }
        // AutoGG custom settings.
        else if (module instanceof AutoGgModule) {
            AutoGgModule gg = (AutoGgModule) module;
            if (saved.autoGgText != null) {
                gg.setMessage(saved.autoGgText);
            }
        }
    }

    /**
     * Instantiates and registers every built-in module, then calls
     * {@link Module#onRegister()} on each.
     *
     * <p>Must be called once, during the client setup phase before any events
     * begin firing.
     */
    public void init() {
        // Registration order is the iteration order for ticks, rendering and mouse events. A
        // module listed later therefore draws after, and over, earlier ones.
        register(new FpsCounterModule());
        register(new CpsCounterModule());
        register(new CoordinatesModule());
        register(new KeystrokesModule());
        register(new ClockModule());
        register(new DebugHudModule());
        register(new MouseTweaksModule());

        // ---- World modules ------------------------------------------------
        register(new LightOverlayModule());
        register(new FullbrightModule());

        // ---- HUD modules -------------------------------------------------
        register(new ArmorHudModule());
        register(new PotionHudModule());
        register(new PingHudModule());
        register(new DirectionBiomeModule());

        // ---- Movement module ---------------------------------------------
        register(new ToggleSprintSneakModule());

        // ---- More HUD modules --------------------------------------------
        register(new ScoreboardHudModule());
        register(new BossBarHudModule());
        register(new CrosshairModule());
        register(new ComboCounterModule());
        register(new CpsRightModule());
        register(new ChatTimestampsModule());
        register(new ServerAddressModule());

        // ---- Misc modules ------------------------------------------------
        register(new FovChangerModule());
        register(new OldAnimationsModule());
        register(new ZoomModule());
        register(new AutoGgModule());

        // ---- Tiny HUD additions ------------------------------------------
        register(new TntTimerModule());

        // ---- World -------------------------------------------------------
        register(new ItemPhysicsModule());
        register(new MinimapModule());

        // ---- Cosmetics ---------------------------------------------------
        register(new CosmeticsModule());

        // ---- Discord Rich Presence ---------------------------------------
        register(new DiscordRichPresenceModule());

        for (Module m : modules.values()) {
            // Runs only once every module is in the map, so onRegister can look up any other
            // module with get. An exception here ends init before the save.
            m.onRegister();
        }

        // Write current config (new defaults merged with any existing entries)
        // so the file always reflects the full module list.
        GsvClientConfig.INSTANCE.save();

        GSVClient.LOGGER.info("ModuleRegistry: {} modules registered.", modules.size());
    }

    /**
     * Returns the module with the given id, or {@code null} if none is registered.
     *
     * @param id the module id to look up.
     * @return the matching {@link Module}, or {@code null}.
     */
    public Module get(String id) {
        return modules.get(id);
    }

    /**
     * Returns a view of all registered modules in insertion order.
     *
     * @return all registered {@link Module} instances.
     */
    public Collection<Module> getAll() {
        // This is a live view of the map, not a copy. Registering a new id while a caller iterates
        // it throws ConcurrentModificationException.
        return modules.values();
    }

    /**
     * Hands this registry, as the {@link GsvClientApi}, to each {@link GsvAddon} listed in
     * META-INF/services. Called at client setup once the modules are registered.
     */
    public void loadAddons() {
        for (ServiceLoader.Provider<GsvAddon> provider : ServiceLoader.load(GsvAddon.class).stream().toList()) {
            try {
                GsvAddon addon = provider.get();
                addon.onLoad(this);
                GSVClient.LOGGER.info("Addon '{}' loaded.", addon.id());
            } catch (Throwable t) {
                GSVClient.LOGGER.error("Addon {} failed to load — skipping.", provider.type().getName(), t);
            }
        }
    }

    @Override
    public void registerHudElement(AddonHudElement element) {
        addonElements.add(element);
    }

    @Override
    public void onClientTick(AddonEvents.ClientTick callback) {
        addonTicks.add(callback);
    }

    @Override
    public void onHudRender(AddonEvents.HudRender callback) {
        addonHudRenders.add(callback);
    }

    @Override
    public void onMouseButton(AddonEvents.MouseButton callback) {
        addonMouseButtons.add(callback);
    }

    @Override
    public void log(String message) {
        GSVClient.LOGGER.info(message);
    }

    @Override
    public void warn(String message) {
        GSVClient.LOGGER.warn(message);
    }

    @Override
    public String hostVersion() {
        return GSVClient.VERSION;
    }

    /** Runs an addon's element or callback for each entry; one that throws is logged and the others go on. */
    private static <T> void forEachAddon(List<T> entries, Consumer<T> call, String phase) {
        for (T entry : entries) {
            try {
                call.accept(entry);
            } catch (Throwable t) {
                GSVClient.LOGGER.error("Addon {} threw during {} — skipping.", entry, phase, t);
            }
        }
    }

    // ----------------------------------------------------------------
    // Forge event subscribers
    // ----------------------------------------------------------------

    /**
     * Ticks every enabled module at the end of each client tick.
     *
     * @param event the Forge client tick event.
     */
    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Client ticks fire at both START and END. Filtering to END makes each module tick once
        // per tick.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        for (Module m : INSTANCE.modules.values()) {
            if (m.isEnabled()) {
                // Defensive: a module throwing should not break every OTHER
                // module's tick. Log + continue.
                try {
                    // Throwable is caught, so Errors are logged too. The module stays enabled and
                    // runs again next tick.
                    m.onTick(event);
                } catch (Throwable t) {
                    GSVClient.LOGGER.error("Module '{}' threw during onTick — skipping this frame.", m.getId(), t);
                }
            }
        }
        forEachAddon(INSTANCE.addonTicks, AddonEvents.ClientTick::onClientTick, "onClientTick");
    }

    /**
     * Delegates HUD rendering to every enabled module after the vanilla
     * overlay has drawn.
     *
     * <p>Only the {@link RenderGameOverlayEvent.ElementType#HOTBAR} element is
     * handled, so modules draw once per frame rather than once per element
     * type.
     *
     * @param event the Forge render-overlay event.
     */
    @SubscribeEvent
    public static void onRenderHud(RenderGameOverlayEvent.Post event) {
        if (event.getType() != RenderGameOverlayEvent.ElementType.HOTBAR) {
            return;
        }
        // Build a GuiGraphics wrapper so we don't have to rewrite every
        // module's render code to use the bridged API directly.
        GuiGraphics gfx = new GuiGraphics(event.getMatrixStack());
        float partialTick = event.getPartialTicks();
        for (Module m : INSTANCE.modules.values()) {
            if (m.isEnabled()) {
                try {
                    m.onRenderHud(gfx, partialTick);
                } catch (Throwable t) {
                    GSVClient.LOGGER.error("Module '{}' threw during onRenderHud — skipping this frame.", m.getId(), t);
                }
            }
        }
        forEachAddon(INSTANCE.addonElements, e -> e.render(gfx, partialTick), "render");
        HudRenderContext context = new HudRenderContext(gfx, partialTick);
        forEachAddon(INSTANCE.addonHudRenders, c -> c.onHudRender(context), "onHudRender");
    }

    /**
     * Forwards raw mouse-button press events to every enabled module.
     *
     * <p>Only presses ({@code action == GLFW_PRESS == 1}) are forwarded;
     * releases are dropped.
     *
     * @param event the Forge mouse-input event.
     */
    @SubscribeEvent
    public static void onMouseButton(InputEvent.MouseInputEvent event) {
        // Releases are filtered out, so modules only ever receive GLFW_PRESS as the action.
        if (event.getAction() == GLFW.GLFW_PRESS) {
            for (Module m : INSTANCE.modules.values()) {
                if (m.isEnabled()) {
                    try {
                        m.onMouseButton(event.getButton(), event.getAction());
                    } catch (Throwable t) {
                        GSVClient.LOGGER.error("Module '{}' threw during onMouseButton — skipping.", m.getId(), t);
                    }
                }
            }
            forEachAddon(INSTANCE.addonMouseButtons, c -> c.onMouseButton(event.getButton()), "onMouseButton");
        }
    }
}
