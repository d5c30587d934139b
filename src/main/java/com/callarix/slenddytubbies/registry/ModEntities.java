/*
 * Registers the Po entity type under the mod id through a Forge deferred register. The type is
 * built from PoEntity's constructor in the MONSTER category, with the builder settings chained
 * below.
 */
package com.callarix.slenddytubbies.registry;

import com.callarix.slenddytubbies.SlenddytubbiesPoMod;
import com.callarix.slenddytubbies.entity.PoEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModEntities {
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, SlenddytubbiesPoMod.MODID);

    /**
     * The supplier is called only when Forge runs registration, so PO.get() is valid only after
     * that point.
     */
    public static final RegistryObject<EntityType<PoEntity>> PO = ENTITY_TYPES.register("po",
            () -> EntityType.Builder.m_20704_(PoEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.9F, 2.25F)
                    .m_20702_(10)
                    .m_20717_(2)
                    .m_20712_("slenddytubbies:po"));

    private ModEntities() {
    }
}
