// Stand-in for the host (Forge 36): camera events of a frame.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

public class EntityViewRenderEvent extends Event {
    /** The field of view of the frame; handlers may change it. */
    public static class FOVModifier extends EntityViewRenderEvent {
        private double fov;

        public FOVModifier(double fov) {
            this.fov = fov;
        }

        public double getFOV() {
            return fov;
        }

        public void setFOV(double fov) {
            this.fov = fov;
        }
    }
}
