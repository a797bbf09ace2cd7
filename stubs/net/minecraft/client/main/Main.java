// Stands in for the Minecraft client's start, with Forge's loader: it is not the game. It loads
// StargazerLib as Forge does, fires its events and renders each of its entities into a
// RecordingBuffer, printing what each frame drew.
package net.minecraft.client.main;

import com.mojang.blaze3d.vertex.PoseStack;
import com.renlalio.stargazerlib.StargazerLib;
import com.renlalio.stargazerlib.client.StargazerClient;

import java.util.Arrays;
import java.util.Locale;
import java.util.Map;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;

/** Loads the mod, then renders one entity of each registered type at ticks 0, 10, 20 and 30. */
public final class Main {
    /** Full-bright packed light. */
    private static final int LIGHT = 0xF000F0;

    private Main() {}

    public static void main(String[] args) {
        EntityRenderersEvent.RegisterRenderers renderers = load();
        Level level = new Level();
        for (Map.Entry<ResourceLocation, EntityType<?>> type : ForgeRegistries.ENTITIES.entries().entrySet()) {
            Entity entity = type.getValue().m_20615_(level);
            EntityRenderer<Entity> renderer = createRenderer(renderers, type.getValue());
            for (int tick = 0; tick <= 30; tick += 10) {
                System.out.println(frameLine(type.getKey(), tick, renderFrame(renderer, entity, tick)));
            }
        }
    }

    /**
     * Does the loader's part: constructs the @Mod class, fires entity registration on the mod bus,
     * subscribes the client's @Mod.EventBusSubscriber class and posts RegisterRenderers.
     */
    public static EntityRenderersEvent.RegisterRenderers load() {
        new StargazerLib();
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        bus.post(new RegistryEvent.Register<>(ForgeRegistries.ENTITIES));
        Mod.EventBusSubscriber subscriber = StargazerClient.class.getAnnotation(Mod.EventBusSubscriber.class);
        // Only a client subscriber on the mod bus is registered; Forge also places FORGE-bus
        // subscribers on its game bus.
        if (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD && Arrays.asList(subscriber.value()).contains(Dist.CLIENT)) {
            bus.register(StargazerClient.class);
        }
        EntityRenderersEvent.RegisterRenderers renderers = new EntityRenderersEvent.RegisterRenderers();
        bus.post(renderers);
        return renderers;
    }

    /** The renderer that the type's registered provider makes. */
    @SuppressWarnings("unchecked")
    public static EntityRenderer<Entity> createRenderer(EntityRenderersEvent.RegisterRenderers renderers,
            EntityType<?> type) {
        EntityRendererProvider<?> provider = renderers.providers().get(type);
        return (EntityRenderer<Entity>) provider.m_174009_(new EntityRendererProvider.Context());
    }

    /** Renders the entity at the tick, as a frame of the game does, into a buffer that records it. */
    public static <T extends Entity> RecordingBuffer renderFrame(EntityRenderer<T> renderer, T entity, int tick) {
        // The game advances this by one each tick; here it jumps straight to the given tick.
        entity.f_19797_ = tick;
        RecordingBuffer buffer = new RecordingBuffer();
        renderer.m_7392_(entity, 0.0F, 0.0F, new PoseStack(), buffer, LIGHT);
        return buffer;
    }

    private static String frameLine(ResourceLocation id, int tick, RecordingBuffer buffer) {
        float[] b = buffer.bounds();
        String extent = b == null ? "no bounds" : String.format(Locale.ROOT,
                "x %.3f..%.3f, y %.3f..%.3f, z %.3f..%.3f", b[0], b[3], b[1], b[4], b[2], b[5]);
        return String.format(Locale.ROOT, "%s tick %d: %d vertices, textures %s, %s",
                id, tick, buffer.vertices.size(), buffer.textures, extent);
    }
}
