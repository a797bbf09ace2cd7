// Stands in for Forge's net.minecraftforge.api.distmarker.Dist.
package net.minecraftforge.api.distmarker;

/** Which side of the game runs. */
public enum Dist {
    CLIENT, DEDICATED_SERVER
}
