package eu.velbenor.gsvclient.module.modules;

import eu.velbenor.gsvclient.module.Category;
import eu.velbenor.gsvclient.module.Module;

import net.minecraft.client.Minecraft;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.world.WorldEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Setzt den Vanilla-Gamma-Regler (Optionen -> Video Settings) auf 100.0, solange das Modul
 * aktiv ist. Beim Deaktivieren wird der vorige Wert wiederhergestellt.
 */
public class FullbrightModule extends Module {

    private double savedGamma = 1.0;

    public FullbrightModule() {
        super("fullbright", "Fullbright", Category.VISUAL);
        this.enabled = false;
    }

    @Override
    public void onRegister() {
        MinecraftForge.EVENT_BUS.register(this);
    }

    @Override
    public void setEnabled(boolean enabled) {
        boolean wasEnabled = this.enabled;
        super.setEnabled(enabled);
        Minecraft mc = Minecraft.func_71410_x();
        if (enabled && !wasEnabled) {
            // Merken und Gamma auf 100.0 setzen.
            savedGamma = mc.field_71474_y.field_74333_Y;
            mc.field_71474_y.field_74333_Y = 100.0;
        } else if (!enabled && wasEnabled) {
            mc.field_71474_y.field_74333_Y = savedGamma;
        }
    }

    /** Setzt Gamma beim Laden einer Welt erneut, solange das Modul aktiv ist. */
    @SubscribeEvent
    public void onLevelLoad(WorldEvent.Load event) {
        // Applied again on every world load while enabled; disabling still restores savedGamma.
        if (isEnabled()) Minecraft.func_71410_x().field_71474_y.field_74333_Y = 100.0;
    }
}
