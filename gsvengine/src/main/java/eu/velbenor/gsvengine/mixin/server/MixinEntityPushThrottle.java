/*
 * Throttles pushEntities for living entities on the server when they are far from every counted
 * player. A per-entity counter lets one call in each interval through and cancels the rest. The
 * counter resets to zero whenever the entity is within the configured distance. Players and
 * classes whose lowercased name contains "create" or "com.simibubi" are never throttled.
 * Client-side levels and empty player lists are never throttled either.
 */
package eu.velbenor.gsvengine.mixin.server;

import eu.velbenor.gsvengine.config.GSVConfig;

import java.util.List;
import java.util.Locale;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LivingEntity.class)
public abstract class MixinEntityPushThrottle {

    @Unique private int gsvengine$pushSkip = 0;

    @Inject(method = "pushEntities", at = @At("HEAD"), cancellable = true)
    private void gsvengine$throttlePush(CallbackInfo ci) {
        if (!GSVConfig.COMMON.enableCollisionThrottle.get()) return;

        LivingEntity self = (LivingEntity) (Object) this;
        if (self instanceof Player) return;

        Level level = self.m_9236_();
        if (level.m_5776_()) return;

        // Matching is a substring test on the full class name, so any package or class containing
        // "create" is exempt.
        String cls = self.getClass().getName().toLowerCase(Locale.ROOT);
        // Create entities are never throttled.
        if (cls.contains("create") || cls.contains("com.simibubi")) return;

        List<? extends Player> players = level.m_6907_();
        if (players.isEmpty()) return;

        double distance = GSVConfig.COMMON.collisionThrottleDistance.get();
        double distSq   = distance * distance;
        double x = self.m_20185_(), y = self.m_20186_(), z = self.m_20189_();

        double minSq = Double.MAX_VALUE;
        for (Player p : players) {
            if (p.m_5833_()) continue;
            double d = p.m_20275_(x, y, z);
            if (d < minSq) minSq = d;
        }

        // MAX_VALUE surviving means every player had m_5833_ true, and then pushing runs normally.
        if (minSq == Double.MAX_VALUE || minSq <= distSq) {
            gsvengine$pushSkip = 0;
            return;
        }

        // The floor of 2 guarantees at least one skipped call. With interval 4, calls 1–3 are
        // cancelled and call 4 runs and resets the counter.
        int interval = Math.max(2, GSVConfig.COMMON.collisionThrottleInterval.get());
        gsvengine$pushSkip++;
        if (gsvengine$pushSkip < interval) {
            ci.cancel();
        } else {
            gsvengine$pushSkip = 0;
        }
    }
}
