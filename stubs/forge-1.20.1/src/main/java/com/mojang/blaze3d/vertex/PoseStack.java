// Stand-in for the host (Minecraft 1.20.1): the matrix stack handed to renderers (no matrices here).
package com.mojang.blaze3d.vertex;

public class PoseStack {}
