/*
 * After the world renders, scans a box around the player and draws a half-transparent red quad on
 * each block that passes the Direction.UP face check, whose block above passes func_196958_f, and
 * where block light above is under 8. All quads go into one buffer in world coordinates, shifted
 * by the camera position, and are drawn in a single call. Render state is changed for this pass
 * and restored in a finally block.
 */
package eu.velbenor.gsvclient.module.modules;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.systems.RenderSystem;

import eu.velbenor.gsvclient.module.Category;
import eu.velbenor.gsvclient.module.Module;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.client.world.ClientWorld;
import net.minecraft.util.Direction;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.vector.Matrix4f;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.LightType;
import net.minecraftforge.client.event.RenderWorldLastEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Zeichnet rote Flaechen auf Bloecke mit fester Oberseite in der Naehe des Spielers,
 * ueber denen Luft ist und deren Blocklicht unter 8 liegt.
 */
public class LightOverlayModule extends Module {

    public LightOverlayModule() {
        super("light_overlay", "Light Overlay", Category.VISUAL);
        this.enabled = false;
    }

    @Override public void onRegister() { MinecraftForge.EVENT_BUS.register(this); }

    @SubscribeEvent
    public void onRenderLevel(RenderWorldLastEvent event) {
        if (!this.isEnabled()) return;
        Minecraft mc = Minecraft.func_71410_x();
        // Both the player and the world are needed, so the handler does nothing until both exist.
        if (mc.field_71439_g == null || mc.field_71441_e == null) return;
        ClientWorld level = mc.field_71441_e;
        BlockPos playerPos = mc.field_71439_g.func_233580_cy_();
        MatrixStack poseStack = event.getMatrixStack();
        Vector3d camPos = mc.field_71460_t.func_215316_n().func_216785_c();

        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableTexture();
        // With the depth test off, the quads show through walls and terrain.
        RenderSystem.disableDepthTest();

        Tessellator tesselator = Tessellator.func_178181_a();
        BufferBuilder buffer = tesselator.func_178180_c();
        buffer.func_181668_a(7, DefaultVertexFormats.field_181706_f);
        // This push is paired with the pop in finally, so the camera translation never leaks into
        // later rendering.
        poseStack.func_227860_a_();
        try {
            // Shifting by minus the camera position lets the vertices below use plain world block
            // coordinates.
            poseStack.func_227861_a_(-camPos.field_72450_a, -camPos.field_72448_b, -camPos.field_72449_c);
            Matrix4f matrix = poseStack.func_227866_c_().func_227870_a_();

            int rangeXZ = 10;
            int rangeY = 5;

            // 21 x 21 columns over 11 heights gives 4,851 positions checked every frame, each with
            // up to three world lookups.
            for (int dx = -rangeXZ; dx <= rangeXZ; dx++) {
                for (int dz = -rangeXZ; dz <= rangeXZ; dz++) {
                    for (int dy = -rangeY; dy <= rangeY; dy++) {
                        BlockPos pos = playerPos.func_177982_a(dx, dy, dz);
                        BlockPos above = pos.func_177984_a();
                        boolean solidBelow = level.func_180495_p(pos)
                                .func_224755_d(level, pos, Direction.UP);
                        if (!solidBelow) continue;
                        if (!level.func_180495_p(above).func_196958_f()) continue;
                        int lightLevel = level.func_226658_a_(LightType.BLOCK, above);
                        // Light 7 still gets a quad; 8 and above are skipped.
                        if (lightLevel >= 8) continue;

                        float x0 = pos.func_177958_n();
                        // The quad lies 0.005 above the block's top face at y + 1, spanning x..x+1
                        // and z..z+1.
                        float y0 = pos.func_177956_o() + 1.005f;
                        float z0 = pos.func_177952_p();
                        buffer.func_227888_a_(matrix, x0, y0, z0).func_227885_a_(1.0f, 0.0f, 0.0f, 0.5f).func_181675_d();
                        buffer.func_227888_a_(matrix, x0, y0, z0 + 1).func_227885_a_(1.0f, 0.0f, 0.0f, 0.5f).func_181675_d();
                        buffer.func_227888_a_(matrix, x0 + 1, y0, z0 + 1).func_227885_a_(1.0f, 0.0f, 0.0f, 0.5f).func_181675_d();
                        buffer.func_227888_a_(matrix, x0 + 1, y0, z0).func_227885_a_(1.0f, 0.0f, 0.0f, 0.5f).func_181675_d();
                    }
                }
            }

            // Draws all queued quads in one call.
            tesselator.func_78381_a();
        } finally {
            poseStack.func_227865_b_();
            RenderSystem.enableDepthTest();
            RenderSystem.disableBlend();
            RenderSystem.enableTexture();
        }
    }
}
