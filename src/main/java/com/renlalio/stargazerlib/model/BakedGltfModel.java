package com.renlalio.stargazerlib.model;

import de.javagl.jgltf.model.NodeModel;

import java.util.List;

/**
 * A snapshot of a glTF model, decoupled from jglTF's typed {@code AccessorData}.
 *
 * <p>Each {@link Primitive} carries a float[] position stream, an optional normal stream,
 * UVs, indices, a base-color factor, an optional texture index, and — for skinned primitives —
 * joint indices and weights plus a reference to a {@link Skin}. Each {@link Skin} snapshots the
 * skin's joint nodes and their inverse-bind matrices.
 */
public final class BakedGltfModel {

    /** One mesh primitive with separated float[] attributes. */
    public static final class Primitive {
        public final float[] positions;     // 3 floats per vertex
        public final float[] normals;       // 3 floats per vertex, or null
        public final float[] uvs;           // 2 floats per vertex, or null
        public final int[] indices;
        public final float[] baseColor;     // RGBA factor
        public final int imageIndex;        // index into BakedGltfModel.images(), or -1
        public final int skinIndex;         // index into BakedGltfModel.skins(), or -1 if rigid
        public final int[] joints;          // per-vertex indices local to the skin's joint list, or null
        public final float[] weights;       // per-vertex weights, or null
        /** Snapshotted node-global transform for rigid primitives (column-major); null if skinned */
        public final float[] staticTransform;

        /**
         * Arrays are stored as given, not copied. baseColor may be one array shared by many
         * primitives, so treat every array as read-only.
         */
        public Primitive(float[] positions, float[] normals, float[] uvs, int[] indices,
                         float[] baseColor, int imageIndex, int skinIndex, int[] joints, float[] weights,
                         float[] staticTransform) {
            this.positions = positions;
            this.normals = normals;
            this.uvs = uvs;
            this.indices = indices;
            this.baseColor = baseColor;
            this.imageIndex = imageIndex;
            this.skinIndex = skinIndex;
            this.joints = joints;
            this.weights = weights;
            this.staticTransform = staticTransform;
        }

        /**
         * Assumes whole xyz triples and a triangle list; integer division drops any remainder.
         */
        public int vertexCount() { return positions.length / 3; }
        public int triangleCount() { return indices.length / 3; }
        /**
         * All three must hold. GltfBaker sets skinIndex to -1 whenever joints or weights are
         * absent, so a rigid primitive never carries a skin index.
         */
        public boolean isSkinned() { return skinIndex >= 0 && joints != null && weights != null; }
    }

    /** A skin: ordered joint nodes plus their inverse-bind matrices (column-major 4x4, 16 floats). */
    public static final class Skin {
        public final NodeModel[] joints;
        /**
         * inverseBind[j] belongs to joints[j]; both arrays have the same length.
         */
        public final float[][] inverseBind;

        public Skin(NodeModel[] joints, float[][] inverseBind) {
            this.joints = joints;
            this.inverseBind = inverseBind;
        }
    }

    private final List<Primitive> primitives;
    private final List<Skin> skins;
    private final List<GltfAnimation> animations;
    private final List<byte[]> images;
    /** Bind-pose mesh bounds. */
    private final float[] restMin;
    private final float[] restMax;

    public BakedGltfModel(List<Primitive> primitives, List<Skin> skins, List<GltfAnimation> animations,
                          List<byte[]> images, float[] restMin, float[] restMax) {
        this.primitives = primitives;
        this.skins = skins;
        this.animations = animations;
        this.images = images;
        this.restMin = restMin;
        this.restMax = restMax;
    }

    /** Embedded texture image bytes, referenced by {@link Primitive#imageIndex}. */
    public List<byte[]> images() { return images; }

    public List<Primitive> primitives() { return primitives; }
    public List<Skin> skins() { return skins; }
    public List<GltfAnimation> animations() { return animations; }
    /**
     * Null when no clip survived baking.
     */
    public GltfAnimation firstAnimation() { return animations.isEmpty() ? null : animations.get(0); }

    /** The clip with the given name, or the first clip if {@code name} is null. Null if no clip matches. */
    public GltfAnimation findAnimation(String name) {
        if (name == null) return firstAnimation();
        // The first clip with a matching name wins.
        for (GltfAnimation anim : animations) {
            if (name.equals(anim.name())) return anim;
        }
        return null;
    }

    /** Longest bind-pose bounding-box dimension. */
    public float maxExtent() {
        // Example: min (-1, 0, -2) and max (1, 3, 2) give extents 2, 3 and 4, so this returns 4. A
        // model with no positions has a zero box at the origin and returns 0.
        float ex = restMax[0] - restMin[0];
        float ey = restMax[1] - restMin[1];
        float ez = restMax[2] - restMin[2];
        return Math.max(ex, Math.max(ey, ez));
    }
    public float centerX() { return (restMin[0] + restMax[0]) * 0.5f; }
    /**
     * This is the floor of the box, not its centre.
     */
    public float minY() { return restMin[1]; }
    public float centerZ() { return (restMin[2] + restMax[2]) * 0.5f; }
}
