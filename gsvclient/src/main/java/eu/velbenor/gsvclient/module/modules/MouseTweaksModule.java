/*
 * Turns a mouse-wheel scroll over a filled slot in any container screen into a shift-click on that
 * slot. onRegister puts the module on the Forge event bus. The scroll handler then finds the
 * hovered slot through getHoveredSlot, sends one QUICK_MOVE click for it and cancels the event. A
 * non-container screen, a missing player or controller, a zero delta, or a missing or empty slot
 * makes it return without acting.
 */
package eu.velbenor.gsvclient.module.modules;

import eu.velbenor.gsvclient.module.Category;
import eu.velbenor.gsvclient.module.Module;

import java.lang.reflect.Field;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screen.inventory.ContainerScreen;
import net.minecraft.inventory.container.ClickType;
import net.minecraft.inventory.container.Slot;
import net.minecraftforge.client.event.GuiScreenEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.SubscribeEvent;

// Scrolling over a filled slot in a container screen shift-clicks it.
public class MouseTweaksModule extends Module {

    public MouseTweaksModule() {
        super("mouse_tweaks", "MouseTweaks", Category.UTILITY);
        // The module starts switched on, while every other module in this package that sets the
        // flag starts off.
        enabled = true;
    }

    @Override
    public void onRegister() {
        MinecraftForge.EVENT_BUS.register(this);
    }

    @SubscribeEvent
    public void onMouseScroll(GuiScreenEvent.MouseScrollEvent.Pre event) {
        if (!isEnabled()) return;
        Object guiObj = event.getGui(); if (!(guiObj instanceof ContainerScreen)) return;
        ContainerScreen<?> screen = (ContainerScreen<?>) guiObj;

        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71439_g == null || mc.field_71442_b == null) return;

        double scrollDelta = event.getScrollDelta();
        // Both wheel directions trigger the move; only a delta of exactly zero is ignored.
        if (scrollDelta == 0) return;

        Slot hoveredSlot = getHoveredSlot(screen);
        if (hoveredSlot == null || !hoveredSlot.func_75216_d()) return;

        // The click targets the open container by its window id and the slot by its container-wide
        // index, and each non-zero scroll event sends exactly one click.
        mc.field_71442_b.func_187098_a(
                screen.func_212873_a_().field_75152_c,
                hoveredSlot.field_75222_d,
                0, // button
                ClickType.QUICK_MOVE,
                mc.field_71439_g
        );
        // Cancelling keeps the scroll from reaching the screen's own handling once the click has
        // been sent.
        event.setCanceled(true);
    }

    // Read the vanilla-private hoveredSlot field from ContainerScreen via reflection.
    private static Slot getHoveredSlot(ContainerScreen<?> screen) {
        try {
            Field field;
            try {
                // The field is looked up again on every call, trying the first name and then the
                // second. Any reflection failure returns null, so the scroll handler does nothing.
                field = ContainerScreen.class.getDeclaredField("hoveredSlot");
            } catch (NoSuchFieldException e) {
                // SRG name, as the game runs
                field = ContainerScreen.class.getDeclaredField("field_147006_u");
            }
            field.setAccessible(true);
            return (Slot) field.get(screen);
        } catch (Exception ignored) {
            return null;
        }
    }
}
