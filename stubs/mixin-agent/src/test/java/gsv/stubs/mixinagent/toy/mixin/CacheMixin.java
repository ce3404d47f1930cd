package gsv.stubs.mixinagent.toy.mixin;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = "gsv.stubs.mixinagent.toy.Counter$Cache")
public abstract class CacheMixin {
    @Shadow int size;

    @Inject(method = "<init>", at = @At("TAIL"))
    private void toy$grow(int size, CallbackInfo ci) {
        this.size = size + 100;
    }

    @Inject(method = "add", at = @At("HEAD"), cancellable = true)
    private void toy$capAdd(int n, CallbackInfo ci) {
        if (n > 50) ci.cancel();
    }
}
