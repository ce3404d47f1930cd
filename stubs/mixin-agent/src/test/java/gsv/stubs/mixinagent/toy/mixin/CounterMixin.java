package gsv.stubs.mixinagent.toy.mixin;

import gsv.stubs.mixinagent.toy.Counter;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Counter.class)
public abstract class CounterMixin {
    @Mutable @Shadow @Final private int limit;
    @Unique private int toy$calls;

    @Inject(method = "<init>", at = @At("TAIL"))
    private void toy$raiseLimit(int limit, CallbackInfo ci) {
        this.limit = limit * 10;
    }

    @Inject(method = "tick", at = @At("HEAD"), cancellable = true)
    private void toy$refuseNegative(int n, CallbackInfoReturnable<Integer> cir) {
        toy$calls++;
        if (n < 0) cir.setReturnValue(-toy$calls);
    }

    @Redirect(method = "tick", at = @At(value = "INVOKE", target = "Ljava/lang/Math;max(II)I"))
    private int toy$doubleMax(int a, int b) {
        return 2 * Math.max(a, b);
    }

    @ModifyVariable(method = "label(Ljava/lang/String;)Ljava/lang/String;", at = @At("HEAD"), argsOnly = true, ordinal = 0)
    private static String toy$upper(String text) {
        return text.toUpperCase();
    }
}
