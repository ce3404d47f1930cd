/*
 * When reload dedup is active, drops the property-map, shape-array and string pools in MemoryDedup
 * each time reload listeners are gathered, logging pool statistics first if memory dedup is
 * enabled.
 */
package eu.velbenor.gsvengine.handler.server;

import eu.velbenor.gsvengine.GSVEngine;
import eu.velbenor.gsvengine.config.GSVConfig;
import eu.velbenor.gsvengine.memory.MemoryDedup;

import net.minecraftforge.event.AddReloadListenerEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "gsvengine", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class ReloadDedupHandler {
    private ReloadDedupHandler() {}

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onAddReloadListener(AddReloadListenerEvent event) {
        if (!GSVConfig.reloadDedupActive()) return;

        if (GSVConfig.memoryDedupEnabled()) {
            // Logged before onReload clears the pools; the hit and stored counters are never reset
            // there, so they keep adding up across reloads.
            GSVEngine.LOGGER.info("GSVEngine memory-dedup (pre-reload): {}", MemoryDedup.stats());
        }

        // Drop ALL our interning pools so entries from before the reload
        // are released.
        MemoryDedup.onReload();
    }
}
