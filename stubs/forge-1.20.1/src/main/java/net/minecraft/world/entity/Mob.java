// Stand-in for the host (Minecraft 1.20.1): a mob; counts its AI steps.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class Mob extends LivingEntity {
    /** How many AI steps (goals, sensing, pathfinding) ran. */
    public int aiSteps;

    public Mob(EntityType<?> type, Level level) {
        super(type, level);
    }

    @Override
    protected void serverAiStep() {
        aiSteps++;
    }
}
