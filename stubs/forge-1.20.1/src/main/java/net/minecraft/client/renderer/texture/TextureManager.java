// Stand-in for the host (Minecraft 1.20.1): the texture manager (no textures here).
package net.minecraft.client.renderer.texture;

public class TextureManager {}
