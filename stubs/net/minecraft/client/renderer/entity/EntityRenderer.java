// Stand-in for Minecraft's entity renderer: draws nothing.
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.Entity;

/**
 * Unlike Minecraft's concrete render, this abstract render takes only the entity and the partial
 * tick.
 */
public abstract class EntityRenderer<T extends Entity> {
    protected float f_114477_;

    protected EntityRenderer(EntityRendererProvider.Context context) {
    }

    public abstract void render(T entity, float partialTick);

    public float getShadowRadius() {
        return f_114477_;
    }
}
