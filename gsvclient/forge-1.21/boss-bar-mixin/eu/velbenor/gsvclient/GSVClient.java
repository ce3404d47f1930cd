/*
 * Entry point that Forge constructs for the gsvclient mod. The constructor only attaches
 * listeners: lifecycle handlers go on the mod event bus and per-frame handlers on the global Forge
 * bus. Start-up proper happens later in clientSetup, which loads the saved config and only then
 * builds the module registry. Dropped items get a custom renderer during renderer registration.
 */
package eu.velbenor.gsvclient;

import eu.velbenor.gsvclient.config.GsvClientConfig;
import eu.velbenor.gsvclient.keys.GsvClientKeys;
import eu.velbenor.gsvclient.module.ModuleRegistry;
import eu.velbenor.gsvclient.render.FlatItemEntityRenderer;

import net.minecraft.world.entity.EntityType;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * GSV Client — main mod entry point.
 */
@Mod("gsvclient")
public class GSVClient {
    public static final String MOD_ID = "gsvclient";
    public static final String VERSION = "1.6.1";
    public static final Logger LOGGER = LogManager.getLogger(MOD_ID);

    public GSVClient() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();

        // Mod-bus lifecycle events
        modBus.addListener(this::clientSetup);
        modBus.addListener(GsvClientKeys::onRegisterKeys);
        modBus.addListener(ModuleRegistry::onAddGuiOverlayLayers);
        modBus.addListener(this::onRegisterRenderers);

        // Forge-bus events (ticks, mouse, keys)
        MinecraftForge.EVENT_BUS.register(ModuleRegistry.class);
        MinecraftForge.EVENT_BUS.register(new GsvClientKeys());
    }

    private void clientSetup(FMLClientSetupEvent event) {
        // enqueueWork runs the lambda on the main client thread instead of the parallel setup
        // thread, so config loading and module construction happen there.
        event.enqueueWork(() -> {
            // Config must load before modules so saved state is in place
            GsvClientConfig.INSTANCE.load();

            // Register all modules
            ModuleRegistry.INSTANCE.init();

            LOGGER.info("GSV Client v{} loaded \u2014 Module system active ({} modules).",
                VERSION, ModuleRegistry.INSTANCE.getAll().size());
        });
    }

    private void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // Render all dropped items (EntityType.ITEM) through FlatItemEntityRenderer.
        event.registerEntityRenderer(EntityType.f_20461_, FlatItemEntityRenderer::new);
    }

}
