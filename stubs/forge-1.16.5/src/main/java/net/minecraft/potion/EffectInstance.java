// Stand-in for the host (Minecraft 1.16.5): an active effect and its remaining ticks.
package net.minecraft.potion;

public class EffectInstance {
    public final Effect effect;
    public int duration;

    public EffectInstance(Effect effect, int duration) {
        this.effect = effect;
        this.duration = duration;
    }

    /** getPotion */
    public Effect func_188419_a() {
        return effect;
    }

    /** getDuration */
    public int func_76459_b() {
        return duration;
    }
}
