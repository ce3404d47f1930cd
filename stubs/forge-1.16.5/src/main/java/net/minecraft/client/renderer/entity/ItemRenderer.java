// Stand-in for the host (Minecraft 1.16.5): draws dropped items, bobbing and spinning; recorded with the item's pose.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.matrix.MatrixStack;

import gsv.stubs.mc116.Host;

import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.vector.Vector3f;

/**
 * Records a pose only; the game's renderer also renders the model and adds a random per-item phase
 * to bob and spin.
 */
public class ItemRenderer extends EntityRenderer<ItemEntity> {
    public ItemRenderer(EntityRendererManager manager, net.minecraft.client.renderer.ItemRenderer itemRenderer) {
        super(manager);
    }

    /** Forge: whether the item bobs up and down. */
    public boolean shouldBob() {
        return true;
    }

    @Override
    public void func_225623_a_(ItemEntity entity, float yaw, float partialTicks, MatrixStack pose, IRenderTypeBuffer buffer, int light) {
        pose.func_227860_a_();
        float age = entity.age + partialTicks;
        float bob = shouldBob() ? MathHelper.func_76126_a(age / 10.0F) * 0.1F + 0.1F : 0;
        pose.func_227861_a_(0, bob, 0);
        pose.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_((float) Math.toDegrees(age / 20.0F)));
        Host.model("item entity " + entity.item, pose.func_227866_c_().func_227870_a_());
        pose.func_227865_b_();
    }
}
