/*
 * Walks every node of a jglTF model and turns each mesh primitive into a BakedGltfModel.Primitive
 * with plain array attributes, then derives bind-pose bounds and animation clips. Skins and
 * base-color images are added to lists the first time they are met, keyed by object identity, so
 * primitives store list indices instead of jglTF objects. Rigid nodes have their global transform
 * snapshotted once; skinned nodes get a skin index. The helpers at the end turn float, normalized
 * and unsigned integer accessors into float[] or int[], and GltfAnimation also uses readFloats to
 * read keyframe data.
 */
package com.renlalio.stargazerlib.model;

import com.mojang.logging.LogUtils;

import de.javagl.jgltf.model.AccessorByteData;
import de.javagl.jgltf.model.AccessorData;
import de.javagl.jgltf.model.AccessorFloatData;
import de.javagl.jgltf.model.AccessorIntData;
import de.javagl.jgltf.model.AccessorModel;
import de.javagl.jgltf.model.AccessorShortData;
import de.javagl.jgltf.model.GltfConstants;
import de.javagl.jgltf.model.GltfModel;
import de.javagl.jgltf.model.ImageModel;
import de.javagl.jgltf.model.MaterialModel;
import de.javagl.jgltf.model.MeshModel;
import de.javagl.jgltf.model.MeshPrimitiveModel;
import de.javagl.jgltf.model.NodeModel;
import de.javagl.jgltf.model.SkinModel;
import de.javagl.jgltf.model.TextureModel;
import de.javagl.jgltf.model.v2.MaterialModelV2;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;

/**
 * Converts a jglTF-loaded {@link GltfModel} into a {@link BakedGltfModel} snapshot, copying out
 * accessor data, normalizing integer components to a uniform int[] layout, deduplicating skins and
 * images, and computing the bind-pose bounds.
 */
public final class GltfBaker {
    private static final Logger LOGGER = LogUtils.getLogger();
    /**
     * Returned as the same shared array to every primitive whose material has no base-color
     * factor, so it must not be modified through a primitive.
     */
    private static final float[] WHITE = {1f, 1f, 1f, 1f};

    private GltfBaker() {}

    public static BakedGltfModel bake(GltfModel model) {
        List<BakedGltfModel.Primitive> primitives = new ArrayList<>();
        List<BakedGltfModel.Skin> skins = new ArrayList<>();
        // Identity maps dedupe by object reference, so two nodes pointing at the same SkinModel or
        // ImageModel instance share one index.
        Map<SkinModel, Integer> skinIndices = new IdentityHashMap<>();
        List<byte[]> images = new ArrayList<>();
        Map<ImageModel, Integer> imageIndices = new IdentityHashMap<>();

        for (NodeModel node : model.getNodeModels()) {
            List<MeshModel> meshes = node.getMeshModels();
            // Nodes without meshes (pure joints or grouping nodes) produce no primitives but can
            // still appear as skin joints.
            if (meshes.isEmpty()) continue;

            SkinModel skin = node.getSkinModel();
            int skinIndex = -1;
            float[] staticTransform = null;
            if (skin != null) {
                skinIndex = resolveSkin(skin, skins, skinIndices);
            } else {
                // Computed only for unskinned nodes; skinned nodes keep a null transform because
                // their placement comes from joint matrices.
                staticTransform = node.computeGlobalTransform(new float[16]);
            }

            for (MeshModel mesh : meshes) {
                for (MeshPrimitiveModel prim : mesh.getMeshPrimitiveModels()) {
                    int imageIndex = resolveImage(prim.getMaterialModel(), images, imageIndices);
                    BakedGltfModel.Primitive baked = bakePrimitive(prim, imageIndex, skinIndex, staticTransform);
                    // A null result means the primitive had no POSITION attribute and is dropped.
                    if (baked != null) primitives.add(baked);
                }
            }
        }

        // Starting at the extreme float values lets the first position replace both bounds on
        // every axis.
        float[] min = {Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE};
        float[] max = {-Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE};
        // Must run after the node loop because it indexes the finished skins list by each
        // primitive's skinIndex.
        computeRestBounds(primitives, skins, min, max);

        List<GltfAnimation> animations = GltfAnimation.all(model.getAnimationModels());
        return new BakedGltfModel(primitives, skins, animations, images, min, max);
    }

    /**
     * Copies the raw image bytes of a material's base-color texture, deduplicated by
     * {@link ImageModel} identity, and returns the image index (or -1 when untextured or the
     * material is not a glTF 2.0 material).
     */
    private static int resolveImage(MaterialModel material, List<byte[]> images,
                                    Map<ImageModel, Integer> indices) {
        if (!(material instanceof MaterialModelV2 v2) || v2.getBaseColorTexture() == null) return -1;
        TextureModel texture = v2.getBaseColorTexture();
        ImageModel image = texture.getImageModel();
        // A texture without an image, or an image without loaded data, is treated like an
        // untextured material.
        if (image == null || image.getImageData() == null) return -1;

        Integer existing = indices.get(image);
        if (existing != null) return existing;

        // The duplicate has its own position, so rewinding it and reading it to the end leaves the
        // model's buffer position untouched while still copying all bytes up to the limit.
        ByteBuffer buf = image.getImageData().duplicate();
        buf.rewind();
        byte[] bytes = new byte[buf.remaining()];
        buf.get(bytes);
        // The index is taken before adding, so it equals the image's position in the list.
        int index = images.size();
        images.add(bytes);
        indices.put(image, index);
        return index;
    }

    /** Bind-pose bounds over every primitive's positions, skinned primitives using their skin's rest joint matrices. */
    private static void computeRestBounds(List<BakedGltfModel.Primitive> primitives,
                                          List<BakedGltfModel.Skin> skins,
                                          float[] min, float[] max) {
        float[][][] jointMatrices = new float[skins.size()][][];
        for (int s = 0; s < skins.size(); s++) {
            // One rest joint-matrix set per skin, indexed in step with the skins list.
            jointMatrices[s] = GltfSkinning.restJointMatrices(skins.get(s));
        }
        boolean any = false;
        for (BakedGltfModel.Primitive p : primitives) {
            // Rigid primitives (skinIndex -1) get a null joint-matrix set.
            float[] pos = GltfSkinning.skinPositions(p, p.skinIndex >= 0 ? jointMatrices[p.skinIndex] : null);
            for (int i = 0; i < pos.length; i += 3) {
                any = true;
                for (int a = 0; a < 3; a++) {
                    min[a] = Math.min(min[a], pos[i + a]);
                    max[a] = Math.max(max[a], pos[i + a]);
                }
            }
        }
        // Without this, maxExtent would compute -Float.MAX_VALUE - Float.MAX_VALUE, which
        // overflows to negative infinity.
        if (!any) { // model with no positions: fall back to an empty box at the origin
            for (int a = 0; a < 3; a++) { min[a] = 0f; max[a] = 0f; }
        }
    }

    private static int resolveSkin(SkinModel skin, List<BakedGltfModel.Skin> skins,
                                   Map<SkinModel, Integer> indices) {
        Integer existing = indices.get(skin);
        if (existing != null) return existing;
        List<NodeModel> joints = skin.getJoints();
        // Joint order is kept as the skin declares it, because a primitive's JOINTS_0 values index
        // into this array.
        NodeModel[] jointArray = joints.toArray(new NodeModel[0]);
        float[][] ibm = new float[jointArray.length][];
        for (int j = 0; j < jointArray.length; j++) {
            // A fresh 16-float array per joint keeps each inverse-bind matrix independent.
            ibm[j] = skin.getInverseBindMatrix(j, new float[16]);
        }
        int index = skins.size();
        skins.add(new BakedGltfModel.Skin(jointArray, ibm));
        indices.put(skin, index);
        return index;
    }

    private static BakedGltfModel.Primitive bakePrimitive(MeshPrimitiveModel prim, int imageIndex,
                                                          int skinIndex, float[] staticTransform) {
        Map<String, AccessorModel> attrs = prim.getAttributes();
        AccessorModel posAcc = attrs.get("POSITION");
        if (posAcc == null) return null;

        float[] positions = readFloats(posAcc);
        float[] normals = attrs.containsKey("NORMAL") ? readFloats(attrs.get("NORMAL")) : null;
        float[] uvs = attrs.containsKey("TEXCOORD_0") ? readFloats(attrs.get("TEXCOORD_0")) : null;
        int vertexCount = positions.length / 3;

        // Without an index accessor the vertices are used in order as a triangle list, e.g. 6
        // vertices give {0,1,2,3,4,5}, which is two triangles.
        int[] indices = prim.getIndices() != null ? readIndices(prim.getIndices()) : sequential(vertexCount);
        float[] color = baseColor(prim.getMaterialModel());

        // Skin only when the mesh is bound to a skin AND carries joint/weight data; otherwise render rigid.
        int[] joints = null;
        float[] weights = null;
        boolean skinnable = skinIndex >= 0 && attrs.containsKey("JOINTS_0") && attrs.containsKey("WEIGHTS_0");
        if (skinnable) {
            joints = readInts(attrs.get("JOINTS_0"));
            weights = readFloats(attrs.get("WEIGHTS_0"));
        }
        int effectiveSkin = skinnable ? skinIndex : -1;
        // A primitive on a skinned node that lacks JOINTS_0 or WEIGHTS_0 gets skinIndex -1 and,
        // since staticTransform was never computed for that node, a null static transform.
        float[] effectiveStatic = skinnable ? null : staticTransform;

        return new BakedGltfModel.Primitive(positions, normals, uvs, indices, color, imageIndex,
                effectiveSkin, joints, weights, effectiveStatic);
    }

    /**
     * Copies a float-component accessor verbatim (positions, normals, uvs, weights, translations), and
     * decodes a normalized byte or short one (weights, uvs, rotations) to floats.
     */
    static float[] readFloats(AccessorModel acc) {
        AccessorData data = acc.getAccessorData();
        // Float data is copied element by element, component by component, into a flat array of
        // numElements times componentsPerElement.
        if (data instanceof AccessorFloatData fd) {
            int ne = fd.getNumElements();
            int nc = fd.getNumComponentsPerElement();
            float[] out = new float[ne * nc];
            for (int e = 0; e < ne; e++) {
                for (int c = 0; c < nc; c++) out[e * nc + c] = fd.get(e, c);
            }
            return out;
        }
        // Only normalized byte or short data is converted; any other non-float accessor falls
        // through to the warning below and yields an empty array.
        if (acc.isNormalized() && (data instanceof AccessorByteData || data instanceof AccessorShortData)) {
            // Unsigned components map to [0, 1], signed ones to [-1, 1]
            float max = switch (acc.getComponentType()) {
                case GltfConstants.GL_BYTE -> 127f;
                case GltfConstants.GL_UNSIGNED_BYTE -> 255f;
                case GltfConstants.GL_SHORT -> 32767f;
                // Reached for GL_UNSIGNED_SHORT and for any other component type.
                default -> 65535f;
            };
            int nc = numComponents(data);
            float[] out = new float[data.getNumElements() * nc];
            for (int i = 0; i < out.length; i++) {
                // The flat index is split into element and component, e.g. with nc = 4, i = 9
                // reads element 2, component 1.
                int v = data instanceof AccessorByteData bd ? bd.getInt(i / nc, i % nc)
                        : ((AccessorShortData) data).getInt(i / nc, i % nc);
                // Clamping matters only for the lowest signed value: a byte of -128 gives -128/127
                // = -1.008, which becomes -1; an unsigned byte of 128 gives 128/255 ≈ 0.502.
                out[i] = Math.max(-1f, v / max);
            }
            return out;
        }
        LOGGER.warn("Non-float accessor ignored (type {})", data.getClass().getSimpleName());
        return new float[0];
    }

    /** Copies an unsigned integer accessor (short, byte or int) into an int[], reading shorts and bytes as unsigned. */
    private static int[] readInts(AccessorModel acc) {
        AccessorData data = acc.getAccessorData();
        int ne = data.getNumElements();
        int nc = numComponents(data);
        int[] out = new int[ne * nc];
        for (int e = 0; e < ne; e++) {
            for (int c = 0; c < nc; c++) out[e * nc + c] = readInt(data, e, c);
        }
        return out;
    }

    /**
     * Reads only component 0 of each element, since index accessors are scalar.
     */
    private static int[] readIndices(AccessorModel acc) {
        AccessorData data = acc.getAccessorData();
        int n = data.getNumElements();
        int[] out = new int[n];
        for (int i = 0; i < n; i++) out[i] = readInt(data, i, 0);
        return out;
    }

    private static int numComponents(AccessorData data) {
        if (data instanceof AccessorShortData sd) return sd.getNumComponentsPerElement();
        if (data instanceof AccessorByteData bd) return bd.getNumComponentsPerElement();
        if (data instanceof AccessorIntData id) return id.getNumComponentsPerElement();
        // Any other accessor type counts as one component per element.
        return 1;
    }

    private static int readInt(AccessorData data, int element, int component) {
        // Reading shorts and bytes as unsigned makes 0xFFFF come out as 65535 and 0xFF as 255
        // rather than -1.
        if (data instanceof AccessorShortData sd) return Short.toUnsignedInt(sd.get(element, component));
        if (data instanceof AccessorByteData bd) return Byte.toUnsignedInt(bd.get(element, component));
        if (data instanceof AccessorIntData id) return id.get(element, component);
        // An unknown type logs once per value read and contributes 0.
        LOGGER.warn("Unexpected integer accessor type: {}", data.getClass().getSimpleName());
        return 0;
    }

    private static int[] sequential(int count) {
        int[] out = new int[count];
        for (int i = 0; i < count; i++) out[i] = i;
        return out;
    }

    private static float[] baseColor(MaterialModel material) {
        if (material instanceof MaterialModelV2 v2 && v2.getBaseColorFactor() != null) {
            // The material's factor array is returned as is, not copied.
            return v2.getBaseColorFactor();
        }
        return WHITE;
    }
}
