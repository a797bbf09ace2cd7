/*
 * Checks GltfAnimation.blend at factor 0.5 between the identity and a quarter turn about z. The
 * quarter turn is given once as q and once as -q, and both must give the eighth turn.
 */
package com.renlalio.stargazerlib.model;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.javagl.jgltf.model.NodeModel;
import de.javagl.jgltf.model.impl.DefaultNodeModel;

import java.util.IdentityHashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

/** Cross-fading two poses. */
class GltfAnimationTest {

    @Test
    void blendHalfwayIsTheSlerpMidpointAlongTheShorterArc() {
        NodeModel node = new DefaultNodeModel();
        // h is sin 45° = cos 45°, so (0, 0, h, h) is a quarter turn about z.
        float h = (float) Math.sqrt(0.5);
        float[] eighthTurn = {0, 0, (float) Math.sin(Math.PI / 8), (float) Math.cos(Math.PI / 8)};
        for (float sign : new float[]{1, -1}) { // q and -q are the same quarter turn about z
            Map<NodeModel, float[][]> out = new IdentityHashMap<>();
            GltfAnimation.blend(pose(node, 0, 0, 0, 1), pose(node, 0, 0, sign * h, sign * h), 0.5f, out);
            float[] r = out.get(node)[1];
            // |dot| is 1 when r is the eighth turn or its negation, since both are unit
            // quaternions.
            float dot = r[0] * eighthTurn[0] + r[1] * eighthTurn[1] + r[2] * eighthTurn[2] + r[3] * eighthTurn[3];
            assertEquals(1f, Math.abs(dot), 1e-5f, "sign " + sign);
        }
    }

    private static Map<NodeModel, float[][]> pose(NodeModel node, float x, float y, float z, float w) {
        Map<NodeModel, float[][]> pose = new IdentityHashMap<>();
        // Each pose entry holds translation, rotation quaternion and scale, in that order.
        pose.put(node, new float[][]{{0, 0, 0}, {x, y, z, w}, {1, 1, 1}});
        return pose;
    }
}
