package gsv.stubs.mixinagent.toy.mixin;

import gsv.stubs.mixinagent.toy.Counter;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(Counter.class)
public interface CounterAccessor {
    @Accessor("secret")
    int toy$getSecret();
}
