// Stand-in for the host (Forge 36): a player attacks an entity; cancelling stops the attack.
package net.minecraftforge.event.entity.player;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

@Cancelable
public class AttackEntityEvent extends Event {
    private final PlayerEntity player;
    private final Entity target;

    public AttackEntityEvent(PlayerEntity player, Entity target) {
        this.player = player;
        this.target = target;
    }

    /** The attacking player. */
    public Entity getEntity() {
        return player;
    }

    public Entity getTarget() {
        return target;
    }
}
