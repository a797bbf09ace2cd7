// Stands in for Minecraft's net.minecraft.nbt.CompoundTag: saving is not rebuilt, so it is a type only.
package net.minecraft.nbt;

/** Saved data. */
public class CompoundTag {}
