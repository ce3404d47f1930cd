// Stand-in for the host (Minecraft 1.16.5): draws one kind of entity.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.entity.Entity;

public abstract class EntityRenderer<T extends Entity> {
    protected EntityRenderer(EntityRendererManager manager) {}

    /** render, with the pose at the entity's position. */
    public void func_225623_a_(T entity, float yaw, float partialTicks, MatrixStack pose, IRenderTypeBuffer buffer, int light) {}
}
