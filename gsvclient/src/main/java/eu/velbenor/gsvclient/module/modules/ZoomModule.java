/*
 * Narrows the field of view while the zoom key is held and eases in and out. The client tick sets
 * targetZoom to 1 or 0 from the key state. Each FOV computation moves currentZoom 45% of the
 * remaining way to the target and divides the FOV by up to ZOOM_FACTOR. Disabling resets both
 * values.
 */
package eu.velbenor.gsvclient.module.modules;

import eu.velbenor.gsvclient.keys.GsvClientKeys;
import eu.velbenor.gsvclient.module.Category;
import eu.velbenor.gsvclient.module.Module;

import net.minecraft.client.Minecraft;
import net.minecraftforge.client.event.EntityViewRenderEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class ZoomModule extends Module {

    private static final double ZOOM_FACTOR = 4.0;
    private static final float LERP_SPEED = 0.45f;

    private float currentZoom = 0.0f;
    private float targetZoom = 0.0f;

    public ZoomModule() {
        super("zoom", "Zoom", Category.VISUAL);
        enabled = false;
    }

    @Override
    public void onRegister() {
        MinecraftForge.EVENT_BUS.register(this);
    }

    @SubscribeEvent
    public void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;

        if (!isEnabled()) {
            targetZoom = 0.0f;
            return;
        }

        Minecraft mc = Minecraft.func_71410_x();
        // Zoom is held only with a player present and no screen open, so opening a screen eases
        // the view back out.
        boolean held = mc.field_71439_g != null
                && mc.field_71462_r == null
                && GsvClientKeys.KEY_ZOOM.func_151470_d();
        targetZoom = held ? 1.0f : 0.0f;
    }

    @SubscribeEvent
    public void onComputeFov(EntityViewRenderEvent.FOVModifier event) {
        if (!isEnabled()) {
            currentZoom = 0.0f;
            return;
        }

        currentZoom += (targetZoom - currentZoom) * LERP_SPEED;
        // Once within 0.001, the value snaps to the target to end the easing. The step runs per
        // FOV event, not per tick.
        if (Math.abs(targetZoom - currentZoom) < 0.001f) currentZoom = targetZoom;

        // At practically zero zoom the FOV is left untouched.
        if (currentZoom <= 0.0001f) return;

        // The divisor runs from 1 at no zoom to 4 at full zoom. For example, halfway (0.5) gives
        // 2.5, so a 70° FOV becomes 28°.
        double divisor = 1.0 + (ZOOM_FACTOR - 1.0) * currentZoom;
        event.setFOV(event.getFOV() / divisor);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (!enabled) {
            currentZoom = 0.0f;
            targetZoom = 0.0f;
        }
    }
}
