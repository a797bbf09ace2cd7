/*
 * Writes every primitive of a baked model into the vertex buffer for its texture. Positions and
 * normals are first skinned with the primitive's joint matrices, then each index triple is emitted
 * with one base colour, the given light and the given overlay.
 */
package com.renlalio.stargazerlib.client.render;

import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Matrix3f;
import com.mojang.math.Matrix4f;
import com.renlalio.stargazerlib.model.BakedGltfModel;
import com.renlalio.stargazerlib.model.GltfSkinning;

import java.util.function.IntFunction;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

/**
 * Emite un modelo glTF baked skineado en el frame actual, cada triángulo como un quad
 * degenerado, con brillo y overlay del vanilla.
 */
public final class GltfModelRenderer {
    private GltfModelRenderer() {}

    /**
     * @param jointMatrices matrices de joints por cada
     *                      {@link BakedGltfModel#skins() skin} del modelo.
     * @param texture       resuelve el ResourceLocation de imagen de una primitiva
     *                      (índice de imagen del asset, p. ej. vía
     *                      {@link GltfTextures#get GltfTextures.get}).
     */
    public static void render(BakedGltfModel model, float[][][] jointMatrices, Matrix4f pose, Matrix3f normal,
            MultiBufferSource buffers, IntFunction<ResourceLocation> texture, int light, int overlay) {
        for (BakedGltfModel.Primitive p : model.primitives()) {
            // A negative skinIndex means the primitive has no skin, and null matrices are passed
            // to skinning.
            float[][] jm = p.skinIndex >= 0 ? jointMatrices[p.skinIndex] : null;
            float[] positions = GltfSkinning.skinPositions(p, jm);
            float[] normals = GltfSkinning.skinNormals(p, jm);
            ResourceLocation tex = texture.apply(p.imageIndex);
            // A separate consumer is requested per primitive because each may resolve to a
            // different texture.
            VertexConsumer vc = buffers.m_6299_(RenderType.m_110458_(tex));

            float r = p.baseColor[0];
            float g = p.baseColor[1];
            float b = p.baseColor[2];
            float a = p.baseColor[3];

            // Only whole triples are drawn; 7 indices give two triangles and the last index is
            // ignored.
            for (int t = 0; t + 2 < p.indices.length; t += 3) {
                int i0 = p.indices[t];
                int i1 = p.indices[t + 1];
                int i2 = p.indices[t + 2];
                emit(vc, pose, normal, positions, normals, p.uvs, i0, r, g, b, a, light, overlay);
                emit(vc, pose, normal, positions, normals, p.uvs, i1, r, g, b, a, light, overlay);
                emit(vc, pose, normal, positions, normals, p.uvs, i2, r, g, b, a, light, overlay);
                // Repeating i2 makes the degenerate fourth corner, so the quad covers just the
                // triangle's area.
                emit(vc, pose, normal, positions, normals, p.uvs, i2, r, g, b, a, light, overlay); // cuarto vértice del quad
            }
        }
    }

    private static void emit(VertexConsumer vc, Matrix4f pose, Matrix3f normal, float[] positions, float[] normals,
            float[] uvs, int idx, float r, float g, float b, float a, int light, int overlay) {
        // Positions and normals are flat arrays with three floats per vertex, uvs with two, all
        // addressed by the same index.
        float x = positions[idx * 3];
        float y = positions[idx * 3 + 1];
        float z = positions[idx * 3 + 2];
        // Without normals every vertex faces +y; without uvs every vertex samples texture
        // coordinate (0, 0).
        float nx = 0;
        float ny = 1;
        float nz = 0;
        if (normals != null) {
            nx = normals[idx * 3];
            ny = normals[idx * 3 + 1];
            nz = normals[idx * 3 + 2];
        }
        float u = 0;
        float v = 0;
        if (uvs != null) {
            u = uvs[idx * 2];
            v = uvs[idx * 2 + 1];
        }
        vc.m_85982_(pose, x, y, z).m_85950_(r, g, b, a).m_7421_(u, v)
                .m_86008_(overlay).m_85969_(light).m_85977_(normal, nx, ny, nz).m_5752_();
    }
}
