/*
 * Draws any entity that supplies a glTF model id and controllers. Each frame it fetches the baked
 * model, fits it to the entity's size, and picks a target clip through the controllers. Per-entity
 * Runtime state cross-fades from the old clip to the new one. The resulting node poses become
 * joint matrices per skin, which GltfModelRenderer draws with textures from GltfTextures.
 */
package com.renlalio.stargazerlib.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Vector3f;
import com.renlalio.stargazerlib.api.AnimationController;
import com.renlalio.stargazerlib.api.AnimationState;
import com.renlalio.stargazerlib.api.ControllerRegistrar;
import com.renlalio.stargazerlib.api.GltfAnimatable;
import com.renlalio.stargazerlib.model.BakedGltfModel;
import com.renlalio.stargazerlib.model.GltfAnimation;
import com.renlalio.stargazerlib.model.GltfModels;
import com.renlalio.stargazerlib.model.GltfSkinning;

import de.javagl.jgltf.model.NodeModel;

import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/**
 * Renderiza cualquier entity type que implemente {@link GltfAnimatable}: carga el modelo,
 * aplica el clip que elijan sus {@link AnimationController} y hace transiciones suaves
 * de 5 ticks entre clips.
 */
public class GltfEntityRenderer<T extends Entity & GltfAnimatable> extends EntityRenderer<T> {
    private static final float TRANSITION_TICKS = 5.0F;

    private List<AnimationController<?>> controllers;

    /**
     * Per-entity playback state: the clip fading in, the clip fading out, the fade weight from 0
     * to 1, and the age seen on the previous frame.
     */
    private static final class Runtime {
        GltfAnimation active;
        GltfAnimation previous;
        float blend = 1.0F;
        /**
         * NaN marks that no frame has been rendered yet, so the first frame advances nothing.
         */
        float lastAge = Float.NaN;
    }

    /**
     * Weak keys let unloaded entities drop their Runtime without explicit cleanup.
     */
    private final Map<T, Runtime> runtimes = new WeakHashMap<>();

    public GltfEntityRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public ResourceLocation m_5478_(T entity) {
        return GltfTextures.WHITE; // fallback; la textura real se resuelve por primitiva
    }

    @Override
    public void m_7392_(T entity, float yaw, float partialTick, PoseStack pose,
            MultiBufferSource buffers, int light) {
        ResourceLocation modelId = entity.getGltfModel();
        BakedGltfModel baked = GltfModels.get(modelId);
        // A missing model or a zero extent is skipped, since the scale below divides by maxExtent.
        if (baked != null && baked.maxExtent() > 0) {
            pose.m_85836_();
            pose.m_85845_(Vector3f.f_122225_.m_122240_(-yaw)); // el frente glTF (+z) mira hacia el yaw
            // Maps the largest model dimension to the requested size: size 1 and maxExtent 4 give
            // s = 0.25.
            float s = entity.getGltfSize() / baked.maxExtent();
            pose.m_85841_(s, s, s);
            pose.m_85837_(-baked.centerX(), -baked.minY(), -baked.centerZ());

            float[][][] jointMatrices = poseModel(entity, baked, partialTick);
            GltfModelRenderer.render(baked, jointMatrices, pose.m_85850_().m_85861_(), pose.m_85850_().m_85864_(),
                    buffers, imageIndex -> GltfTextures.get(modelId, baked, imageIndex), light,
                    OverlayTexture.f_118083_);
            pose.m_85849_();
        }
        super.m_7392_(entity, yaw, partialTick, pose, buffers, light);
    }

    private float[][][] poseModel(T entity, BakedGltfModel baked, float partialTick) {
        List<BakedGltfModel.Skin> skins = baked.skins();
        float[][][] jointMatrices = new float[skins.size()][][];
        float age = entity.f_19797_ + partialTick;

        GltfAnimation target = selectAnimation(entity, baked, partialTick);
        Runtime rt = runtimes.computeIfAbsent(entity, e -> new Runtime());
        // Ticks since this entity's previous frame, clamped at 0 so a smaller age never runs the
        // fade backwards.
        float dt = Float.isNaN(rt.lastAge) ? 0.0F : Math.max(0.0F, age - rt.lastAge);
        rt.lastAge = age;

        // Transición suave entre clips (5 ticks)
        if (target != rt.active) {
            rt.previous = rt.active;
            rt.active = target;
            // With no previous clip the new one shows at full weight at once; otherwise the fade
            // restarts from 0.
            rt.blend = rt.previous == null ? 1.0F : 0.0F;
        }
        // One tick of dt adds 0.2, so a switch completes after 5 ticks; blend is capped at 1.
        rt.blend = Math.min(1.0F, rt.blend + dt / TRANSITION_TICKS);

        Map<NodeModel, float[][]> pose = new IdentityHashMap<>();
        fillPose(pose, rt.active, age);
        // The previous clip is sampled only while a fade is in progress, and the blended map
        // replaces the target pose.
        if (rt.blend < 1.0F && rt.previous != null) {
            Map<NodeModel, float[][]> prevPose = new IdentityHashMap<>();
            fillPose(prevPose, rt.previous, age);
            Map<NodeModel, float[][]> blended = new IdentityHashMap<>();
            GltfAnimation.blend(prevPose, pose, rt.blend, blended);
            pose = blended;
        }

        // Index i of the result matches skin i, which GltfModelRenderer looks up through each
        // primitive's skinIndex.
        for (int i = 0; i < skins.size(); i++) {
            jointMatrices[i] = GltfSkinning.animatedJointMatrices(skins.get(i), pose);
        }
        return jointMatrices;
    }

    private static void fillPose(Map<NodeModel, float[][]> pose, GltfAnimation anim, float age) {
        // A null clip or one of zero duration leaves the map empty, avoiding a modulo by zero.
        if (anim != null && anim.duration() > 0) {
            // Ticks become seconds at 20 per second and the clip loops: age 50 with duration 2
            // gives 2.5, wrapped to 0.5.
            float time = age / 20.0F % anim.duration();
            anim.samplePose(time, pose);
        }
    }

    /** Consulta los controllers en el orden de registro; el último que decida gana. */
    private GltfAnimation selectAnimation(T entity, BakedGltfModel baked, float partialTick) {
        // Controllers are gathered once, from the first entity this renderer draws, and then
        // reused for every entity it renders.
        if (controllers == null) {
            ControllerRegistrar registrar = new ControllerRegistrar();
            entity.registerControllers(registrar);
            controllers = registrar.controllers();
        }
        // With no controllers registered, the model's first clip plays.
        if (controllers.isEmpty()) {
            return baked.firstAnimation();
        }
        Vec3 delta = entity.m_20184_();
        // Moving means the sum of squares of two components of delta exceeds 1e-6, a combined
        // magnitude above 0.001.
        boolean moving = delta.f_82479_ * delta.f_82479_ + delta.f_82481_ * delta.f_82481_ > 1.0e-6;
        AnimationState<T> state = new AnimationState<>(entity, entity.f_19797_ + partialTick, partialTick, moving);
        String clip = null;
        // Every controller is asked; a later non-null answer overrides an earlier one, and null
        // keeps the earlier choice.
        for (AnimationController<?> controller : controllers) {
            String selected = controller.select(state);
            if (selected != null) {
                clip = selected;
            }
        }
        return baked.findAnimation(clip);
    }
}
