package com.renlalio.stargazerlib.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;

/**
 * Base of the demo entities: a plain entity, not a mob, with no synced data and nothing to save,
 * spawned on the client through Forge's modded-entity packet.
 */
public abstract class AbstractGltfDemoEntity extends Entity {

    protected AbstractGltfDemoEntity(EntityType<?> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_8097_() {
        // Nothing to sync.
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        // Nothing saved.
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        // Nothing saved.
    }

    @Override
    public Packet<?> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
