package com.callarix.slenddytubbies;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.callarix.slenddytubbies.client.PoRenderer;
import com.callarix.slenddytubbies.registry.ModEntities;
import com.callarix.slenddytubbies.registry.ModSounds;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.List;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import software.bernie.geckolib.GeckoLib;

class ModLoadTest {
    private static final List<String> SOUNDS = List.of("_randomnoises", "attack", "po_hurt", "po_livingsound");

    @BeforeAll
    static void load() {
        ModLoader.load(Dist.CLIENT);
    }

    @Test
    void loadingRegistersPoItsSoundsAndAttributes() {
        assertSame(ModEntities.PO.get(), ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("slenddytubbies", "po")));
        for (String name : SOUNDS) {
            ResourceLocation id = new ResourceLocation("slenddytubbies", name);
            assertEquals(id, ForgeRegistries.SOUND_EVENTS.getValue(id).location());
        }
        assertSame(ModSounds.ATTACK.get(), ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("slenddytubbies", "attack")));

        AttributeSupplier attributes = ModLoader.ATTRIBUTES.get(ModEntities.PO.get());
        assertEquals(900.0D, attributes.getValue(Attributes.f_22276_));
        assertEquals(0.31D, attributes.getValue(Attributes.f_22279_));
        assertEquals(3.0D, attributes.getValue(Attributes.f_22281_));
        assertEquals(2.0D, attributes.getValue(Attributes.f_22284_));
        assertEquals(48.0D, attributes.getValue(Attributes.f_22277_));
        assertEquals(0.35D, attributes.getValue(Attributes.f_22278_));
        assertTrue(GeckoLib.isInitialized());
    }

    @Test
    void clientRegistersPoRenderer() {
        EntityRenderer<?> renderer = ModLoader.RENDERERS.get(ModEntities.PO.get()).create(new EntityRendererProvider.Context());
        assertInstanceOf(PoRenderer.class, renderer);
        assertEquals(0.45F, renderer.getShadowRadius());
    }

    @Test
    void everyRegisteredSoundHasItsEntryAndFile() throws Exception {
        JsonObject sounds;
        try (Reader reader = new InputStreamReader(getClass().getResourceAsStream("/assets/slenddytubbies/sounds.json"))) {
            sounds = JsonParser.parseReader(reader).getAsJsonObject();
        }
        for (String name : SOUNDS) {
            assertNotNull(sounds.getAsJsonObject(name), "no sounds.json entry for " + name);
            String file = sounds.getAsJsonObject(name).getAsJsonArray("sounds").get(0).getAsString().replace("slenddytubbies:", "");
            assertNotNull(getClass().getResource("/assets/slenddytubbies/sounds/" + file + ".ogg"), file);
        }
    }
}
