package com.renlalio.stargazerlib.model;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import de.javagl.jgltf.model.NodeModel;
import de.javagl.jgltf.model.impl.DefaultNodeModel;

import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/** Skinning of a two-joint skin: a root turned a quarter about z, and a child one unit up from it. */
class GltfSkinningTest {
    private static final float EPS = 1e-5f;

    private final DefaultNodeModel root = new DefaultNodeModel();
    private final DefaultNodeModel child = new DefaultNodeModel();
    private final BakedGltfModel.Skin skin;

    GltfSkinningTest() {
        float h = (float) Math.sqrt(0.5);
        root.setRotation(new float[]{0, 0, h, h});
        // The root's quarter turn maps this +y offset to world -x: the child rests at (-1, 0, 0).
        child.setTranslation(new float[]{0, 1, 0});
        root.addChild(child);
        child.setParent(root);
        // Inverse bind matrices: the inverses of the joints' rest world transforms (column-major).
        float[] rootIbm = {0, -1, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1};
        // Inverse of the child's rest transform: the -90° turn maps the offset (1, 0, 0) to (0,
        // -1, 0).
        float[] childIbm = {0, -1, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, -1, 0, 1};
        skin = new BakedGltfModel.Skin(new NodeModel[]{root, child}, new float[][]{rootIbm, childIbm});
    }

    @Test
    void emptyOrRestatedPoseGivesTheRestJointMatrices() {
        Map<NodeModel, float[][]> restated = new IdentityHashMap<>();
        // Restating the root's rest rotation, with the child left out, must change nothing.
        restated.put(root, new float[][]{{0, 0, 0}, root.getRotation(), {1, 1, 1}});
        float[][] rest = GltfSkinning.restJointMatrices(skin);
        for (Map<NodeModel, float[][]> pose : List.of(new IdentityHashMap<NodeModel, float[][]>(), restated)) {
            float[][] animated = GltfSkinning.animatedJointMatrices(skin, pose);
            for (int j = 0; j < rest.length; j++) {
                assertArrayEquals(rest[j], animated[j], EPS);
            }
        }
    }

    @Test
    void halfWeightedVertexMovesHalfAsFarAsTheChildJoint() {
        // Both vertices stand at the child joint (-1, 0, 0): the first weighted to the child, the second half to each.
        BakedGltfModel.Primitive p = new BakedGltfModel.Primitive(new float[]{-1, 0, 0, -1, 0, 0}, null, null,
                new int[]{0, 1, 1}, new float[]{1, 1, 1, 1}, -1, 0, new int[]{1, 0, 0, 0, 0, 1, 0, 0},
                new float[]{1, 0, 0, 0, 0.5f, 0.5f, 0, 0}, null);
        Map<NodeModel, float[][]> pose = new IdentityHashMap<>();
        pose.put(child, new float[][]{{1, 1, 0}, {0, 0, 0, 1}, {1, 1, 1}}); // one unit along the root's x: world +y

        float[] skinned = GltfSkinning.skinPositions(p, GltfSkinning.animatedJointMatrices(skin, pose));

        // Vertex 0 takes the child's full +1 in y, vertex 1 half of it; the root stays put.
        assertArrayEquals(new float[]{-1, 1, 0, -1, 0.5f, 0}, skinned, EPS);
    }
}
