// Stands in for Minecraft's com.mojang.blaze3d.vertex.VertexConsumer.
package com.mojang.blaze3d.vertex;

import com.mojang.math.Matrix3f;
import com.mojang.math.Matrix4f;

/** Takes vertices one element at a time. */
public interface VertexConsumer {
    /** vertex: the position transformed by the matrix. */
    VertexConsumer m_85982_(Matrix4f pose, float x, float y, float z);

    /** color. */
    VertexConsumer m_85950_(float r, float g, float b, float a);

    /** uv. */
    VertexConsumer m_7421_(float u, float v);

    /** overlayCoords. */
    VertexConsumer m_86008_(int overlay);

    /** uv2: the packed light. */
    VertexConsumer m_85969_(int light);

    /** normal, transformed by the matrix. */
    VertexConsumer m_85977_(Matrix3f normal, float x, float y, float z);

    /** endVertex. */
    void m_5752_();
}
