// Stand-in for the host (Minecraft 1.20.1): GL state switches; there is no GL here, so they do nothing.
package com.mojang.blaze3d.systems;

public final class RenderSystem {
    private RenderSystem() {}

    public static void disableDepthTest() {}

    public static void resetTextureMatrix() {}
}
