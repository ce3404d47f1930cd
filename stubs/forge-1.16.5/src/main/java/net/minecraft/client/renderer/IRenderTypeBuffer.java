// Stand-in for the host (Minecraft 1.16.5): a source of vertex buffers; draws are recorded as they are made.
package net.minecraft.client.renderer;

public interface IRenderTypeBuffer {
    class Impl implements IRenderTypeBuffer {
        /** finish */
        public void func_228461_a_() {}
    }
}
