package eu.velbenor.gsvclient.api;

import eu.velbenor.gsvclient.compat.GuiGraphics;

/** Render-frame context bundled for addons by the host HUD dispatcher. */
public record HudRenderContext(GuiGraphics graphics, float partialTick) {}
