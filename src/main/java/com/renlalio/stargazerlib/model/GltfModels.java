package com.renlalio.stargazerlib.model;

import com.mojang.logging.LogUtils;
import com.renlalio.stargazerlib.gltf.GltfLoader;

import de.javagl.jgltf.model.GltfModel;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceLocation;

import org.slf4j.Logger;

/**
 * Per-model cache of baked glTF models, keyed by a logical {@link ResourceLocation}.
 *
 * <p>{@code get(id)} resolves the GLB on the classpath at
 * {@code /assets/<id.namespace>/models/entity/<id.path>.glb}, parses it once through jglTF, and
 * caches the resulting {@link BakedGltfModel}.
 */
public final class GltfModels {
    private static final Logger LOGGER = LogUtils.getLogger();
    private static final Map<ResourceLocation, BakedGltfModel> CACHE = new ConcurrentHashMap<>();

    private GltfModels() {}

    public static BakedGltfModel get(ResourceLocation id) {
        // Loads at most once per id at a time. ConcurrentHashMap does not store a null result, so
        // a missing or failed file is retried and logged on every get.
        return CACHE.computeIfAbsent(id, GltfModels::load);
    }

    private static BakedGltfModel load(ResourceLocation id) {
        String path = "/assets/" + id.m_135827_() + "/models/entity/" + id.m_135815_() + ".glb";
        // try-with-resources skips close when the stream is null; otherwise it closes the stream
        // after baking.
        try (InputStream in = GltfModels.class.getResourceAsStream(path)) {
            if (in == null) {
                LOGGER.error("glTF model not found: {}", path);
                return null;
            }
            GltfModel model = GltfLoader.read(in);
            return GltfBaker.bake(model);
        } catch (IOException e) {
            LOGGER.error("Failed to load {}", path, e);
            return null;
        }
    }
}
