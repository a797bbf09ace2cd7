package com.renlalio.stargazerlib.entity;

import com.renlalio.stargazerlib.api.AnimationController;
import com.renlalio.stargazerlib.api.ControllerRegistrar;
import com.renlalio.stargazerlib.api.GltfAnimatable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * Demo entity that renders the {@code assets/stargazerlib/models/entity/duck.glb} model and
 * registers an inactive {@link com.renlalio.stargazerlib.api.AnimationController}.
 */
public class DuckEntity extends AbstractGltfDemoEntity implements GltfAnimatable {
    /**
     * GltfModels resolves this id to /assets/stargazerlib/models/entity/duck.glb on the classpath
     * and bakes it once per id.
     */
    private static final ResourceLocation MODEL = new ResourceLocation("stargazerlib", "duck");

    public DuckEntity(EntityType<?> type, Level level) {
        super(type, level);
    }

    @Override
    public ResourceLocation getGltfModel() {
        return MODEL;
    }

    @Override
    public float getGltfSize() {
        return 1.0F;
    }

    /**
     * The controller is named "main"; its predicate returns null for every state.
     */
    @Override
    public void registerControllers(ControllerRegistrar registrar) {
        // A predicate that never activates, so the controller stays inert.
        registrar.add(new AnimationController<>("main", state -> null));
    }
}
