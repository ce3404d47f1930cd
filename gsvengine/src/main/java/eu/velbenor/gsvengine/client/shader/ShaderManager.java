package eu.velbenor.gsvengine.client.shader;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.systems.RenderSystem;

import eu.velbenor.gsvengine.GSVEngine;
import eu.velbenor.gsvengine.config.GSVConfig;
import eu.velbenor.gsvengine.mixin.client.PostChainAccessor;

import java.io.IOException;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.EffectInstance;
import net.minecraft.client.renderer.PostChain;
import net.minecraft.client.renderer.PostPass;
import net.minecraft.resources.ResourceLocation;

/**
 * Owns the lifecycle and per-frame processing of the optional GSVEngine post
 * processing chain.
 *
 * <p>Failure modes are all <em>soft</em>: a preset that fails to load is
 * skipped while other presets still work, and an exception during processing
 * or resizing disables the shader for the remainder of the session so the
 * player simply gets vanilla rendering.
 */
public final class ShaderManager {

    private static final ShaderManager INSTANCE = new ShaderManager();

    public static ShaderManager get() {
        return INSTANCE;
    }

    private ShaderManager() {
    }

    private PostChain chain;
    private GSVConfig.ShaderPreset loadedPreset = null;
    private int lastWidth = -1;
    private int lastHeight = -1;
    private boolean failed = false;
    /** Whether the chain's uniforms hold values scaled by multipliers other than 1.0. */
    private boolean uniformsScaled = false;

    /**
     * Runs the active preset against Minecraft's main render target and
     * restores the main target explicitly afterwards to keep GUI/HUD
     * rendering unaffected.
     */
    public void process(float partialTick) {
        // Once failHard has run, nothing resets this flag, and invalidate() leaves it set.
        if (failed) return;

        Minecraft mc = Minecraft.m_91087_();
        // With no level loaded there is nothing to post-process.
        if (mc == null || mc.f_91073_ == null) return;

        GSVConfig.ShaderPreset preset = resolvePreset();
        // Turning the shader off releases the chain, so turning it back on loads it again from
        // scratch.
        if (preset == GSVConfig.ShaderPreset.OFF) {
            if (chain != null) disposeChain();
            return;
        }

        try {
            if (loadedPreset != preset) {
                reload(preset);
            }
            // reload leaves chain null when the preset failed to load.
            if (chain == null) return;

            applyLiveUniforms();

            RenderSystem.disableDepthTest();
            RenderSystem.resetTextureMatrix();
            chain.m_110023_(partialTick);

            // Rebind Minecraft's main target so subsequent GUI/HUD passes
            // draw into the right framebuffer.
            mc.m_91385_().m_83947_(false);
        } catch (Throwable t) {
            // Any error here, including an Error, turns the shader off for the rest of the
            // session.
            failHard("processing", t);
        }
    }

    /** Must be called whenever the main render target is resized. */
    public void resize(int width, int height) {
        // The size is kept even with no chain, so a later reload starts at this size.
        this.lastWidth = width;
        this.lastHeight = height;
        if (chain != null) {
            try {
                chain.m_110025_(width, height);
            } catch (Throwable t) {
                failHard("resize", t);
            }
        }
    }

    /**
     * Drops the current chain so the next {@link #process(float)} recreates
     * it from scratch.
     */
    public void invalidate() {
        disposeChain();
        loadedPreset = null;
    }

    private GSVConfig.ShaderPreset resolvePreset() {
        // The enable switch overrides whatever preset is selected.
        if (!GSVConfig.CLIENT.enableShader.get()) {
            return GSVConfig.ShaderPreset.OFF;
        }
        GSVConfig.ShaderPreset p = GSVConfig.CLIENT.shaderPreset.get();
        return p == null ? GSVConfig.ShaderPreset.OFF : p;
    }

    private void reload(GSVConfig.ShaderPreset preset) {
        // The previous chain is released before a new one is built.
        disposeChain();

        ResourceLocation loc = presetLocation(preset);
        Minecraft mc = Minecraft.m_91087_();
        RenderTarget main = mc.m_91385_();

        try {
            chain = new PostChain(mc.m_91097_(), mc.m_91098_(), main, loc);
            loadedPreset = preset;
            // lastWidth and lastHeight start at -1, so before the first resize the main target's
            // own size is used.
            int w = lastWidth  > 0 ? lastWidth  : main.f_83915_;
            int h = lastHeight > 0 ? lastHeight : main.f_83916_;
            chain.m_110025_(w, h);
            GSVEngine.LOGGER.info("[GSVEngine] Shader preset loaded: {} ({})", preset, loc);
        } catch (IOException | RuntimeException e) {
            // Don't propagate -- remember the failed preset so it isn't
            // retried every frame; switching to another preset loads it normally.
            chain = null;
            loadedPreset = preset;
            GSVEngine.LOGGER.error("[GSVEngine] Failed to load shader preset {} ({}). "
                    + "Shader disabled for this preset; other presets still work.", preset, loc, e);
        }
    }

    private void applyLiveUniforms() {
        if (chain == null) return;
        // The config returns a boxed Double, so it is unboxed before narrowing to float.
        float bloomMul    = (float) (double) GSVConfig.CLIENT.shaderBloomStrength.get();
        float exposureMul = (float) (double) GSVConfig.CLIENT.shaderExposure.get();

        // Multipliers of 1.0 leave the preset's own uniform values in place; after scaled ones,
        // they are set once more, which restores those values.
        if (bloomMul == 1.0f && exposureMul == 1.0f && !uniformsScaled) return;
        uniformsScaled = bloomMul != 1.0f || exposureMul != 1.0f;

        // CINEMATIC starts from a higher base, so an exposure setting of 1.2 gives 1.05 × 1.2 =
        // 1.26.
        float baseExposure = (loadedPreset == GSVConfig.ShaderPreset.CINEMATIC) ? 1.05f : 1.0f;

        List<PostPass> passes = ((PostChainAccessor) chain).gsvengine$getPasses();
        if (passes == null) return;
        for (PostPass pass : passes) {
            EffectInstance effect = pass.m_110074_();
            effect.m_108960_("BloomStrength").m_5985_(bloomMul);
            effect.m_108960_("Exposure").m_5985_(baseExposure * exposureMul);
        }
    }

    private void disposeChain() {
        if (chain != null) {
            try {
                chain.close();
            } catch (Throwable ignored) {
                // Cleanup must not propagate.
            }
            chain = null;
        }
        // loadedPreset is cleared even when there was no chain, so the next process() call always
        // reloads.
        loadedPreset = null;
    }

    private void failHard(String where, Throwable t) {
        failed = true;
        disposeChain();
        GSVEngine.LOGGER.error(
                "[GSVEngine] Post shader {} failed — shader disabled for this session (game continues normally).",
                where, t);
    }

    private static ResourceLocation presetLocation(GSVConfig.ShaderPreset preset) {
        String name = switch (preset) {
            case PERFORMANCE -> "performance";
            case CINEMATIC   -> "cinematic";
            case VIBRANT     -> "vibrant";
            // Any other value, OFF included, falls back to the vibrant preset.
            default          -> "vibrant";
        };
        // CINEMATIC, for example, resolves to gsvengine:shaders/post/cinematic.json.
        return new ResourceLocation("gsvengine", "shaders/post/" + name + ".json");
    }
}
