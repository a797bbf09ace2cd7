/*
 * Checks how GltfTextures turns a model's image index into a texture id. A decodable embedded
 * image is registered once under a dynamic path, and the same id comes back on the next call. An
 * image that fails to decode, or an index with no image, gives WHITE.
 */
package com.renlalio.stargazerlib.client.render;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renlalio.stargazerlib.gltf.GltfLoader;
import com.renlalio.stargazerlib.model.BakedGltfModel;
import com.renlalio.stargazerlib.model.GltfBaker;
import com.renlalio.stargazerlib.model.GltfModels;

import java.io.IOException;
import java.io.InputStream;

import net.minecraft.resources.ResourceLocation;

import org.junit.jupiter.api.Test;

/** Registro de las imágenes embebidas como texturas dinámicas. */
class GltfTexturesTest {
    private static final ResourceLocation DUCK = new ResourceLocation("stargazerlib", "duck");

    @Test
    void embeddedImageIsRegisteredOnce() {
        BakedGltfModel duck = GltfModels.get(DUCK);
        // Index 0 is the duck's embedded image.
        ResourceLocation first = GltfTextures.get(DUCK, duck, 0);

        assertTrue(first.m_135815_().startsWith("dynamic/stargazerlib_gltf_"), first.toString());
        assertEquals(first, GltfTextures.get(DUCK, duck, 0));
    }

    @Test
    void undecodableImageAndMissingIndexGiveWhite() throws IOException {
        ResourceLocation id = new ResourceLocation("stargazertest", "bad_image");
        BakedGltfModel model;
        // clips.glb is read and baked directly, outside GltfModels, and kept under an id of its
        // own.
        try (InputStream in = getClass().getResourceAsStream("/assets/stargazertest/models/entity/clips.glb")) {
            model = GltfBaker.bake(GltfLoader.read(in));
        }
        // This model's image 0 does not decode, so the first lookup gives WHITE.
        assertEquals(GltfTextures.WHITE, GltfTextures.get(id, model, 0));
        model.images().set(0, GltfModels.get(DUCK).images().get(0)); // ya decodificaría: el fallo queda en caché
        assertEquals(GltfTextures.WHITE, GltfTextures.get(id, model, 0));
        // Index 1 has no image in this model, which also gives WHITE.
        assertEquals(GltfTextures.WHITE, GltfTextures.get(id, model, 1));
    }
}
