/*
 * Cancels most mergeWithNeighbours calls for dropped items that lie beyond the configured distance
 * of every counted player on the server. A per-item counter, reset whenever the item is in range,
 * lets every interval-th call through. Unlike the push and AI throttles, this one has no
 * class-name exemptions. Client levels, empty player lists and lists of only m_5833_ players leave
 * merging untouched.
 */
package eu.velbenor.gsvengine.mixin.server;

import eu.velbenor.gsvengine.config.GSVConfig;

import java.util.List;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ItemEntity.class)
public abstract class MixinItemMergeThrottle {

    @Unique private int gsvengine$mergeSkip = 0;

    @Inject(method = "mergeWithNeighbours", at = @At("HEAD"), cancellable = true)
    private void gsvengine$throttleMerge(CallbackInfo ci) {
        if (!GSVConfig.COMMON.enableItemMergeThrottle.get()) return;

        ItemEntity self = (ItemEntity) (Object) this;
        Level level = self.m_9236_();
        if (level.m_5776_()) return;

        List<? extends Player> players = level.m_6907_();
        if (players.isEmpty()) return;

        double distance = GSVConfig.COMMON.itemMergeDistance.get();
        double distSq   = distance * distance;
        double x = self.m_20185_(), y = self.m_20186_(), z = self.m_20189_();

        // Holds the smallest squared distance, so it is compared directly against distSq with no
        // square root.
        double minSq = Double.MAX_VALUE;
        for (Player p : players) {
            if (p.m_5833_()) continue;
            double d = p.m_20275_(x, y, z);
            if (d < minSq) minSq = d;
        }

        if (minSq == Double.MAX_VALUE || minSq <= distSq) {
            gsvengine$mergeSkip = 0;
            return;
        }

        // With interval 3, calls one and two are cancelled and the third merges and restarts the
        // count.
        int interval = Math.max(2, GSVConfig.COMMON.itemMergeInterval.get());
        gsvengine$mergeSkip++;
        if (gsvengine$mergeSkip < interval) {
            ci.cancel();
        } else {
            gsvengine$mergeSkip = 0;
        }
    }
}
