// Stand-in for the host (Minecraft 1.16.5): the local player: sprinting, movement input, the chat lines it sent.
package net.minecraft.client.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.MovementInput;

public class ClientPlayerEntity extends AbstractClientPlayerEntity {
    public boolean sprinting;
    public final MovementInput movementInput = new MovementInput();
    public final List<String> sentMessages = new ArrayList<>();

    /** setSprinting */
    public void func_70031_b(boolean sprinting) {
        this.sprinting = sprinting;
    }

    /** sendChatMessage */
    public void func_71165_d(String message) {
        sentMessages.add(message);
    }
}
