/*
 * Mod entry point: its constructor gets the mod event bus, hands the entity-type and sound
 * registers to it, adds a listener that supplies attributes for the Po entity type, then
 * initializes GeckoLib.
 */
package com.callarix.slenddytubbies;

import com.callarix.slenddytubbies.entity.PoEntity;
import com.callarix.slenddytubbies.registry.ModEntities;
import com.callarix.slenddytubbies.registry.ModSounds;

import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import software.bernie.geckolib.GeckoLib;

@Mod(SlenddytubbiesPoMod.MODID)
public class SlenddytubbiesPoMod {

    public static final String MODID = "slenddytubbies";

    public SlenddytubbiesPoMod() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();

        ModEntities.ENTITY_TYPES.register(modBus);
        ModSounds.SOUND_EVENTS.register(modBus);

        modBus.addListener(this::registerEntityAttributes);

        GeckoLib.initialize();
    }

    private void registerEntityAttributes(EntityAttributeCreationEvent event) {
        // Attributes come from PoEntity.createAttributes; the type comes from ModEntities.PO,
        // whose register was attached to this same bus in the constructor.
        event.put(ModEntities.PO.get(), PoEntity.createAttributes().m_22265_());
    }
}
