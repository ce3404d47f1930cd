/*
 * Replaces the main menu with GsvClientTitleScreen whenever a MainMenuScreen is about to open,
 * unless the gsv_bridge mod is loaded.
 */
package eu.velbenor.gsvclient.screen;

import net.minecraft.client.gui.screen.MainMenuScreen;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.GuiOpenEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "gsvclient", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class ScreenEventHandler {

    /**
     * LOWEST priority runs this handler after the other listeners, so it checks and replaces
     * whatever screen they left in the event.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onScreenOpening(GuiOpenEvent event) {
        if (!(event.getGui() instanceof MainMenuScreen)) return;
        // mit gsv_bridge wird das Hauptmenue nicht ersetzt
        if (ModList.get().isLoaded("gsv_bridge")) return;
        event.setGui(new GsvClientTitleScreen());
    }
}
