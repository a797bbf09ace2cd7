/*
 * Loads models by id through GltfModels from the classpath and checks the baked results. It covers
 * the dragon's single skin, its clip names and the same instance on a second get. It also checks
 * the decoding of normalized integer weights, uvs and rotations in quantized.glb, and null for an
 * id with no asset.
 */
package com.renlalio.stargazerlib.model;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import de.javagl.jgltf.model.NodeModel;

import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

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
        // A second get must return the instance the first one built.
        assertSame(dragon, GltfModels.get(id));
    }

    @Test
    void normalizedIntegerWeightsUvsAndRotationsAreDecoded() {
        // quantized.glb: weights as normalized unsigned bytes, uvs as normalized unsigned shorts, and a
        // "turn" clip whose rotations, normalized signed shorts, end a quarter turn about -z.
        BakedGltfModel model = GltfModels.get(new ResourceLocation("stargazertest", "quantized"));
        BakedGltfModel.Primitive p = model.primitives().get(0);
        Map<NodeModel, float[][]> pose = new IdentityHashMap<>();
        // samplePose writes translation, rotation and scale per node into the map, here at t = 1.
        model.animations().get(0).samplePose(1f, pose);
        float h = (float) Math.sqrt(0.5);

        // Normalized unsigned bytes map 255 to 1, so each of the three vertices gets the weights
        // 1, 0, 0, 0.
        assertArrayEquals(new float[]{1, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0}, p.weights);
        // The 1e-4 tolerance covers quantization: as a normalized unsigned short, 0.5 falls
        // between two steps.
        assertArrayEquals(new float[]{0, 0, 1, 0, 0, 0.5f}, p.uvs, 1e-4f);
        // A quarter turn about -z is (0, 0, -sin 45°, cos 45°). The pose holds one node, so its
        // first entry is read.
        assertArrayEquals(new float[]{0, 0, -h, h}, pose.values().iterator().next()[1], 1e-4f);
    }

    @Test
    void idWithNoAssetGivesNull() {
        assertNull(GltfModels.get(new ResourceLocation("stargazerlib", "missing")));
    }
}
