/*
 * After each block-state cache is constructed, swaps its f_60849_ array for the one
 * MemoryDedup.canonicalShapeArray returns, while voxel-shape dedup is active.
 */
package eu.velbenor.gsvengine.mixin.server;

import eu.velbenor.gsvengine.config.GSVConfig;
import eu.velbenor.gsvengine.memory.MemoryDedup;

import net.minecraft.world.phys.shapes.VoxelShape;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = "net.minecraft.world.level.block.state.BlockBehaviour$BlockStateBase$Cache")
public abstract class MixinVoxelShapeDedup {

    /**
     * Mutable makes the final field writable, which the reassignment below needs.
     */
    @Mutable
    @Shadow
    private VoxelShape[] f_60849_;

    /**
     * TAIL ensures the constructor has already filled the array.
     */
    @Inject(method = "<init>", at = @At("TAIL"))
    private void gsvengine$dedupOcclusionShapes(CallbackInfo ci) {
        if (!GSVConfig.voxelShapeDedupActive()) {
            return;
        }
        VoxelShape[] shapes = this.f_60849_;
        if (shapes == null) {
            return;
        }

        Object[] canonical = MemoryDedup.canonicalShapeArray(shapes);
        // Reassigns only when a different instance comes back, leaving the field as it was
        // otherwise.
        if (canonical != shapes) {
            this.f_60849_ = (VoxelShape[]) canonical;
        }
    }
}
