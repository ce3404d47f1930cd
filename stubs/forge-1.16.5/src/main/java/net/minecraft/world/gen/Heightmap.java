// Stand-in for the host (Minecraft 1.16.5): heightmap kinds.
package net.minecraft.world.gen;

public class Heightmap {
    public enum Type { WORLD_SURFACE }
}
