package com.renlalio.stargazerlib.api;

import net.minecraft.resources.ResourceLocation;

/**
 * Un entity type con un modelo glTF: Stargazer lo carga y reproduce los clips del asset.
 *
 * <pre>
 * public class DragonEntity extends PathfinderMob implements GltfAnimatable {
 *     public ResourceLocation getGltfModel() { return DRAGON_MODEL; }
 *     public void registerControllers(ControllerRegistrar r) {
 *         r.add(new AnimationController&lt;&gt;("locomotion", s -&gt; s.isMoving() ? "walk" : "idle"));
 *     }
 * }
 * </pre>
 */
public interface GltfAnimatable {
    /** Recurso glTF de la raza, p. ej. {@code new ResourceLocation("examplemod", "models/gltf/dragon.glb")}. */
    ResourceLocation getGltfModel();

    /** Registra los controllers que deciden qué clip reproducir. */
    void registerControllers(ControllerRegistrar registrar);

    /** Escala del modelo (el máximo de las dimensiones se mapea a esta medida). */
    default float getGltfSize() {
        // The renderer divides this by the model's largest extent; 1.0 over an extent of 4 gives a
        // scale of 0.25.
        return 1.0F;
    }
}
