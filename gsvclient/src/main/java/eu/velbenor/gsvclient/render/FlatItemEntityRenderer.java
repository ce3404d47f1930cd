/*
 * Renders dropped item entities in one of two ways: the inherited way, or lying flat. It chooses
 * by whether the module registered as "item_physics" is an ItemPhysicsModule and is enabled. Both
 * overrides repeat that check on every call, so toggling the module changes how items look on the
 * next render without swapping renderers.
 */
package eu.velbenor.gsvclient.render;

import com.mojang.blaze3d.matrix.MatrixStack;

import eu.velbenor.gsvclient.module.Module;
import eu.velbenor.gsvclient.module.ModuleRegistry;
import eu.velbenor.gsvclient.module.modules.ItemPhysicsModule;

import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.entity.EntityRendererManager;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.util.math.vector.Vector3f;

/**
 * Item-Entity-Renderer: legt Items bei aktivem item_physics-Modul
 * flach auf den Boden, statt sie bobben zu lassen.
 */
public class FlatItemEntityRenderer extends ItemRenderer {

    public FlatItemEntityRenderer(EntityRendererManager manager,
                                  net.minecraft.client.renderer.ItemRenderer itemRenderer) {
        super(manager, itemRenderer);
    }

    /**
     * The module is looked up by id on each call instead of being cached. A missing entry, or an
     * entry of another type, counts as inactive because instanceof is false for null and for other
     * types.
     */
    private static boolean active() {
        Module m = ModuleRegistry.INSTANCE.get("item_physics");
        return m instanceof ItemPhysicsModule && m.isEnabled();
    }

    @Override
    public boolean shouldBob() {
        // While the module is active, bobbing is off no matter what the parent says. Otherwise the
        // inherited decision stands unchanged.
        return !active() && super.shouldBob();
    }

    @Override
    public void func_225623_a_(ItemEntity entity, float entityYaw, float partialTicks,
                               MatrixStack poseStack, IRenderTypeBuffer buffer, int packedLight) {
        // On the inactive path the parent draws with the untouched pose stack, and the method
        // returns before any stack change is made.
        if (!active()) {
            super.func_225623_a_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
            return;
        }
        // The stack entry opened here is closed in the finally block. That keeps the lift and the
        // 90 degree rotation from carrying over to the next entity, even if the parent throws.
        poseStack.func_227860_a_();
        try {
            // Item liegt flach (um X gerollt) mit leichtem Abstand zum Boden.
            poseStack.func_227861_a_(0.0, 0.06F, 0.0);
            poseStack.func_227863_a_(Vector3f.field_229179_b_.func_229187_a_(90.0F));
            super.func_225623_a_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
        } finally {
            poseStack.func_227865_b_();
        }
    }
}
