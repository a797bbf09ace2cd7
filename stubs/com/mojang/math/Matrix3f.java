// Stands in for Minecraft's com.mojang.math.Matrix3f.
package com.mojang.math;

/** A 3x3 float matrix, row-major, that starts as the identity. */
public final class Matrix3f {
    /**
     * Identity here; Minecraft's new Matrix3f is all zeros.
     */
    private final float[] m = {1, 0, 0, 0, 1, 0, 0, 0, 1};

    public Matrix3f() {}

    public Matrix3f(Matrix3f other) {
        System.arraycopy(other.m, 0, m, 0, 9);
    }

    /** This becomes this · scale(x, y, z). */
    public void scale(float x, float y, float z) {
        for (int r = 0; r < 3; r++) {
            m[r * 3] *= x;
            m[r * 3 + 1] *= y;
            m[r * 3 + 2] *= z;
        }
    }

    /** This becomes this · rotation(q). */
    public void rotate(Quaternion q) {
        q.rotateRows(m, 3);
    }

    /** This · (x, y, z). */
    public float[] transform(float x, float y, float z) {
        float[] out = new float[3];
        for (int r = 0; r < 3; r++) {
            out[r] = m[r * 3] * x + m[r * 3 + 1] * y + m[r * 3 + 2] * z;
        }
        return out;
    }
}
