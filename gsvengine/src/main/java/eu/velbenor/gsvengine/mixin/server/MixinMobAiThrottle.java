/*
 * Skips serverAiStep for mobs that every counted player is farther from than the configured
 * distance. A per-mob counter lets one AI step run per interval; being in range clears it. Mobs
 * whose lowercased class name contains "create" or "com.simibubi" always run their AI. Client-side
 * levels and empty player lists also leave the AI untouched.
 */
package eu.velbenor.gsvengine.mixin.server;

import eu.velbenor.gsvengine.config.GSVConfig;

import java.util.List;
import java.util.Locale;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Mob.class)
public abstract class MixinMobAiThrottle {

    @Unique private int gsvengine$aiSkip = 0;

    @Inject(method = "serverAiStep", at = @At("HEAD"), cancellable = true)
    private void gsvengine$throttleAi(CallbackInfo ci) {
        if (!GSVConfig.COMMON.enableMobAiThrottle.get()) return;

        Mob self = (Mob) (Object) this;
        Level level = self.m_9236_();
        if (level.m_5776_()) return;

        String cls = self.getClass().getName().toLowerCase(Locale.ROOT);
        // Create entities are never throttled.
        if (cls.contains("create") || cls.contains("com.simibubi")) return;

        List<? extends Player> players = level.m_6907_();
        if (players.isEmpty()) return;

        double distance = GSVConfig.COMMON.mobAiThrottleDistance.get();
        double distSq   = distance * distance;
        double x = self.m_20185_(), y = self.m_20186_(), z = self.m_20189_();

        double minSq = Double.MAX_VALUE;
        for (Player p : players) {
            if (p.m_5833_()) continue;
            double d = p.m_20275_(x, y, z);
            if (d < minSq) minSq = d;
        }

        // If every player is skipped, MAX_VALUE remains and the mob runs its AI normally. The
        // counter is cleared so that throttling restarts from zero later.
        if (minSq == Double.MAX_VALUE || minSq <= distSq) {
            gsvengine$aiSkip = 0;
            return;
        }

        // A configured interval below 2 becomes 2, so a far mob runs every other step. With 5,
        // steps 1–4 are cancelled and step 5 runs.
        int interval = Math.max(2, GSVConfig.COMMON.mobAiThrottleInterval.get());
        gsvengine$aiSkip++;
        if (gsvengine$aiSkip < interval) {
            ci.cancel();
        } else {
            gsvengine$aiSkip = 0;
        }
    }
}
