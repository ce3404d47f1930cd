// Stand-in for the host (Minecraft 1.20.1): a block shape, known here by name only.
package net.minecraft.world.phys.shapes;

public class VoxelShape {
    private final String name;

    public VoxelShape(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
