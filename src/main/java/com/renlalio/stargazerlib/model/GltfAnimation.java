package com.renlalio.stargazerlib.model;

import com.mojang.logging.LogUtils;

import de.javagl.jgltf.model.AnimationModel;
import de.javagl.jgltf.model.NodeModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;

/**
 * Keyframe sampler for one glTF animation clip. Per channel it linearly interpolates
 * translation/scale and slerps rotation, honouring LINEAR, STEP and CUBICSPLINE (value triplets are
 * detected by stride; the tangents are dropped and the keyframe value used). Two poses can be
 * cross-faded — translation/scale with lerp, rotation with slerp.
 */
public final class GltfAnimation {
    private static final Logger LOGGER = LogUtils.getLogger();

    private static final int PATH_TRANSLATION = 0, PATH_ROTATION = 1, PATH_SCALE = 2;

    private static final class Channel {
        NodeModel node;
        int path;
        int components;      // 3 for translation/scale, 4 for rotation
        float[] times;       // seconds
        float[] values;      // flattened value triplets/quads
        int stride;          // floats per keyframe value entry (components, or 3*components for CUBICSPLINE)
        int valueOffset;     // offset of the actual value within a stride (0 for LINEAR, components for CUBICSPLINE)
        boolean step;
    }

    private final List<Channel> channels = new ArrayList<>();
    private float duration;
    private String name;

    /**
     * Channels without a target node or sampler, and "weights" channels, are dropped. Duration is
     * the latest final key time over the kept channels, or 0 if none has keys.
     */
    public static GltfAnimation from(AnimationModel model) {
        GltfAnimation anim = new GltfAnimation();
        anim.name = model.getName();
        for (AnimationModel.Channel ch : model.getChannels()) {
            AnimationModel.Sampler sampler = ch.getSampler();
            if (ch.getNodeModel() == null || sampler == null) continue;
            int path = switch (ch.getPath()) {
                case "translation" -> PATH_TRANSLATION;
                case "rotation" -> PATH_ROTATION;
                case "scale" -> PATH_SCALE;
                default -> -1; // "weights" (morph targets) are unsupported
            };
            if (path < 0) continue;

            Channel c = new Channel();
            c.node = ch.getNodeModel();
            c.path = path;
            c.components = path == PATH_ROTATION ? 4 : 3;
            c.times = GltfBaker.readFloats(sampler.getInput());
            c.values = GltfBaker.readFloats(sampler.getOutput());

            // CUBICSPLINE stores 3 value triplets per keyframe (in-tangent, value, out-tangent);
            // derive the stride from the actual output size and pick the real value offset.
            int perKey = c.times.length > 0 ? c.values.length / c.times.length : c.components;
            boolean cubic = perKey == 3 * c.components;
            c.stride = perKey;
            c.valueOffset = cubic ? c.components : 0;
            // Only STEP holds values; LINEAR and CUBICSPLINE both interpolate.
            c.step = "STEP".equals(sampler.getInterpolation().name());

            anim.channels.add(c);
            if (c.times.length > 0) anim.duration = Math.max(anim.duration, c.times[c.times.length - 1]);
        }
        return anim;
    }

    public float duration() { return duration; }

    public String name() { return name; }

    public boolean isEmpty() { return channels.isEmpty(); }

    /** Samples this clip at {@code time}, filling {@code out} with one TRS row per animated node. */
    public void samplePose(float time, Map<NodeModel, float[][]> out) {
        for (Channel c : channels) {
            // Each call writes one row per channel. Paths this clip leaves unanimated keep what
            // out already holds, or the node's authored value if the node is new to out.
            float[][] holder = out.computeIfAbsent(c.node, GltfAnimation::baseTrs);
            holder[c.path] = sample(c, time);
        }
    }

    /** Cross-fades {@code a} -> {@code b} by {@code f} in [0,1] into {@code out}. */
    public static void blend(Map<NodeModel, float[][]> a, Map<NodeModel, float[][]> b,
                             float f, Map<NodeModel, float[][]> out) {
        // A node present in only one pose blends against its authored TRS. out always receives
        // fresh arrays, never rows taken from a or b.
        for (NodeModel node : a.keySet()) {
            float[][] na = a.get(node);
            float[][] nb = b.getOrDefault(node, baseTrs(node));
            out.put(node, blendNode(na, nb, f));
        }
        for (NodeModel node : b.keySet()) {
            if (!a.containsKey(node)) out.put(node, blendNode(baseTrs(node), b.get(node), f));
        }
    }

    private static float[][] blendNode(float[][] a, float[][] b, float f) {
        float[] t = new float[3], r = new float[4], s = new float[3];
        GltfMath.lerp3(a[PATH_TRANSLATION], 0, b[PATH_TRANSLATION], 0, f, t);
        GltfMath.slerp(a[PATH_ROTATION], 0, b[PATH_ROTATION], 0, f, r);
        GltfMath.lerp3(a[PATH_SCALE], 0, b[PATH_SCALE], 0, f, s);
        return new float[][]{t, r, s};
    }

    /** A TRS row seeded from a node's authored values, used as the fallback for missing paths. */
    private static float[][] baseTrs(NodeModel node) {
        float[] t = node.getTranslation();
        float[] r = node.getRotation();
        float[] s = node.getScale();
        // Values are cloned so writes to the row never alter the node's own arrays. Missing values
        // default to zero translation, identity rotation (x, y, z, w = 0, 0, 0, 1) and unit scale.
        return new float[][]{
                t != null ? t.clone() : new float[]{0f, 0f, 0f},
                r != null ? r.clone() : new float[]{0f, 0f, 0f, 1f},
                s != null ? s.clone() : new float[]{1f, 1f, 1f}
        };
    }

    private static float[] sample(Channel c, float time) {
        int n = c.times.length;
        float[] out = new float[c.components];
        if (n == 0) {
            if (c.components == 4) out[3] = 1f; // identity rotation
            return out;
        }
        // Outside the key range the first or last key is held, not extrapolated.
        if (time <= c.times[0]) { copyValue(c, 0, out); return out; }
        if (time >= c.times[n - 1]) { copyValue(c, n - 1, out); return out; }

        int i = 0;
        while (i < n - 1 && c.times[i + 1] < time) i++;

        if (c.step) { copyValue(c, i, out); return out; }

        float t0 = c.times[i];
        float t1 = c.times[i + 1];
        // Duplicate key times give a zero span; f = 0 then avoids dividing by zero and takes key
        // i.
        float f = t1 > t0 ? (time - t0) / (t1 - t0) : 0f;
        // For CUBICSPLINE the offset skips the in-tangent. Example: with stride 9 and offset 3,
        // key 2 reads floats 21..23.
        int a = i * c.stride + c.valueOffset;
        int b = (i + 1) * c.stride + c.valueOffset;
        if (c.path == PATH_ROTATION) {
            GltfMath.slerp(c.values, a, c.values, b, f, out);
        } else {
            GltfMath.lerp3(c.values, a, c.values, b, f, out);
        }
        return out;
    }

    private static void copyValue(Channel c, int key, float[] out) {
        int off = key * c.stride + c.valueOffset;
        System.arraycopy(c.values, off, out, 0, c.components);
    }

    /** Builds every animation clip found in {@code models}, skipping empty ones. */
    public static List<GltfAnimation> all(List<AnimationModel> models) {
        // Clips with no usable channels are dropped, so list positions need not match the glTF
        // animation indices.
        List<GltfAnimation> out = new ArrayList<>();
        for (AnimationModel m : models) {
            GltfAnimation a = GltfAnimation.from(m);
            if (!a.isEmpty()) out.add(a);
            else LOGGER.warn("Empty animation clip ignored.");
        }
        return out;
    }
}
