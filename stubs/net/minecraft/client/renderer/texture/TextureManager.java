// Stands in for Minecraft's net.minecraft.client.renderer.texture.TextureManager.
package net.minecraft.client.renderer.texture;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/** Keeps the textures by id. */
public class TextureManager {
    private final Map<ResourceLocation, DynamicTexture> textures = new HashMap<>();
    private final Map<String, Integer> counts = new HashMap<>();

    /** register: keeps the texture under {@code minecraft:dynamic/<prefix>_<n>}, n counting from 1 for each prefix. */
    public ResourceLocation m_118490_(String prefix, DynamicTexture texture) {
        int n = counts.merge(prefix, 1, Integer::sum);
        ResourceLocation id = new ResourceLocation("minecraft", "dynamic/" + prefix + "_" + n);
        textures.put(id, texture);
        return id;
    }
}
