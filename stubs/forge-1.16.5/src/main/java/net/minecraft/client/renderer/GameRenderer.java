// Stand-in for the host (Minecraft 1.16.5): the game renderer's camera and first-person renderer.
package net.minecraft.client.renderer;

public class GameRenderer {
    /** itemRenderer (first person) */
    public final FirstPersonRenderer field_78516_c = new FirstPersonRenderer();
    private final ActiveRenderInfo camera = new ActiveRenderInfo();

    /** getActiveRenderInfo */
    public ActiveRenderInfo func_215316_n() {
        return camera;
    }
}
