package com.renlalio.stargazerlib.model;

/**
 * Float math for skinning and sampling: glTF's column-major 4x4 matrices (16 floats, element
 * (row r, column c) at {@code c * 4 + r}, as {@link de.javagl.jgltf.model.NodeModel#computeGlobalTransform}
 * gives them) and x, y, z, w quaternions.
 */
public final class GltfMath {

    private GltfMath() {
    }

    /** A new identity matrix. */
    public static float[] identity() {
        float[] m = new float[16];
        m[0] = 1f;
        m[5] = 1f;
        m[10] = 1f;
        m[15] = 1f;
        return m;
    }

    /** {@code out = a · b}; {@code out} must be neither operand. */
    public static void mul(float[] a, float[] b, float[] out) {
        for (int c = 0; c < 4; c++) {
            for (int r = 0; r < 4; r++) {
                float sum = 0f;
                for (int k = 0; k < 4; k++) {
                    sum += a[k * 4 + r] * b[c * 4 + k];
                }
                out[c * 4 + r] = sum;
            }
        }
    }

    /** A new matrix T · R · S from a translation, a rotation quaternion and a scale. */
    public static float[] composeTRS(float[] t, float[] r, float[] s) {
        float x = r[0], y = r[1], z = r[2], w = r[3];
        float[] m = new float[16];
        m[0] = (1f - 2f * (y * y + z * z)) * s[0];
        m[1] = 2f * (x * y + z * w) * s[0];
        m[2] = 2f * (x * z - y * w) * s[0];
        m[4] = 2f * (x * y - z * w) * s[1];
        m[5] = (1f - 2f * (x * x + z * z)) * s[1];
        m[6] = 2f * (y * z + x * w) * s[1];
        m[8] = 2f * (x * z + y * w) * s[2];
        m[9] = 2f * (y * z - x * w) * s[2];
        m[10] = (1f - 2f * (x * x + y * y)) * s[2];
        m[12] = t[0];
        m[13] = t[1];
        m[14] = t[2];
        m[15] = 1f;
        return m;
    }

    /** {@code out = m · (x, y, z, 1)}, three floats. */
    public static void transformPoint(float[] m, float x, float y, float z, float[] out) {
        transformVec(m, x, y, z, out);
        out[0] += m[12];
        out[1] += m[13];
        out[2] += m[14];
    }

    /** {@code out = m · (x, y, z, 0)}: the upper 3x3 only, no translation. */
    public static void transformVec(float[] m, float x, float y, float z, float[] out) {
        out[0] = m[0] * x + m[4] * y + m[8] * z;
        out[1] = m[1] * x + m[5] * y + m[9] * z;
        out[2] = m[2] * x + m[6] * y + m[10] * z;
    }

    /** Linear interpolation of the three floats at {@code a[aOff]} and {@code b[bOff]} into out[0..2]. */
    public static void lerp3(float[] a, int aOff, float[] b, int bOff, float f, float[] out) {
        for (int i = 0; i < 3; i++) {
            out[i] = a[aOff + i] + (b[bOff + i] - a[aOff + i]) * f;
        }
    }

    /**
     * Spherical interpolation of the quaternions at {@code a[aOff]} and {@code b[bOff]} into
     * out[0..3], along the shorter arc, normalized. Nearly equal quaternions fall back to a
     * normalized lerp.
     */
    public static void slerp(float[] a, int aOff, float[] b, int bOff, float f, float[] out) {
        float dot = 0f;
        for (int i = 0; i < 4; i++) {
            dot += a[aOff + i] * b[bOff + i];
        }
        float sign = 1f;
        if (dot < 0f) { // take the shorter arc
            dot = -dot;
            sign = -1f;
        }
        float wa = 1f - f;
        float wb = f;
        if (dot < 0.9995f) {
            float theta = (float) Math.acos(dot);
            float sin = (float) Math.sin(theta);
            wa = (float) Math.sin(wa * theta) / sin;
            wb = (float) Math.sin(wb * theta) / sin;
        }
        float len = 0f;
        for (int i = 0; i < 4; i++) {
            out[i] = wa * a[aOff + i] + sign * wb * b[bOff + i];
            len += out[i] * out[i];
        }
        len = (float) Math.sqrt(len);
        for (int i = 0; i < 4; i++) {
            out[i] /= len;
        }
    }
}
