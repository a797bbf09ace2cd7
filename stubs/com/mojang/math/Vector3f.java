// Stands in for Minecraft's com.mojang.math.Vector3f.
package com.mojang.math;

/** A float vector; poses turn about the unit axes. */
public final class Vector3f {
    /** YP: the unit +y axis. */
    public static final Vector3f f_122225_ = new Vector3f(0f, 1f, 0f);

    private final float x;
    private final float y;
    private final float z;

    public Vector3f(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** rotationDegrees: the turn by the angle about this unit axis, counter-clockwise looking down it. */
    public Quaternion m_122240_(float degrees) {
        double half = Math.toRadians(degrees) / 2;
        float sin = (float) Math.sin(half);
        return new Quaternion(x * sin, y * sin, z * sin, (float) Math.cos(half));
    }
}
