/*
 * Draws a floating countdown above every primed TNT entity in the client world when the world
 * finishes rendering. For each entity with a positive fuse, it interpolates the position between
 * the last and current tick and makes it camera-relative. It then billboards and scales the matrix
 * and queues the seconds text, colored by colorForFuse, into the shared buffer source. The buffers
 * are flushed once after the loop, and only if something was queued.
 */
package eu.velbenor.gsvclient.module.modules;

import com.mojang.blaze3d.matrix.MatrixStack;

import eu.velbenor.gsvclient.module.Category;
import eu.velbenor.gsvclient.module.Module;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.renderer.ActiveRenderInfo;
import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.entity.Entity;
import net.minecraft.entity.item.TNTEntity;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.vector.Matrix4f;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraftforge.client.event.RenderWorldLastEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.SubscribeEvent;

// Shows the fuse of every lit TNT in the world as floating text.
// Color shifts red when it's about to blow.
public class TntTimerModule extends Module {

    public TntTimerModule() {
        super("tnt_timer", "TNT Timer", Category.VISUAL);
        enabled = false;
    }

    @Override
    public void onRegister() {
        MinecraftForge.EVENT_BUS.register(this);
    }

    // Camera-facing labels rendered after the world: buffers flushed manually,
    // MatrixStack billboarding.
    @SubscribeEvent
    public void onRenderLevel(RenderWorldLastEvent event) {
        if (!isEnabled()) return;
        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71441_e == null || mc.field_71439_g == null) return;

        ActiveRenderInfo camera = mc.field_71460_t.func_215316_n();
        // The camera position is subtracted from each interpolated entity position below, giving
        // translations relative to the viewer.
        Vector3d camPos = camera.func_216785_c();
        float pt = event.getPartialTicks();
        FontRenderer font = mc.field_71466_p;
        MatrixStack pose = event.getMatrixStack();
        IRenderTypeBuffer.Impl buffers = mc.func_228019_au_().func_228487_b_();

        boolean drewAny = false;
        try {
            for (Entity e : mc.field_71441_e.func_217416_b()) {
                if (!(e instanceof TNTEntity)) continue;
                TNTEntity tnt = (TNTEntity) e;
                int fuse = tnt.func_184536_l();
                // Entities with a fuse of zero or less get no label.
                if (fuse <= 0) continue;

                double ex = MathHelper.func_219803_d(pt, tnt.field_70142_S, tnt.func_226277_ct_()) - camPos.field_72450_a;
                // The label sits 0.4 above the top of the entity: the interpolated base height
                // plus the entity height plus 0.4.
                double ey = MathHelper.func_219803_d(pt, tnt.field_70137_T, tnt.func_226278_cu_()) - camPos.field_72448_b + tnt.func_213302_cg() + 0.4D;
                double ez = MathHelper.func_219803_d(pt, tnt.field_70136_U, tnt.func_226281_cx_()) - camPos.field_72449_c;

                // Fuse ticks convert at 20 per second. For example, 30 ticks give 1.5 s, printed
                // as "1.5s" with the default locale's number format and colored orange.
                float seconds = fuse / 20.0f;
                String text = String.format("%.1fs", seconds);
                int color = colorForFuse(seconds);

                pose.func_227860_a_();
                try {
                    pose.func_227861_a_(ex, ey, ez);
                    // Applying the camera's rotation turns the text to face the viewer.
                    pose.func_227863_a_(camera.func_227995_f_());
                    pose.func_227862_a_(-0.025f, -0.025f, 0.025f); // same scale as vanilla nametags + y-flip
                    Matrix4f matrix = pose.func_227866_c_().func_227870_a_();
                    // The negative half-width centers the string on the translated point.
                    float halfWidth = -font.func_78256_a(text) / 2.0f;
                    // see-through text so it stays readable
                    font.func_228079_a_(text, halfWidth, 0, color, false, matrix, buffers, true, 0, 0xF000F0);
                    drewAny = true;
                } finally {
                    pose.func_227865_b_();
                }
            }
        } finally {
            // Because the flush sits in finally, labels queued before an exception are still
            // drawn; it is skipped when nothing was queued.
            if (drewAny) {
                buffers.func_228461_a_();
            }
        }
    }

    // gradient of the fuse: green (>1.5s) -> orange (>0.6s) -> red (about to blow)
    private static int colorForFuse(float seconds) {
        // Both boundaries are inclusive: exactly 0.6 s is red and exactly 1.5 s is orange.
        if (seconds <= 0.6f) {
            return 0xFFFF4040; // red
        }
        if (seconds <= 1.5f) {
            return 0xFFFFC040; // orange
        }
        return 0xFF60FF60; // green
    }
}
