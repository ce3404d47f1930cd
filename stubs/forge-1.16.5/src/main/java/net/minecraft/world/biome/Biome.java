// Stand-in for the host (Minecraft 1.16.5): a biome; its name is its key in the world's biome registry.
package net.minecraft.world.biome;

public class Biome {}
