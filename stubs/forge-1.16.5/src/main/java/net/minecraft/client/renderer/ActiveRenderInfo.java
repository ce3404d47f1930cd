// Stand-in for the host (Minecraft 1.16.5): the camera; the session puts it at the player's eyes each frame.
package net.minecraft.client.renderer;

import net.minecraft.util.math.vector.Quaternion;
import net.minecraft.util.math.vector.Vector3d;

public class ActiveRenderInfo {
    public Vector3d pos = new Vector3d(0, 0, 0);
    public Quaternion rotation = new Quaternion(0, 0, 0, 1);

    /** getProjectedView */
    public Vector3d func_216785_c() {
        return pos;
    }

    /** getRotation */
    public Quaternion func_227995_f_() {
        return rotation;
    }
}
