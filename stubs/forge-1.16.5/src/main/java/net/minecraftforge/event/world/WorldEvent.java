// Stand-in for the host (Forge 36): world events.
package net.minecraftforge.event.world;

import net.minecraft.client.world.ClientWorld;
import net.minecraftforge.eventbus.api.Event;

public class WorldEvent extends Event {
    private final ClientWorld world;

    public WorldEvent(ClientWorld world) {
        this.world = world;
    }

    /**
     * Typed as ClientWorld here; Forge's getWorld returns IWorld.
     */
    public ClientWorld getWorld() {
        return world;
    }

    public static class Load extends WorldEvent {
        public Load(ClientWorld world) {
            super(world);
        }
    }
}
