// Stands in for Forge's net.minecraftforge.network.NetworkHooks: networking is not rebuilt.
package net.minecraftforge.network;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;

/** Forge's network helpers. */
public final class NetworkHooks {
    private NetworkHooks() {}

    /** The spawn packet of a modded entity: an empty packet, as nothing is sent here. */
    public static Packet<?> getEntitySpawningPacket(Entity entity) {
        return new Packet<>() {};
    }
}
