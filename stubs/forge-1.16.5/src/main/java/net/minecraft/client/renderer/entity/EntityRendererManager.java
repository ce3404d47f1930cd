// Stand-in for the host (Minecraft 1.16.5): handed to entity renderer factories.
package net.minecraft.client.renderer.entity;

public class EntityRendererManager {}
