// Stand-in for the host (Minecraft 1.20.1): a player.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.Level;

/**
 * Concrete here, while the game's Player is abstract.
 */
public class Player extends LivingEntity {
    private static final EntityType<Player> TYPE = new EntityType<>("player", MobCategory.MISC);
    public boolean spectator;

    public Player(Level level) {
        super(TYPE, level);
    }

    /** isSpectator */
    public boolean m_5833_() {
        return spectator;
    }
}
