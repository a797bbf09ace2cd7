/*
 * Supplies a fixed model identifier and a size of 2.0 through the GltfAnimatable contract it
 * implements, and registers no animation controllers.
 */
package com.renlalio.stargazerlib.entity;

import com.renlalio.stargazerlib.api.ControllerRegistrar;
import com.renlalio.stargazerlib.api.GltfAnimatable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * Demo entity that renders the skinned {@code assets/stargazerlib/models/entity/dragon.glb} model
 * through the {@code glTF -> GltfModels} pipeline.
 */
public class DragonEntity extends AbstractGltfDemoEntity implements GltfAnimatable {
    /**
     * If passed to GltfModels.get, this resolves to /assets/stargazerlib/models/entity/dragon.glb
     * on the classpath.
     */
    private static final ResourceLocation MODEL = new ResourceLocation("stargazerlib", "dragon");

    public DragonEntity(EntityType<?> type, Level level) {
        super(type, level);
    }

    @Override
    public ResourceLocation getGltfModel() {
        return MODEL;
    }

    @Override
    public float getGltfSize() {
        return 2.0F;
    }

    /**
     * Adding nothing leaves the registrar without any controller for this entity.
     */
    @Override
    public void registerControllers(ControllerRegistrar registrar) {
        // No explicit controller.
    }
}
