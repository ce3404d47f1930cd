package eu.velbenor.gsvengine.mixin.server;

import eu.velbenor.gsvengine.config.GSVConfig;

import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * МИКСИН СЕРВЕРА — диапазон активации сущностей.
 * Сущности, находящиеся далеко от всех игроков, пропускают тики.
 */
@Mixin(Entity.class)
public abstract class MixinEntityActivationRange {

    /**
     * Counts consecutive far-away ticks for this entity. Reset to zero when no player counts or
     * one is within range.
     */
    @Unique
    private int gsvengine$tickSkip = 0;

    @Unique
    private static final int GSVENGINE_TICK_INTERVAL = 3; // обновлять раз в 3 тика вместо 1

    /**
     * The level asks canUpdate before each tick; answering false skips the whole tick, the
     * subclasses' own parts (AI, pushes, merges) included. With GSVENGINE_TICK_INTERVAL = 3, a far
     * entity skips two ticks and runs the third, so it ticks once every 3 game ticks.
     */
    @Inject(method = "canUpdate", at = @At("HEAD"), cancellable = true)
    private void gsvengine$onCanUpdate(CallbackInfoReturnable<Boolean> cir) {
        Entity self = (Entity) (Object) this;

        // Никогда не трогаем игроков
        if (self instanceof Player) return;
        if (!GSVConfig.COMMON.enableEntityActivation.get()) return;

        Level level = self.m_9236_();
        if (level.m_5776_()) return; // только сервер

        List<? extends Player> players = level.m_6907_();
        // With no players the counter resets and the tick runs, so an empty level is never
        // throttled.
        if (players.isEmpty()) {
            gsvengine$tickSkip = 0;
            return;
        }

        Vec3 pos = self.m_20182_();
        double closestDistSq = Double.MAX_VALUE;

        for (Player player : players) {
            if (player.m_5833_()) continue;
            double dSq = player.m_20275_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
            if (dSq < closestDistSq) closestDistSq = dSq;
        }

        // Every player was skipped by m_5833_. This is handled like having no players, so the tick
        // is not throttled.
        if (closestDistSq == Double.MAX_VALUE) {
            gsvengine$tickSkip = 0;
            return;
        }

        // Определяем радиус активации по категории сущности
        EntityType<?> type = self.m_6095_();
        MobCategory category = type.m_20674_();
        int activationRange;

        // Categories not listed here use the misc range, except MONSTER.
        if (category == MobCategory.CREATURE || category == MobCategory.AMBIENT
                || category == MobCategory.AXOLOTLS
                || category == MobCategory.UNDERGROUND_WATER_CREATURE
                || category == MobCategory.WATER_CREATURE
                || category == MobCategory.WATER_AMBIENT) {
            activationRange = GSVConfig.COMMON.entityActivationRangeAnimals.get();
        } else if (category == MobCategory.MONSTER) {
            activationRange = GSVConfig.COMMON.entityActivationRangeMonsters.get();
        } else {
            activationRange = GSVConfig.COMMON.entityActivationRangeMisc.get();
        }

        // Squared distances are compared, so no square root is needed. The cast to double comes
        // first so a large range cannot overflow int. Example: a range of 32 gives 1024.
        double activationRangeSq = (double) activationRange * activationRange;

        if (closestDistSq <= activationRangeSq) {
            // Близко — тикаем нормально
            gsvengine$tickSkip = 0;
            return;
        }

        // Далеко — тикаем с шагом GSVENGINE_TICK_INTERVAL
        gsvengine$tickSkip++;
        if (gsvengine$tickSkip < GSVENGINE_TICK_INTERVAL) {
            cir.setReturnValue(false);
        } else {
            gsvengine$tickSkip = 0;
        }
    }
}
