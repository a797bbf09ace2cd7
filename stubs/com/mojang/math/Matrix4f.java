// Stands in for Minecraft's com.mojang.math.Matrix4f.
package com.mojang.math;

/** A 4x4 float matrix, row-major, that starts as the identity. */
public final class Matrix4f {
    /**
     * Starts as identity; Minecraft's no-argument Matrix4f is all zeros.
     */
    private final float[] m = {1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1};

    public Matrix4f() {}

    public Matrix4f(Matrix4f other) {
        System.arraycopy(other.m, 0, m, 0, 16);
    }

    /** This becomes this · scale(x, y, z). */
    public void scale(float x, float y, float z) {
        for (int r = 0; r < 4; r++) {
            m[r * 4] *= x;
            m[r * 4 + 1] *= y;
            m[r * 4 + 2] *= z;
        }
    }

    /** This becomes this · translation(x, y, z). */
    public void translate(float x, float y, float z) {
        for (int r = 0; r < 4; r++) {
            m[r * 4 + 3] += m[r * 4] * x + m[r * 4 + 1] * y + m[r * 4 + 2] * z;
        }
    }

    /** This becomes this · rotation(q). */
    public void rotate(Quaternion q) {
        q.rotateRows(m, 4);
    }

    /** x, y and z of this · (x, y, z, 1). */
    public float[] transform(float x, float y, float z) {
        float[] out = new float[3];
        for (int r = 0; r < 3; r++) {
            out[r] = m[r * 4] * x + m[r * 4 + 1] * y + m[r * 4 + 2] * z + m[r * 4 + 3];
        }
        return out;
    }
}
