package com.renlalio.stargazerlib.model;

import de.javagl.jgltf.model.NodeModel;

import java.util.IdentityHashMap;
import java.util.Map;

/**
 * Pure-math GLTF skeletal skinning: node transforms + linear blend skinning.
 * No Minecraft references.
 *
 * <p>Conventions follow the GLTF skinning model:</p>
 * <ul>
 *   <li>joint matrix = worldTransform(joint node) × inverseBindMatrix, where
 *       worldTransform is the product of local node transforms from the root
 *       ({@link NodeModel#computeGlobalTransform});</li>
 *   <li>a skinned vertex is the weighted blend Σ w·(jointMatrix·p). Joint
 *       matrices carry no node-world transform of the mesh node — for skinned
 *       meshes the mesh node transform is ignored.</li>
 * </ul>
 */
public final class GltfSkinning {

    private GltfSkinning() {
    }

    /** Joint matrices for the bind pose: world(joint) × inverseBind, in skin.joints order. */
    public static float[][] restJointMatrices(BakedGltfModel.Skin skin) {
        // One matrix per joint, in the same order as skin.inverseBind; inverseBind must be at
        // least as long as skin.joints.
        float[][] out = new float[skin.joints.length][16];
        for (int j = 0; j < skin.joints.length; j++) {
            NodeModel joint = skin.joints[j];
            // This uses each node's stored transform only, so any animation is ignored here.
            float[] global = joint.computeGlobalTransform(new float[16]);
            GltfMath.mul(global, skin.inverseBind[j], out[j]);
        }
        return out;
    }

    /**
     * Joint matrices for an animated pose: world(joint)×IBM where the world
     * transform of every animated node is computed from its animated TRS,
     * everything else from its local transform. {@code pose} maps animated
     * nodes to {t, r, s} overrides; the result is indexed by joint order in
     * {@code skin.joints}. This equals the bind pose when {@code pose} is empty.
     */
    public static float[][] animatedJointMatrices(BakedGltfModel.Skin skin,
                                                  Map<NodeModel, float[][]> pose) {
        // The cache lives for one call, so ancestors shared by several joints are computed once.
        // It is keyed by identity, so only the very same NodeModel instance is a hit.
        Map<NodeModel, float[]> globalCache = new IdentityHashMap<>();
        float[][] out = new float[skin.joints.length][16];
        for (int j = 0; j < skin.joints.length; j++) {
            float[] global = animatedGlobal(skin.joints[j], pose, globalCache);
            GltfMath.mul(global, skin.inverseBind[j], out[j]);
        }
        return out;
    }

    private static float[] animatedGlobal(NodeModel node, Map<NodeModel, float[][]> pose,
                                          Map<NodeModel, float[]> cache) {
        // Cached arrays are shared between joints and must not be mutated by callers.
        float[] cached = cache.get(node);
        if (cached != null) {
            return cached;
        }
        // An override is read as {translation, rotation, scale}, in that index order.
        float[][] trs = pose.get(node);
        float[] local = trs != null
                ? GltfMath.composeTRS(trs[0], trs[1], trs[2])
                : node.computeLocalTransform(new float[16]);
        NodeModel parent = node.getParent();
        float[] global;
        if (parent == null) {
            global = local.clone();
        } else {
            // This recurses up to the root, so stack depth equals the joint's depth in the node
            // tree.
            float[] parentGlobal = animatedGlobal(parent, pose, cache);
            global = new float[16];
            GltfMath.mul(parentGlobal, local, global);
        }
        // The entry is stored before returning so later siblings reuse this chain.
        cache.put(node, global);
        return global;
    }

    /**
     * Linear-blend skin a primitive's positions. For static primitives this is
     * the same stream transformed by the staticTransform.
     */
    public static float[] skinPositions(BakedGltfModel.Primitive p, float[][] jointMatrices) {
        int vertexCount = p.vertexCount();
        float[] out = new float[p.positions.length];
        float[] tmp = new float[3];
        for (int v = 0; v < vertexCount; v++) {
            float x = p.positions[v * 3];
            float y = p.positions[v * 3 + 1];
            float z = p.positions[v * 3 + 2];
            if (!p.isSkinned()) {
                // Static primitives never read jointMatrices, so it may be null for them.
                float[] m = p.staticTransform != null ? p.staticTransform : IDENTITY;
                GltfMath.transformPoint(m, x, y, z, tmp);
                copy(tmp, out, v);
            } else {
                float ox = 0, oy = 0, oz = 0;
                // Each vertex has exactly four influences; joints and weights both use stride 4.
                for (int c = 0; c < 4; c++) {
                    float w = p.weights[v * 4 + c];
                    // Zero-weight slots are skipped before their joint index is read, so padding
                    // indices never touch jointMatrices.
                    if (w == 0f) {
                        continue;
                    }
                    int joint = p.joints[v * 4 + c];
                    GltfMath.transformPoint(jointMatrices[joint], x, y, z, tmp);
                    // Weights are not renormalized. If they sum to 0.8 under an identity joint,
                    // (10,0,0) becomes (8,0,0). All-zero weights put the vertex at the origin.
                    ox += w * tmp[0];
                    oy += w * tmp[1];
                    oz += w * tmp[2];
                }
                out[v * 3] = ox;
                out[v * 3 + 1] = oy;
                out[v * 3 + 2] = oz;
            }
        }
        return out;
    }

    /** Skinned/transformed normals (same blend, no translation, renormalized). */
    public static float[] skinNormals(BakedGltfModel.Primitive p, float[][] jointMatrices) {
        if (p.normals == null) {
            return null;
        }
        int vertexCount = p.vertexCount();
        float[] out = new float[p.normals.length];
        float[] tmp = new float[3];
        for (int v = 0; v < vertexCount; v++) {
            float x = p.normals[v * 3];
            float y = p.normals[v * 3 + 1];
            float z = p.normals[v * 3 + 2];
            if (!p.isSkinned()) {
                float[] m = p.staticTransform != null ? p.staticTransform : IDENTITY;
                GltfMath.transformVec(m, x, y, z, tmp);
                normalizeInto(tmp, out, v);
            } else {
                float ox = 0, oy = 0, oz = 0;
                for (int c = 0; c < 4; c++) {
                    float w = p.weights[v * 4 + c];
                    if (w == 0f) {
                        continue;
                    }
                    int joint = p.joints[v * 4 + c];
                    GltfMath.transformVec(jointMatrices[joint], x, y, z, tmp);
                    ox += w * tmp[0];
                    oy += w * tmp[1];
                    oz += w * tmp[2];
                }
                // The blend is written back into tmp so normalizeInto can be reused.
                tmp[0] = ox;
                tmp[1] = oy;
                tmp[2] = oz;
                normalizeInto(tmp, out, v);
            }
        }
        return out;
    }

    private static void copy(float[] src3, float[] out, int v) {
        out[v * 3] = src3[0];
        out[v * 3 + 1] = src3[1];
        out[v * 3 + 2] = src3[2];
    }

    private static void normalizeInto(float[] src3, float[] out, int v) {
        float len = (float) Math.sqrt(src3[0] * src3[0] + src3[1] * src3[1] + src3[2] * src3[2]);
        // A near-zero result is kept as is instead of dividing by zero, so (0,0,0) stays (0,0,0).
        if (len < 1e-6f) {
            len = 1f;
        }
        out[v * 3] = src3[0] / len;
        out[v * 3 + 1] = src3[1] / len;
        out[v * 3 + 2] = src3[2] / len;
    }

    /**
     * This matrix is shared by every static primitive and must never be written to.
     */
    private static final float[] IDENTITY = GltfMath.identity();
}
