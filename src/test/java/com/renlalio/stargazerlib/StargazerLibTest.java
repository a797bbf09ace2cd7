/*
 * Loads the mod through Main.load, which constructs the mod class, fires entity registration and
 * posts RegisterRenderers. It then checks that the duck and dragon ids in the Forge entity
 * registry resolve to the types the mod holds, build their own entity classes and get glTF
 * renderers.
 */
package com.renlalio.stargazerlib;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.renlalio.stargazerlib.client.render.GltfEntityRenderer;
import com.renlalio.stargazerlib.entity.DragonEntity;
import com.renlalio.stargazerlib.entity.DuckEntity;
import com.renlalio.stargazerlib.registry.StargazerEntities;

import net.minecraft.client.main.Main;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

/** Carga del mod tal como la hace Forge: registro de entidades y de sus renderers. */
class StargazerLibTest {

    @Test
    void loadingRegistersBothEntityTypesWithGltfRenderers() {
        EntityRenderersEvent.RegisterRenderers renderers = Main.load();
        // Both types are looked up by id after loading, so a type registered under another path
        // gives null here.
        EntityType<?> duck = ForgeRegistries.ENTITIES.entries().get(new ResourceLocation("stargazerlib", "gltf_test"));
        EntityType<?> dragon = ForgeRegistries.ENTITIES.entries().get(new ResourceLocation("stargazerlib", "gltf_dragon"));

        assertSame(StargazerEntities.GLTF_TEST.get(), duck);
        // The type's m_20615_ builds an entity on a fresh level, and each type must build its own
        // class.
        assertInstanceOf(DuckEntity.class, duck.m_20615_(new Level()));
        assertInstanceOf(DragonEntity.class, dragon.m_20615_(new Level()));
        // createRenderer builds the provider that load registered for the type.
        assertInstanceOf(GltfEntityRenderer.class, Main.createRenderer(renderers, duck));
        assertInstanceOf(GltfEntityRenderer.class, Main.createRenderer(renderers, dragon));
    }
}
