/*
 * Loads the mod once for the client side, then checks four things. The Po entity type and four
 * sound events must sit in the Forge registries. Each sound needs a sounds.json entry and an .ogg
 * file, and Po's attribute supplier must hold six expected values with GeckoLib initialized. The
 * renderer made for Po must be a PoRenderer with a 0.45 shadow. Both tests rely on the single
 * static load and on the ATTRIBUTES and RENDERERS maps it leaves behind.
 */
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
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import software.bernie.geckolib.GeckoLib;

class ModLoadTest {
    /**
     * Runs once before both tests; neither test loads again, so everything they read comes from
     * this one load.
     */
    @BeforeAll
    static void load() {
        ModLoader.load(Dist.CLIENT);
    }

    /** Each sound id must also have its sounds.json entry and its file, or the game plays nothing. */
    @Test
    void loadingRegistersPoItsSoundsAndAttributes() throws Exception {
        // assertSame: the RegistryObject's value must be the very instance the registry returns
        // for slenddytubbies:po, not an equal copy.
        assertSame(ModEntities.PO.get(), ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("slenddytubbies", "po")));
        JsonObject sounds;
        try (Reader reader = new InputStreamReader(getClass().getResourceAsStream("/assets/slenddytubbies/sounds.json"))) {
            sounds = JsonParser.parseReader(reader).getAsJsonObject();
        }
        for (RegistryObject<SoundEvent> sound
                : List.of(ModSounds.RANDOM_NOISES, ModSounds.ATTACK, ModSounds.PO_HURT, ModSounds.PO_LIVING_SOUND)) {
            ResourceLocation id = sound.get().location();
            assertSame(sound.get(), ForgeRegistries.SOUND_EVENTS.getValue(id));
            // sounds.json is keyed by each sound id's path, so a missing key fails here with the
            // id in the message.
            assertNotNull(sounds.getAsJsonObject(id.path()), "no sounds.json entry for " + id);
            // Only the first file of each entry is checked; a value such as slenddytubbies:x loses
            // its namespace and is looked up as sounds/x.ogg.
            String file = sounds.getAsJsonObject(id.path()).getAsJsonArray("sounds").get(0).getAsString()
                    .replace("slenddytubbies:", "");
            assertNotNull(getClass().getResource("/assets/slenddytubbies/sounds/" + file + ".ogg"), file);
        }
        // Gson keeps the file's key order, so this also demands exactly these four entries in this
        // order, with _randomnoises and its underscore first.
        assertEquals(List.of("_randomnoises", "attack", "po_hurt", "po_livingsound"), List.copyOf(sounds.keySet()));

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
        // The provider is looked up by Po's entity type and is given only an empty Context.
        EntityRenderer<?> renderer = ModLoader.RENDERERS.get(ModEntities.PO.get()).create(new EntityRendererProvider.Context());
        assertInstanceOf(PoRenderer.class, renderer);
        assertEquals(0.45F, renderer.getShadowRadius());
    }
}
