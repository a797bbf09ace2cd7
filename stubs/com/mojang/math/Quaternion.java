// Stands in for Minecraft's com.mojang.math.Quaternion.
package com.mojang.math;

/** A rotation quaternion (x, y, z, w). */
public final class Quaternion {
    private final float x;
    private final float y;
    private final float z;
    private final float w;

    public Quaternion(float x, float y, float z, float w) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.w = w;
    }

    /** A row-major n×n matrix m becomes m · this rotation, which turns its first three columns. */
    void rotateRows(float[] m, int n) {
        float[] rot = {
                1 - 2 * (y * y + z * z), 2 * (x * y - z * w), 2 * (x * z + y * w),
                2 * (x * y + z * w), 1 - 2 * (x * x + z * z), 2 * (y * z - x * w),
                2 * (x * z - y * w), 2 * (y * z + x * w), 1 - 2 * (x * x + y * y)};
        for (int r = 0; r < n; r++) {
            float[] row = {m[r * n], m[r * n + 1], m[r * n + 2]};
            for (int c = 0; c < 3; c++) {
                m[r * n + c] = row[0] * rot[c] + row[1] * rot[3 + c] + row[2] * rot[6 + c];
            }
        }
    }
}
