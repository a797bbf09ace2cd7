// Stands in for Minecraft's net.minecraft.world.entity.MobCategory.
package net.minecraft.world.entity;

/** What an entity counts as when the game spawns. */
public enum MobCategory {
    MISC
}
