package com.renlalio.stargazerlib;

import com.mojang.logging.LogUtils;
import com.renlalio.stargazerlib.registry.StargazerEntities;

import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

/**
 * Stargazer es una librería para renderizar modelos 3D con animación esquelética
 * (glTF / GLB) en Minecraft.
 */
@Mod(StargazerLib.MODID)
public final class StargazerLib {
    public static final String MODID = "stargazerlib";
    private static final Logger LOGGER = LogUtils.getLogger();

    public StargazerLib() {
        // Attaches the entity registry to this mod's event bus; the entity types that
        // StargazerClient gives renderers come from it.
        StargazerEntities.ENTITIES.register(FMLJavaModLoadingContext.get().getModEventBus());
        LOGGER.info("StargazerLib ready.");
    }
}
