// Stand-in for the host (Minecraft 1.16.5): the options and the vanilla key bindings the mods read.
package net.minecraft.client;

import net.minecraft.client.settings.KeyBinding;

import org.lwjgl.glfw.GLFW;

public class GameSettings {
    public final KeyBinding field_74351_w = new KeyBinding("key.forward", GLFW.GLFW_KEY_W, "key.categories.movement");
    public final KeyBinding field_74370_x = new KeyBinding("key.left", GLFW.GLFW_KEY_A, "key.categories.movement");
    public final KeyBinding field_74368_y = new KeyBinding("key.back", GLFW.GLFW_KEY_S, "key.categories.movement");
    public final KeyBinding field_74366_z = new KeyBinding("key.right", GLFW.GLFW_KEY_D, "key.categories.movement");
    /** keyBindAttack: left mouse button. */
    public final KeyBinding field_74312_F = new KeyBinding("key.attack", true, 0, "key.categories.gameplay");
    /** keyBindUseItem: right mouse button. */
    public final KeyBinding field_74313_G = new KeyBinding("key.use", true, 1, "key.categories.gameplay");
    /** keyBindings: the Controls list; ClientRegistry adds the mods' ones. */
    public KeyBinding[] field_74324_K = {field_74351_w, field_74370_x, field_74368_y, field_74366_z, field_74312_F, field_74313_G};
    /** showDebugInfo (F3) */
    public boolean field_74330_P;
    /** hideGUI (F1) */
    public boolean field_74319_N;
    /** gamma */
    public double field_74333_Y = 0.5;
    /** fov */
    public double field_74334_X = 70.0;
}
