package com.renlalio.stargazerlib.client.render;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.PoseStack;
import com.renlalio.stargazerlib.api.AnimationController;
import com.renlalio.stargazerlib.api.ControllerRegistrar;
import com.renlalio.stargazerlib.api.GltfAnimatable;
import com.renlalio.stargazerlib.entity.AbstractGltfDemoEntity;
import com.renlalio.stargazerlib.entity.DragonEntity;
import com.renlalio.stargazerlib.entity.DuckEntity;
import com.renlalio.stargazerlib.model.GltfModels;

import java.util.Arrays;

import net.minecraft.client.main.Main;
import net.minecraft.client.main.RecordingBuffer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/**
 * Render de entidades glTF. {@code clips.glb} es un triángulo de extensión 1 con un solo joint y tres clips
 * que trasladan el joint en x: "linear" (LINEAR, 0 a 2 en 1 s), "step" (STEP, 0, 2 y 4 a los 0, 0,5 y 1 s)
 * y "cubic" (CUBICSPLINE, 0 a 4 en 1 s, tangentes 9).
 */
class GltfEntityRendererTest {
    private static final float EPS = 1e-4f;

    @Test
    void duckIsFittedToItsSizeWithFourVerticesPerTriangle() {
        RecordingBuffer buffer = Main.renderFrame(new GltfEntityRenderer<>(new EntityRendererProvider.Context()),
                new DuckEntity(null, new Level()), 0);
        float[] b = buffer.bounds();
        int triangles = GltfModels.get(new ResourceLocation("stargazerlib", "duck")).primitives().stream()
                .mapToInt(p -> p.triangleCount()).sum();

        // b[1] is the minimum y: the model's lowest point sits at the entity's origin.
        assertEquals(0f, b[1], EPS);
        // The largest side of the bounds must come out as exactly one unit.
        assertEquals(1f, Math.max(b[3] - b[0], Math.max(b[4] - b[1], b[5] - b[2])), EPS);
        assertEquals(4 * triangles, buffer.vertices.size());
    }

    @Test
    void yawTurnsTheModelToTheEntitysHeading() {
        // Con yaw 90 la entidad mira hacia -x: el frente del modelo (+z) pasa a -x
        GltfEntityRenderer<DuckEntity> renderer = new GltfEntityRenderer<>(new EntityRendererProvider.Context());
        DuckEntity duck = new DuckEntity(null, new Level());
        RecordingBuffer facingSouth = Main.renderFrame(renderer, duck, 0);
        RecordingBuffer facingWest = new RecordingBuffer();
        // Same entity and tick, only the yaw changes; 0xF000F0 is the full-bright light Main also
        // uses.
        renderer.m_7392_(duck, 90.0F, 0.0F, new PoseStack(), facingWest, 0xF000F0);

        for (int i = 0; i < facingSouth.vertices.size(); i++) {
            float[] v = facingSouth.vertices.get(i);
            // Comparing by index assumes both frames emit vertices in the same order.
            assertArrayEquals(new float[]{-v[2], v[1], v[0]}, facingWest.vertices.get(i), EPS);
        }
    }

    @Test
    void dragonMovesBetweenTicks() {
        GltfEntityRenderer<DragonEntity> renderer = new GltfEntityRenderer<>(new EntityRendererProvider.Context());
        DragonEntity dragon = new DragonEntity(null, new Level());
        float[] first = Main.renderFrame(renderer, dragon, 0).bounds();
        // Ten ticks apart the idle clip must have moved something, or the bounds would match.
        assertFalse(Arrays.equals(first, Main.renderFrame(renderer, dragon, 10).bounds()));
    }

    @Test
    void controllersChooseTheClipInOrderTheLastOneWinning() {
        // At tick 15 (0.75 s) "step" holds 2; null makes no choice, so "step" is the last pick.
        assertEquals(2f, jointX(15, "cubic", "step", null), EPS);
        assertEquals(1.5f, jointX(15, null, null), EPS); // nadie decide: el primer clip
        assertEquals(1.5f, jointX(15), EPS);             // sin controllers: el primer clip
        assertEquals(0f, jointX(15, "nope"), EPS);       // un clip que no existe: la pose de bind
    }

    @Test
    void isMovingLooksAtHorizontalMotionOnly() {
        GltfEntityRenderer<Picker> renderer = new GltfEntityRenderer<>(new EntityRendererProvider.Context());
        Picker picker = new Picker("linear");
        picker.m_20256_(new Vec3(0.5, 0, 0));
        Main.renderFrame(renderer, picker, 0);
        assertTrue(picker.moving);
        picker.m_20256_(new Vec3(0, 0.5, 0));
        Main.renderFrame(renderer, picker, 1);
        assertFalse(picker.moving);
    }

    @Test
    void switchingClipCrossFadesOverFiveTicks() {
        GltfEntityRenderer<Picker> renderer = new GltfEntityRenderer<>(new EntityRendererProvider.Context());
        Picker picker = new Picker("linear");
        // This first frame makes "linear" the current clip, so the next pick is a switch and
        // starts a fade.
        Main.renderFrame(renderer, picker, 0);
        picker.picks[0] = "cubic";
        float from = jointX(2, "linear");
        float to = jointX(2, "cubic");

        // Tick 2 is two fifths of the fade: from is linear at 0.1 s (0.2), to is cubic at 0.1 s.
        assertEquals(from + (to - from) * 2 / 5, minX(Main.renderFrame(renderer, picker, 2)) + 0.5f, EPS);
        assertEquals(jointX(5, "cubic"), minX(Main.renderFrame(renderer, picker, 5)) + 0.5f, EPS);
    }

    @Test
    void clipsAreSampledByTheirInterpolationWithTimeWrapping() {
        // Tick 10 is 0.5 s at 20 ticks a second: halfway from 0 to 2.
        assertEquals(1f, jointX(10, "linear"), EPS);
        assertEquals(2f, jointX(15, "step"), EPS);   // STEP mantiene la clave anterior
        // At t = 0.5 the tangent terms 0.125·9 and -0.125·9 cancel, leaving 0.5·0 + 0.5·4 = 2.
        assertEquals(2f, jointX(10, "cubic"), EPS);  // CUBICSPLINE toma el valor, no la tangente
        assertEquals(1f, jointX(30, "linear"), EPS); // 1,5 s en un clip de 1 s: 0,5 s
    }

    /** La x del joint en el tick dado, en una entidad nueva cuyos controllers eligen {@code picks}. */
    private static float jointX(int tick, String... picks) {
        // A new renderer and entity each call, so no earlier clip is fading out.
        RecordingBuffer buffer = Main.renderFrame(new GltfEntityRenderer<>(new EntityRendererProvider.Context()),
                new Picker(picks), tick);
        return minX(buffer) + 0.5f; // el triángulo va de x = -0,5 a 0,5 en la pose de bind
    }

    private static float minX(RecordingBuffer buffer) {
        return buffer.bounds()[0];
    }

    /** Entidad de prueba: un controller por nombre de {@code picks}, en orden; recuerda el último isMoving. */
    static final class Picker extends AbstractGltfDemoEntity implements GltfAnimatable {
        final String[] picks;
        boolean moving;

        Picker(String... picks) {
            super(null, new Level());
            this.picks = picks;
        }

        @Override
        public ResourceLocation getGltfModel() {
            return new ResourceLocation("stargazertest", "clips");
        }

        @Override
        public void registerControllers(ControllerRegistrar registrar) {
            for (int i = 0; i < picks.length; i++) {
                int index = i;
                // index is a per-iteration copy because the lambda cannot capture the loop
                // variable i.
                registrar.add(new AnimationController<Picker>("pick" + i, state -> {
                    moving = state.isMoving();
                    return picks[index];
                }));
            }
        }
    }
}
