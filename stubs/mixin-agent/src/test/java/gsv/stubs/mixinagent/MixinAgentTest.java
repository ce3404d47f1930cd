package gsv.stubs.mixinagent;

import static org.junit.jupiter.api.Assertions.assertEquals;

import gsv.stubs.mixinagent.toy.Counter;
import gsv.stubs.mixinagent.toy.mixin.CounterAccessor;
import org.junit.jupiter.api.Test;

/** Surefire starts this JVM with -javaagent:target/mixin-agent.jar=toy.mixins.json (side CLIENT). */
class MixinAgentTest {
    @Test
    void theMixinLibraryAppliesTheToyMixinsThroughTheAgent() {
        Counter counter = new Counter(2);
        assertEquals(20, counter.limit(), "@Inject <init> TAIL writes a @Shadow @Final @Mutable field");
        assertEquals(2 * 5 + 20, counter.tick(5), "@Redirect of Math.max, HEAD injection lets the call through");
        assertEquals(-2, counter.tick(-1), "HEAD cancellable with CallbackInfoReturnable, @Unique counter");
        assertEquals("[ABC]", Counter.label("abc"), "@ModifyVariable HEAD argsOnly on a static method");
        assertEquals(7, ((CounterAccessor) (Object) counter).toy$getSecret(), "@Accessor interface");
        assertEquals(107, counter.grow(4), "client mixin on a private inner class, <init> TAIL");
        assertEquals(107, counter.grow(60), "void HEAD cancellable with CallbackInfo");
    }
}
