/*
 * Swaps the string passed to StringTag.valueOf for the copy returned by StringInternPool.intern
 * before the tag is built, while interning is active.
 */
package eu.velbenor.gsvengine.mixin.server;

import eu.velbenor.gsvengine.config.GSVConfig;
import eu.velbenor.gsvengine.memory.StringInternPool;

import net.minecraft.nbt.StringTag;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/**
 * Intern-Hook für NBT-String-Werte (StringTag.valueOf).
 */
@Mixin(StringTag.class)
public abstract class MixinNbtValueIntern {

    @ModifyVariable(method = "valueOf(Ljava/lang/String;)Lnet/minecraft/nbt/StringTag;", at = @At("HEAD"), argsOnly = true, ordinal = 0)
    private static String gsvengine$internValue(String data) {
        // Null and empty values are passed through unchanged and never reach the pool.
        if (data == null || data.isEmpty() || !GSVConfig.stringInterningActive()) {
            return data;
        }
        return StringInternPool.intern(data);
    }
}
