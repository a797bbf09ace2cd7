/*
 * Hooks into the client-only mod event bus and, when renderers are registered, binds both
 * demonstration entity types to the generic glTF renderer.
 */
package com.renlalio.stargazerlib.client;

import com.renlalio.stargazerlib.StargazerLib;
import com.renlalio.stargazerlib.client.render.GltfEntityRenderer;
import com.renlalio.stargazerlib.registry.StargazerEntities;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Registra los renderers glTF de las entidades de demostración. */
@Mod.EventBusSubscriber(modid = StargazerLib.MODID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class StargazerClient {
    private StargazerClient() {}

    @SubscribeEvent
    public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // Each type gets its own GltfEntityRenderer instance, so each keeps its own cached
        // controller list and per-entity blend state.
        event.registerEntityRenderer(StargazerEntities.GLTF_TEST.get(), GltfEntityRenderer::new);
        event.registerEntityRenderer(StargazerEntities.GLTF_DRAGON.get(), GltfEntityRenderer::new);
    }
}
