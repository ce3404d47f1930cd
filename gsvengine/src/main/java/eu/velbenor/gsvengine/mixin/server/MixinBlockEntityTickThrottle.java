/*
 * Wraps each block entity ticker call in Level#tickBlockEntities, so a ticker runs only when
 * BlockEntityTickThrottle.shouldTick returns true for this level and that ticker; otherwise
 * nothing happens for it that tick.
 */
package eu.velbenor.gsvengine.mixin.server;

import eu.velbenor.gsvengine.handler.server.BlockEntityTickThrottle;

import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.TickingBlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Level#tickBlockEntities redirect: each ticker runs only when BlockEntityTickThrottle.shouldTick allows it.
 */
@Mixin(Level.class)
public abstract class MixinBlockEntityTickThrottle {

    @Redirect(method = "tickBlockEntities", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/world/level/block/entity/TickingBlockEntity;tick()V"))
    private void gsvengine$throttleBlockEntityTick(TickingBlockEntity ticker) {
        // Casting through Object lets the mixin pass its own instance as the Level it is applied
        // to.
        if (BlockEntityTickThrottle.shouldTick((Level) (Object) this, ticker)) {
            ticker.tick();
        }
    }
}
