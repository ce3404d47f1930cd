// Stand-in for the host (Forge 47): mob spawn events; DENY on PositionCheck stops the spawn.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.HasResult;

public class MobSpawnEvent extends Event {
    private final Mob mob;
    private final Level level;

    /**
     * Unlike Forge's event, this carries no spawn position, spawn type or spawner.
     */
    public MobSpawnEvent(Mob mob, Level level) {
        this.mob = mob;
        this.level = level;
    }

    public Mob getEntity() {
        return mob;
    }

    public Level getLevel() {
        return level;
    }

    @HasResult
    public static class PositionCheck extends MobSpawnEvent {
        public PositionCheck(Mob mob, Level level) {
            super(mob, level);
        }
    }
}
