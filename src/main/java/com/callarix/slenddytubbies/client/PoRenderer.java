/*
 * Renders the Po entity through GeckoLib, giving each renderer its own PoModel and setting the
 * inherited f_114477_ field to 0.45.
 */
package com.callarix.slenddytubbies.client;

import com.callarix.slenddytubbies.entity.PoEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class PoRenderer extends GeoEntityRenderer<PoEntity> {

    public PoRenderer(EntityRendererProvider.Context context) {
        super(context, new PoModel());
        this.f_114477_ = 0.45f;
    }
}
