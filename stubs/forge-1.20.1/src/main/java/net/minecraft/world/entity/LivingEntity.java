// Stand-in for the host (Minecraft 1.20.1): a living entity: each tick runs its AI step (server side) and its push scan.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    /** How many push scans ran. */
    public int pushScans;

    public LivingEntity(EntityType<?> type, Level level) {
        super(type, level);
    }

    @Override
    public void tick() {
        super.tick();
        aiStep();
    }

    public void aiStep() {
        if (!level.m_5776_()) serverAiStep();
        pushEntities();
    }

    protected void serverAiStep() {}

    protected void pushEntities() {
        pushScans++;
    }
}
