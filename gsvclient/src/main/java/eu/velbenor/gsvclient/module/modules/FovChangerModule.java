/*
 * Pins field_74334_X on the options object to a clamped value while the module is on. The prior
 * value is remembered on enable and written back, rounded, on disable, and each client tick end
 * reapplies the value if anything else changed it.
 */
package eu.velbenor.gsvclient.module.modules;

import eu.velbenor.gsvclient.module.Category;
import eu.velbenor.gsvclient.module.Module;

import net.minecraft.client.Minecraft;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Setzt den Vanilla-Sichtfeld-Regler (Optionen &rarr; Video Settings) auf einen festen Wert,
 * solange das Modul aktiv ist. Beim Deaktivieren wird der vorige Wert wiederhergestellt.
 */
public class FovChangerModule extends Module {

    private int fov = 90;
    private double savedFov = 70;
    private boolean savedValid = false;

    public FovChangerModule() {
        super("fov_changer", "FOV Changer", Category.VISUAL);
        this.enabled = false;
    }

    public int getFov() { return fov; }
    public void setFov(int fov) {
        // Clamped to 30..110, so 150 becomes 110 and 10 becomes 30; the new value is applied at
        // once only while enabled.
        this.fov = Math.max(30, Math.min(110, fov));
        if (isEnabled()) Minecraft.func_71410_x().field_71474_y.field_74334_X = this.fov;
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
            savedFov = mc.field_71474_y.field_74334_X;
            savedValid = true;
            mc.field_71474_y.field_74334_X = fov;
        } else if (!enabled && wasEnabled && savedValid) {
            mc.field_71474_y.field_74334_X = Math.round(savedFov);
        }
    }

    @SubscribeEvent
    public void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!isEnabled()) return;
        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71474_y.field_74334_X != fov) mc.field_71474_y.field_74334_X = fov;
    }
}
