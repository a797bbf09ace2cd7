// Stands in for Minecraft's net.minecraft.world.level.Level: the world is not rebuilt, so it is a type only.
package net.minecraft.world.level;

/** A world that entities live in. */
public class Level {}
