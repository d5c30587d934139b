/*
 * Registers the mod's sound events with Forge, each under the mod id and a given name. Every
 * constant goes through the same helper, so each sound's registry name and resource location
 * always share one string. PoEntity plays ATTACK, PO_HURT and PO_LIVING_SOUND through these
 * holders.
 */
package com.callarix.slenddytubbies.registry;

import com.callarix.slenddytubbies.SlenddytubbiesPoMod;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModSounds {
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS =
            DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, SlenddytubbiesPoMod.MODID);

    public static final RegistryObject<SoundEvent> RANDOM_NOISES = register("_randomnoises");
    public static final RegistryObject<SoundEvent> ATTACK = register("attack");
    public static final RegistryObject<SoundEvent> PO_HURT = register("po_hurt");
    public static final RegistryObject<SoundEvent> PO_LIVING_SOUND = register("po_livingsound");

    private ModSounds() {
    }

    /**
     * The lambda delays creating the SoundEvent until Forge's registration runs. Changing a name
     * here changes both the registry key and the resource location together.
     */
    private static RegistryObject<SoundEvent> register(String name) {
        return SOUND_EVENTS.register(name, () -> SoundEvent.m_262824_(new ResourceLocation(SlenddytubbiesPoMod.MODID, name)));
    }
}
