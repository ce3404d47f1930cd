/*
 * Lets two key bindings latch sneaking and sprinting on or off. onKeyInput flips the two flags on
 * key presses. Each movement-input update forces the sneak input while the sneak latch is on, and
 * each client tick end sets the player sprinting while only the sprint latch is on. Disabling the
 * module clears both latches.
 */
package eu.velbenor.gsvclient.module.modules;

import eu.velbenor.gsvclient.keys.GsvClientKeys;
import eu.velbenor.gsvclient.module.Category;
import eu.velbenor.gsvclient.module.Module;

import net.minecraft.client.Minecraft;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.InputUpdateEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class ToggleSprintSneakModule extends Module {

    private boolean sprintActive = false;
    private boolean sneakActive = false;

    public ToggleSprintSneakModule() {
        super("toggle_sprint_sneak", "Toggle Sprint/Sneak", Category.UTILITY);
        enabled = false;
    }

    @Override
    public void onRegister() {
        MinecraftForge.EVENT_BUS.register(this);
    }

    @SubscribeEvent
    public void onKeyInput(InputEvent.KeyInputEvent event) {
        if (!isEnabled()) return;
        // Each binding is checked separately, so both latches can flip in the same key event.
        if (GsvClientKeys.KEY_TOGGLE_SPRINT.func_151468_f()) {
            sprintActive = !sprintActive;
        }
        if (GsvClientKeys.KEY_TOGGLE_SNEAK.func_151468_f()) {
            sneakActive = !sneakActive;
        }
    }

    @SubscribeEvent
    public void onMovementInput(InputUpdateEvent event) {
        if (!isEnabled()) return;
        if (sneakActive) {
            // Sneak is only ever forced on. With the latch off, the event's input is left as the
            // keys produced it.
            event.getMovementInput().field_228350_h_ = true;
        }
    }

    @SubscribeEvent
    public void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!isEnabled()) return;

        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71439_g == null) return;

        // Only force sprint if we're not also sneaking.
        if (sprintActive && !sneakActive) {
            // Sprint is only ever set true here. Turning the latch off leaves sprinting to the
            // game's own handling.
            mc.field_71439_g.func_70031_b(true);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Clearing both flags on disable means re-enabling always starts with neither latch on.
        if (!enabled) {
            sprintActive = false;
            sneakActive = false;
        }
    }

}
