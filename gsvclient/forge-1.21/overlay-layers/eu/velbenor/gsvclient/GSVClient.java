/*
 * Wires the mod into Forge when it is constructed. Listeners for client setup, key registration,
 * renderer registration and HUD layers go on the mod event bus, while the module registry's static
 * handlers and a key handler instance go on the game event bus. Client setup then loads the
 * config, builds the module list and logs the module count, in that order.
 */
package eu.velbenor.gsvclient;

import eu.velbenor.gsvclient.config.GsvClientConfig;
import eu.velbenor.gsvclient.keys.GsvClientKeys;
import eu.velbenor.gsvclient.module.HudOverlayLayers;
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

@Mod("gsvclient")
public class GSVClient {

    public static final String MOD_ID  = "gsvclient";
    public static final String VERSION = "1.6.1";

    public static final Logger LOGGER = LogManager.getLogger(MOD_ID);

    public GSVClient() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();

        modBus.addListener(this::clientSetup);
        modBus.addListener(GsvClientKeys::onRegisterKeys);
        modBus.register(new HudOverlayLayers());
        modBus.addListener(this::onRegisterRenderers);

        // Registering the class rather than an instance binds only its static handlers,
        // onClientTick and onMouseButton, which reach the modules through INSTANCE.
        MinecraftForge.EVENT_BUS.register(ModuleRegistry.class);


        MinecraftForge.EVENT_BUS.register(new GsvClientKeys());
    }

    private void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // Every dropped item entity is drawn by FlatItemEntityRenderer instead of the vanilla item
        // renderer.
        event.registerEntityRenderer(EntityType.ITEM, FlatItemEntityRenderer::new);
    }

    private void clientSetup(FMLClientSetupEvent event) {
        // The config must be loaded before init, because register reads each module's saved data
        // from it and seeds defaults into it.
        event.enqueueWork(() -> {
            GsvClientConfig.INSTANCE.load();
            ModuleRegistry.INSTANCE.init();
            LOGGER.info("GSV Client v{} loaded — Module system active ({} modules).",
                    VERSION, ModuleRegistry.INSTANCE.getAll().size());
        });
    }
}
