/*
 * Moves and rescales the vanilla boss bars to the position and scale held by the boss-bar HUD
 * module, by hooking the start and end of BossHealthOverlay.render. The start hook acts only when
 * the module's placement differs from vanilla. It records in gsv$pushed that it did so, and the
 * end hook then makes its matching closing call exactly once.
 */
package eu.velbenor.gsvclient.mixin;

import eu.velbenor.gsvclient.module.ModuleRegistry;
import eu.velbenor.gsvclient.module.modules.BossBarHudModule;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.BossHealthOverlay;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(BossHealthOverlay.class)
public abstract class MixinBossHealthOverlay {

    /**
     * True only between a HEAD hook that made its opening call and the RETURN hook that closes it;
     * it is reset at the start of every render.
     */
    @Unique
    private boolean gsv$pushed = false;

    @Inject(method = "render(Lnet/minecraft/client/gui/GuiGraphics;)V", at = @At("HEAD"))
    private void gsv$preRender(GuiGraphics gfx, CallbackInfo ci) {
        gsv$pushed = false;
        BossBarHudModule module = gsv$module();
        if (module == null || !module.isEnabled() || module.isHideBars()) return;

        Minecraft mc = Minecraft.m_91087_();
        int screenW = mc.m_91268_().m_85445_();
        // Vanilla: bars span [screenW/2 - 91, screenW/2 + 91], first card top = 12
        int defaultLeft = screenW / 2 - 91;
        int defaultTop  = 12;

        // Negative raw coordinates mean no custom position. Example: with a 320-wide window
        // defaultLeft is 69, so raw X 10 gives an offset of -59, while raw X -1 keeps 69 and an
        // offset of 0.
        int targetLeft  = module.getRawX() < 0 ? defaultLeft : module.getRawX();
        int targetTop   = module.getRawY() < 0 ? defaultTop  : module.getRawY();
        float scale     = module.getScale();

        // At the vanilla position and scale nothing is changed, and gsv$pushed stays false.
        if (targetLeft == defaultLeft && targetTop == defaultTop && scale == 1.0f) return;

        gfx.m_280168_().m_85836_();
        gsv$pushed = true;

        gfx.m_280168_().m_252880_(targetLeft - defaultLeft, targetTop - defaultTop, 0.0f);

        // The scale call sits between calls with (defaultLeft, defaultTop) and their negation, so
        // scaling is taken about the default top-left corner rather than the origin.
        if (scale != 1.0f) {
            gfx.m_280168_().m_252880_(defaultLeft, defaultTop, 0.0f);
            gfx.m_280168_().m_85841_(scale, scale, 1.0f);
            gfx.m_280168_().m_252880_(-defaultLeft, -defaultTop, 0.0f);
        }
    }

    @Inject(method = "render(Lnet/minecraft/client/gui/GuiGraphics;)V", at = @At("RETURN"))
    private void gsv$postRender(GuiGraphics gfx, CallbackInfo ci) {
        if (gsv$pushed) {
            gsv$pushed = false;
            gfx.m_280168_().m_85849_();
        }
    }

    /**
     * A null result makes the HEAD hook leave the bars untouched.
     */
    @Unique
    private static BossBarHudModule gsv$module() {
        // Returns null if the lookup or the cast fails.
        try {
            return (BossBarHudModule) ModuleRegistry.INSTANCE.get("bossbar_hud");
        } catch (Throwable t) {
            return null;
        }
    }
}
