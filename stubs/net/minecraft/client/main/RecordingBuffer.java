// Stands in for the game client's vertex buffers: it records what is drawn instead of drawing it.
package net.minecraft.client.main;

import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Matrix3f;
import com.mojang.math.Matrix4f;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

/** Records the vertices and normals drawn, after their matrices, and the textures bound. */
public final class RecordingBuffer implements MultiBufferSource, VertexConsumer {
    public final List<float[]> vertices = new ArrayList<>();
    public final List<float[]> normals = new ArrayList<>();
    public final Set<ResourceLocation> textures = new LinkedHashSet<>();

    @Override
    public VertexConsumer m_6299_(RenderType type) {
        textures.add(type.texture());
        return this;
    }

    @Override
    public VertexConsumer m_85982_(Matrix4f pose, float x, float y, float z) {
        vertices.add(pose.transform(x, y, z));
        return this;
    }

    @Override
    public VertexConsumer m_85950_(float r, float g, float b, float a) {
        return this;
    }

    @Override
    public VertexConsumer m_7421_(float u, float v) {
        return this;
    }

    @Override
    public VertexConsumer m_86008_(int overlay) {
        return this;
    }

    @Override
    public VertexConsumer m_85969_(int light) {
        return this;
    }

    @Override
    public VertexConsumer m_85977_(Matrix3f normal, float x, float y, float z) {
        normals.add(normal.transform(x, y, z));
        return this;
    }

    @Override
    public void m_5752_() {}

    /** The vertices' min x, y, z then max x, y, z; null when nothing was drawn. */
    public float[] bounds() {
        if (vertices.isEmpty()) {
            return null;
        }
        float[] b = {Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE};
        for (float[] v : vertices) {
            for (int a = 0; a < 3; a++) {
                b[a] = Math.min(b[a], v[a]);
                b[a + 3] = Math.max(b[a + 3], v[a]);
            }
        }
        return b;
    }
}
