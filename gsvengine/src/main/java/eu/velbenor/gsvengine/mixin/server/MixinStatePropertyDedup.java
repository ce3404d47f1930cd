/*
 * Replaces the map returned by makeNeighbourValues with the one MemoryDedup.canonicalPropertyMap
 * gives back, so that states producing equal maps can share one instance. The swap happens only
 * while property-map dedup is active.
 */
package eu.velbenor.gsvengine.mixin.server;

import eu.velbenor.gsvengine.config.GSVConfig;
import eu.velbenor.gsvengine.memory.MemoryDedup;

import java.util.Map;

import net.minecraft.world.level.block.state.StateHolder;
import net.minecraft.world.level.block.state.properties.Property;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Deduplicates neighbour-value Property maps created in StateHolder.makeNeighbourValues.
 */
@Mixin(StateHolder.class)
public abstract class MixinStatePropertyDedup {

    @Inject(method = "makeNeighbourValues", at = @At("RETURN"), cancellable = true)
    private void gsvengine$dedupNeighbourValues(Property<?> property, Comparable<?> value, CallbackInfoReturnable<Map<?, ?>> cir) {
        if (!GSVConfig.propertyMapDedupActive()) {
            return;
        }
        // Runs at RETURN, so the map is already fully built when it is read here.
        Map<?, ?> built = cir.getReturnValue();
        if (built == null) {
            return;
        }
        Map<?, ?> canonical = MemoryDedup.canonicalPropertyMap(built);
        // A reference comparison: the return value is replaced only when the pool gives back a
        // different instance.
        if (canonical != built) {
            cir.setReturnValue(canonical);
        }
    }
}
