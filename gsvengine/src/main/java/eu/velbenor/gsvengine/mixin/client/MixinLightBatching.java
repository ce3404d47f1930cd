/*
 * Cancels a checkBlock call before it runs when LightBatchState.shouldSkip, given pos.m_121878_()
 * and the configured budget, returns true; a null position or disabled batching lets the call run.
 */
package eu.velbenor.gsvengine.mixin.client;

import eu.velbenor.gsvengine.client.LightBatchState;
import eu.velbenor.gsvengine.config.GSVConfig;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.lighting.LevelLightEngine;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Batching von Light-Updates.
 * Dedupliziert checkBlock()-Calls im selben Frame unter Beachtung des
 * konfigurierten Update-Budgets.
 */
@Mixin(LevelLightEngine.class)
public abstract class MixinLightBatching {

    @Inject(method = "checkBlock", at = @At("HEAD"), cancellable = true)
    private void gsvengine$dedupLight(BlockPos pos, CallbackInfo ci) {
        if (!GSVConfig.CLIENT.enableLightBatching.get()) return;
        if (pos == null) return;
        int budget = GSVConfig.CLIENT.lightUpdateBudget.get();
        // The state behind shouldSkip is reset each time LevelRenderer.applyFrustum runs, through
        // LightBatchState.beginFrame.
        if (LightBatchState.shouldSkip(pos.m_121878_(), budget)) {
            ci.cancel();
        }
    }
}
