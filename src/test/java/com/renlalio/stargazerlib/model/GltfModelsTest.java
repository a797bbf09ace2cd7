package com.renlalio.stargazerlib.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;

import net.minecraft.resources.ResourceLocation;

import org.junit.jupiter.api.Test;

/** Loading the shipped models from the classpath. */
class GltfModelsTest {

    @Test
    void dragonLoadsOnceWithItsSkinAndIdleClip() {
        ResourceLocation id = new ResourceLocation("stargazerlib", "dragon");
        BakedGltfModel dragon = GltfModels.get(id);

        assertEquals(1, dragon.skins().size());
        assertEquals(List.of("idle"), dragon.animations().stream().map(GltfAnimation::name).toList());
        assertSame(dragon, GltfModels.get(id));
    }

    @Test
    void idWithNoAssetGivesNull() {
        assertNull(GltfModels.get(new ResourceLocation("stargazerlib", "missing")));
    }
}
