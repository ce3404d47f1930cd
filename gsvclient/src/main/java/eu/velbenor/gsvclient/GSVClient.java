/*
 * Entry point of the Forge client mod. The constructor hooks the setup listener onto the mod event
 * bus, and puts the module registry's static handlers and one key handler instance on the main
 * Forge bus. During client setup it loads the config, registers key bindings, initialises modules
 * and loads addons. It then installs FlatItemEntityRenderer for one entity type and logs how many
 * modules are registered.
 */
package eu.velbenor.gsvclient;

import eu.velbenor.gsvclient.config.GsvClientConfig;
import eu.velbenor.gsvclient.keys.GsvClientKeys;
import eu.velbenor.gsvclient.module.ModuleRegistry;
import eu.velbenor.gsvclient.render.FlatItemEntityRenderer;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.EntityType;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.client.registry.RenderingRegistry;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod("gsvclient")
public class GSVClient {

    public static final String MOD_ID  = "gsvclient";
    /**
     * Printed in the load log line and in the branding line that DebugHudOverlay appends to the
     * left debug column.
     */
    public static final String VERSION = "1.6.1";
    public static final Logger LOGGER  = LogManager.getLogger(MOD_ID);

    public GSVClient() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        modBus.addListener(this::clientSetup);

        // Static @SubscribeEvent methods in the registry
        MinecraftForge.EVENT_BUS.register(ModuleRegistry.class);
        // Instance @SubscribeEvent methods in the keybind handler
        MinecraftForge.EVENT_BUS.register(new GsvClientKeys());
    }

    private void clientSetup(final FMLClientSetupEvent event) {
        // enqueueWork defers these steps to the main client thread after parallel setup and runs
        // them in the written order, so keys, modules and addons are all set up after the config
        // has been loaded.
        event.enqueueWork(() -> {
            GsvClientConfig.INSTANCE.load();

            GsvClientKeys.registerAll();

            // Initialise modules
            ModuleRegistry.INSTANCE.init();
            // Addons get the registry as their GsvClientApi once every module is in it.
            ModuleRegistry.INSTANCE.loadAddons();

            // Register flat-item entity renderer
            registerItemPhysicsRenderer();

            // The count is read after init and loadAddons have run, so it reflects whatever the
            // registry holds at that moment.
            LOGGER.info("GSV Client v{} loaded — Module system active ({} modules).",
                    VERSION, ModuleRegistry.INSTANCE.getAll().size());
        });
    }

    private void registerItemPhysicsRenderer() {
        RenderingRegistry
                .registerEntityRenderingHandler(
                        EntityType.field_200765_E,
                        manager -> new FlatItemEntityRenderer(manager,
                                Minecraft.func_71410_x()
                                        .func_175599_af()));
    }
}
