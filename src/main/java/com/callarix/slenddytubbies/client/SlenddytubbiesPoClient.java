/*
 * Client-only mod-bus subscriber: when entity renderers are registered, it binds the Po entity
 * type to PoRenderer, whose constructor is called with the renderer context. The Dist.CLIENT value
 * limits this registration to the client side.
 */
package com.callarix.slenddytubbies.client;

import com.callarix.slenddytubbies.SlenddytubbiesPoMod;
import com.callarix.slenddytubbies.registry.ModEntities;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = SlenddytubbiesPoMod.MODID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class SlenddytubbiesPoClient {

    private SlenddytubbiesPoClient() {
    }

    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(ModEntities.PO.get(), PoRenderer::new);
    }
}
