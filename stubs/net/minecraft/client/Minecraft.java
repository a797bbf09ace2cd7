// Stands in for Minecraft's net.minecraft.client.Minecraft: only what StargazerLib asks of the client.
package net.minecraft.client;

import net.minecraft.client.renderer.texture.TextureManager;

/** The game client, one instance. */
public final class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    private final TextureManager textureManager = new TextureManager();

    private Minecraft() {}

    /** getInstance. */
    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    /** getTextureManager. */
    public TextureManager m_91097_() {
        return textureManager;
    }
}
