// Stands in for Minecraft's net.minecraft.client.renderer.entity.EntityRenderer.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

/** Draws one kind of entity. */
public abstract class EntityRenderer<T extends Entity> {

    /**
     * Ignores the context; Minecraft's stores its dispatcher and font.
     */
    protected EntityRenderer(EntityRendererProvider.Context context) {}

    /** getTextureLocation. */
    public abstract ResourceLocation m_5478_(T entity);

    /** render: the game's base draws only a name tag, which is not rebuilt here. */
    public void m_7392_(T entity, float yaw, float partialTick, PoseStack pose, MultiBufferSource buffers,
            int light) {}
}
