// Stands in for Minecraft's net.minecraft.network.protocol.Packet: networking is not rebuilt, so it is a type only.
package net.minecraft.network.protocol;

/** A message between server and client. */
public interface Packet<T> {}
