// Stand-in for the host (Minecraft 1.16.5): draws a held item; recorded with its pose.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.matrix.MatrixStack;

import gsv.stubs.mc116.Host;

import net.minecraft.client.renderer.model.ItemCameraTransforms;
import net.minecraft.entity.LivingEntity;
import net.minecraft.item.ItemStack;

public class FirstPersonRenderer {
    /** renderItemSide */
    public void func_228397_a_(LivingEntity entity, ItemStack stack, ItemCameraTransforms.TransformType type, boolean leftHand,
                               MatrixStack pose, IRenderTypeBuffer buffers, int light) {
        Host.model("hand item " + stack + " " + type, pose.func_227866_c_().func_227870_a_());
    }
}
