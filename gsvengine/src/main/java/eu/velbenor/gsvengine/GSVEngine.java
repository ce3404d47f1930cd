/*
 * Mod entry point: the constructor registers a server-type and a client-type config file,
 * subscribes this instance to the Forge event bus so onClientTick receives client ticks, and runs
 * a setup method only on the matching side, each of which just logs. On every client tick it
 * forwards to the environment probe, which counts its own update interval before casting rays and
 * submitting reverb parameters.
 */
package eu.velbenor.gsvengine;

import eu.velbenor.gsvengine.client.reverb.EnvironmentProbe;
import eu.velbenor.gsvengine.config.GSVConfig;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * GSVEngine mod entry point: registers the server and client configs and runs
 * the side-specific setup.
 */
@Mod(GSVEngine.MODID)
public class GSVEngine {

    public static final String MODID = "gsvengine";
    /**
     * Shared logger; the reverb engine logs its EFX availability and errors through it as well.
     */
    public static final Logger LOGGER = LogManager.getLogger(MODID);

    public GSVEngine() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

        // Register configuration
        ModLoadingContext.get().registerConfig(
            ModConfig.Type.SERVER, GSVConfig.COMMON_SPEC, "gsvengine-server.toml");
        ModLoadingContext.get().registerConfig(
            ModConfig.Type.CLIENT, GSVConfig.CLIENT_SPEC, "gsvengine-client.toml");

        // Register event bus listeners
        MinecraftForge.EVENT_BUS.register(this);

        // Client-side only setup
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> setupClient(modEventBus));

        // Server-side only setup
        DistExecutor.unsafeRunWhenOn(Dist.DEDICATED_SERVER, () -> () -> setupServer(modEventBus));

        LOGGER.info("GSVEngine initialized - Performance optimizations active");
    }

    /** Client ticks only happen on the client; the probe counts its own interval. */
    @SubscribeEvent
    public void onClientTick(TickEvent.ClientTickEvent event) {
        // ClientTickEvent fires in both START and END phases, so filtering on END makes the probe
        // count exactly one call per game tick toward its interval.
        if (event.phase == TickEvent.Phase.END) EnvironmentProbe.get().tick();
    }

    private void setupClient(IEventBus modEventBus) {
        LOGGER.info("GSVEngine client setup complete");
    }

    private void setupServer(IEventBus modEventBus) {
        LOGGER.info("GSVEngine server setup complete");
    }
}
