// Stand-in for the host (Minecraft 1.20.1): the vertex buffers handed to renderers (none here).
package net.minecraft.client.renderer;

public interface MultiBufferSource {}
