// Stands in for Minecraft's net.minecraft.client.renderer.texture.DynamicTexture.
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;

/** A texture made from an image. */
public class DynamicTexture {
    private final NativeImage image;

    /**
     * Only keeps the image; Minecraft's also uploads it.
     */
    public DynamicTexture(NativeImage image) {
        this.image = image;
    }
}
