// Stand-in for the host (Minecraft 1.16.5): a living entity: effects, the item in its main hand, its swing, its body yaw.
package net.minecraft.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.item.ItemStack;
import net.minecraft.potion.EffectInstance;
import net.minecraft.util.HandSide;

public class LivingEntity extends Entity {
    public final List<EffectInstance> effects = new ArrayList<>();
    public ItemStack mainHand = ItemStack.field_190927_a;
    public HandSide primaryHand = HandSide.RIGHT;
    public float swingProgress;
    /** renderYawOffset and prevRenderYawOffset: the body's yaw now and at the last tick. */
    public float field_70761_aq, field_70760_ar;

    /** getActivePotionEffects */
    public Collection<EffectInstance> func_70651_bq() {
        return effects;
    }

    /** getPrimaryHand */
    public HandSide func_184591_cq() {
        return primaryHand;
    }
}
