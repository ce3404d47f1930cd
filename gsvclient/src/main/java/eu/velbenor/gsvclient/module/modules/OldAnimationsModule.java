package eu.velbenor.gsvclient.module.modules;

import com.mojang.blaze3d.matrix.MatrixStack;

import eu.velbenor.gsvclient.GSVClient;
import eu.velbenor.gsvclient.module.Category;
import eu.velbenor.gsvclient.module.Module;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.player.AbstractClientPlayerEntity;
import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.client.renderer.model.ItemCameraTransforms;
import net.minecraft.item.ItemStack;
import net.minecraft.util.Hand;
import net.minecraft.util.HandSide;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.vector.Vector3f;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;

// "1.7 Animations": classic item swing.
// Only the rendering changes - the attack cooldown is untouched.
public class OldAnimationsModule extends Module {

    public OldAnimationsModule() {
        super("old_animations", "1.7 Animations", Category.VISUAL);
        enabled = false;
    }

    @Override
    public void onRegister() {
        MinecraftForge.EVENT_BUS.register(this);
    }

    // HIGH priority so we cancel the vanilla hand rendering before other handlers touch it.
    @SubscribeEvent(priority = EventPriority.HIGH)
    public void onRenderHand(RenderHandEvent event) {
        if (!isEnabled()) return;

        Minecraft mc = Minecraft.func_71410_x();
        ClientPlayerEntity player = mc.field_71439_g;
        if (player == null) return;

        // Only items are replaced; the empty hand keeps the vanilla rendering.
        ItemStack stack = event.getItemStack();
        if (stack == null || stack.func_190926_b()) return;

        // Only main hand, off hand keeps the modern rendering.
        if (event.getHand() != Hand.MAIN_HAND) return;

        // Throwable is caught rather than just Exception, so Errors from the custom transform also
        // fall back to the vanilla hand instead of escaping the render event.
        try {
            // 1.7 motion, driven by the event's swing/equip progress.
            renderOldSwing(mc, player, event);
            // Only cancel once the legacy path worked, so we never end up with no
            // hand at all.
            event.setCanceled(true);
        } catch (Throwable t) {
            // On failure, keep the normal hand.
            GSVClient.LOGGER.debug("1.7 Animations fell back to vanilla: {}", t.toString());
        }
    }

    // Pre-1.9 item swing with the event's swing/equip progress:
    //  - the equip (lowering) part follows the event
    //  - the swing arc follows the event's swingProgress
    @SuppressWarnings("deprecation")
    private void renderOldSwing(Minecraft mc, AbstractClientPlayerEntity player, RenderHandEvent event) {
        MatrixStack pose = event.getMatrixStack();
        float swing = event.getSwingProgress();
        float equip = event.getEquipProgress();
        HandSide hand = player.func_184591_cq();
        // sign mirrors the horizontal offsets and most rotation angles for a left-handed player.
        // The unsigned rotations and the scale are the same for both hands.
        int sign = hand == HandSide.RIGHT ? 1 : -1;

        // Every transform below is pushed inside this entry, and the finally pops it. The event's
        // stack leaves at the depth it arrived with, even if rendering throws.
        pose.func_227860_a_();
        try {
            // Standard 1.7 resting pose...
            pose.func_227861_a_(sign * 0.56f, -0.52f + equip * -0.6f, -0.72f);
            // ...plus the classic swing arc, using swing progress from the event.
            float p = swing;
            // p * p lags and the square root of p leads, but both map 0 to 0 and 1 to 1. At p =
            // 0.25 they are 0.0625 and 0.5, so the two terms peak at different points of the
            // swing.
            float s1 = MathHelper.func_76126_a(p * p * (float)Math.PI);
            float s2 = MathHelper.func_76126_a(MathHelper.func_76129_c(p) * (float)Math.PI);
            pose.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(sign * (45.0f + s1 * -20.0f)));
            pose.func_227863_a_(Vector3f.field_229183_f_.func_229187_a_(sign * s2 * -20.0f));
            pose.func_227863_a_(Vector3f.field_229179_b_.func_229187_a_(s2 * -80.0f));
            pose.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(sign * -45.0f));
            pose.func_227862_a_(0.4f, 0.4f, 0.4f);

            // Tool-style motion: no matter what is in the hand.
            float t = MathHelper.func_76126_a(swing * swing * (float)Math.PI);
            // t and b are computed exactly like s1 and s2, because p equals swing. These rotations
            // therefore move in step with the arc above.
            pose.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(sign * t * 70.0f));
            float b = MathHelper.func_76126_a(MathHelper.func_76129_c(swing) * (float)Math.PI);
            pose.func_227863_a_(Vector3f.field_229183_f_.func_229187_a_(sign * b * -20.0f));
            pose.func_227861_a_(sign * -1.0f, 3.6f, 3.5);
            pose.func_227863_a_(Vector3f.field_229183_f_.func_229187_a_(sign * 120.0f));
            pose.func_227863_a_(Vector3f.field_229179_b_.func_229187_a_(200.0f));
            pose.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(sign * -135.0f));
            pose.func_227861_a_(sign * 5.6f, 0.0, 0.0);

            // The transform type and the left-hand flag follow the player's main side, not the
            // event's hand, which is always MAIN_HAND at this point.
            ItemCameraTransforms.TransformType transformType = hand == HandSide.RIGHT
                    ? ItemCameraTransforms.TransformType.FIRST_PERSON_RIGHT_HAND
                    : ItemCameraTransforms.TransformType.FIRST_PERSON_LEFT_HAND;
            mc.field_71460_t.field_78516_c.func_228397_a_(
                    player, event.getItemStack(), transformType, hand == HandSide.LEFT,
                    pose, event.getBuffers(), event.getLight());
        } finally {
            pose.func_227865_b_();
        }
    }

}
