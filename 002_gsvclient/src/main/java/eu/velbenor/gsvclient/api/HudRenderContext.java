package eu.velbenor.gsvclient.api;

import net.minecraft.client.gui.GuiGraphics;

/** Render-frame context bundled for addons by the host HUD dispatcher. */
public record HudRenderContext(GuiGraphics graphics, float partialTick) {}
