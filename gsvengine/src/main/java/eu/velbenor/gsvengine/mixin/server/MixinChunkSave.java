/*
 * Has no behaviour; the private constructor means no instance can be created.
 */
package eu.velbenor.gsvengine.mixin.server;

public final class MixinChunkSave {
    private MixinChunkSave() {}
}
