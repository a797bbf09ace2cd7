/*
 * Holds two entity types in a Forge deferred register under the "stargazerlib" namespace. Each
 * type is built by a supplier only when the register fires, and each field is a handle that
 * resolves only after that.
 */
package com.renlalio.stargazerlib.registry;

import com.renlalio.stargazerlib.entity.DragonEntity;
import com.renlalio.stargazerlib.entity.DuckEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Example entity types:
 * <ul>
 *   <li>{@link #GLTF_TEST} — a {@link DuckEntity}.</li>
 *   <li>{@link #GLTF_DRAGON} — a {@link DragonEntity}.</li>
 * </ul>
 */
public final class StargazerEntities {
    private StargazerEntities() {
    }

    /**
     * Every entry below is added to this register, so both ids share its namespace.
     */
    public static final DeferredRegister<EntityType<?>> ENTITIES =
            DeferredRegister.create(ForgeRegistries.ENTITIES, "stargazerlib");

    /**
     * The builder receives the same "gltf_test" string as the registry id.
     */
    public static final RegistryObject<EntityType<DuckEntity>> GLTF_TEST = ENTITIES.register(
            "gltf_test",
            () -> EntityType.Builder.<DuckEntity>m_20704_(DuckEntity::new, MobCategory.MISC)
                    .m_20699_(0.8F, 0.8F)
                    .m_20702_(12)
                    .m_20712_("gltf_test")
    );

    /**
     * Follows the same pattern as GLTF_TEST, differing only in id, entity class and first builder
     * arguments.
     */
    public static final RegistryObject<EntityType<DragonEntity>> GLTF_DRAGON = ENTITIES.register(
            "gltf_dragon",
            () -> EntityType.Builder.<DragonEntity>m_20704_(DragonEntity::new, MobCategory.MISC)
                    .m_20699_(1.0F, 1.0F)
                    .m_20702_(12)
                    .m_20712_("gltf_dragon")
    );
}
