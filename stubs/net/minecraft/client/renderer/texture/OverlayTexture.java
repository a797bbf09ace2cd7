// Stands in for Minecraft's net.minecraft.client.renderer.texture.OverlayTexture.
package net.minecraft.client.renderer.texture;

/** The overlay (hurt and white flash) coordinates. */
public final class OverlayTexture {
    /** NO_OVERLAY. */
    public static final int f_118083_ = 655360;

    private OverlayTexture() {}
}
