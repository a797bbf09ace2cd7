package com.renlalio.stargazerlib.client.render;

import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.logging.LogUtils;
import com.renlalio.stargazerlib.StargazerLib;
import com.renlalio.stargazerlib.model.BakedGltfModel;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.ResourceLocation;

import org.slf4j.Logger;

/** Registra las texturas embebidas en el glb como texturas dinámicas de Minecraft. */
public final class GltfTextures {
    private static final Logger LOGGER = LogUtils.getLogger();
    public static final ResourceLocation WHITE = new ResourceLocation(StargazerLib.MODID, "textures/entity/white.png");
    /**
     * Keyed as model id plus "#" plus image index, e.g. "examplemod:models/gltf/dragon.glb#0".
     * Entries are never removed.
     */
    private static final Map<String, ResourceLocation> CACHE = new HashMap<>();

    private GltfTextures() {}

    /**
     * Textura registrada para una imagen del glb. Cachea también los fallos
     * (devuelve {@link #WHITE}) para no reintentar decodificar la imagen cada frame.
     *
     * @param modelId id glTF (sirve de clave de caché).
     */
    public static ResourceLocation get(ResourceLocation modelId, BakedGltfModel model, int imageIndex) {
        // Any negative or too-large index returns WHITE without touching the cache.
        if (imageIndex < 0 || imageIndex >= model.images().size()) {
            return WHITE;
        }
        String key = modelId + "#" + imageIndex;
        ResourceLocation cached = CACHE.get(key);
        if (cached != null) {
            return cached;
        }
        ResourceLocation registered = register(model.images().get(imageIndex));
        ResourceLocation result = registered != null ? registered : WHITE;
        CACHE.put(key, result); // cachea también los fallos → WHITE
        return result;
    }

    /**
     * Returns null on a decode failure so get can cache WHITE in its place.
     */
    private static ResourceLocation register(byte[] encoded) {
        try (InputStream in = new ByteArrayInputStream(encoded)) {
            NativeImage image = NativeImage.m_85058_(in);
            DynamicTexture texture = new DynamicTexture(image);
            return Minecraft.m_91087_().m_91097_()
                    .m_118490_("stargazerlib_gltf", texture);
        } catch (IOException e) {
            LOGGER.error("Failed to load a glTF texture.", e);
            return null;
        }
    }
}
