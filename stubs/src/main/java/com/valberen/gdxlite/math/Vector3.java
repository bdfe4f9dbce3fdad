// Stand-in for the gdxlite renderer's Vector3: a mutable 3D vector; operations change it and return it.
package com.valberen.gdxlite.math;

public class Vector3 {
    public static final Vector3 X = new Vector3(1, 0, 0);
    public static final Vector3 Y = new Vector3(0, 1, 0);
    public static final Vector3 Z = new Vector3(0, 0, 1);
    public static final Vector3 Zero = new Vector3(0, 0, 0);

    public float x;
    public float y;
    public float z;

    public Vector3() {
    }

    public Vector3(float x, float y, float z) {
        set(x, y, z);
    }

    public Vector3(Vector3 v) {
        set(v);
    }

    public Vector3 set(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
        return this;
    }

    public Vector3 set(Vector3 v) {
        return set(v.x, v.y, v.z);
    }

    public Vector3 add(Vector3 v) {
        return set(x + v.x, y + v.y, z + v.z);
    }

    public Vector3 sub(Vector3 v) {
        return set(x - v.x, y - v.y, z - v.z);
    }

    public Vector3 scl(float scalar) {
        return set(x * scalar, y * scalar, z * scalar);
    }

    public float len() {
        return (float) Math.sqrt(x * x + y * y + z * z);
    }

    public Vector3 nor() {
        float len = len();
        return len == 0f ? this : scl(1f / len);
    }

    public float dot(Vector3 v) {
        return x * v.x + y * v.y + z * v.z;
    }

    /** Cross product, this x v. */
    public Vector3 crs(Vector3 v) {
        return set(y * v.z - z * v.y, z * v.x - x * v.z, x * v.y - y * v.x);
    }

    /** Multiplies by the matrix, then divides by w. */
    public Vector3 prj(Matrix4 matrix) {
        float[] out = new float[4];
        android.opengl.Matrix.multiplyMV(out, 0, matrix.val, 0, new float[]{x, y, z, 1f}, 0);
        return set(out[0] / out[3], out[1] / out[3], out[2] / out[3]);
    }

    /** Rotates counter-clockwise around the axis by the given degrees. */
    public Vector3 rotate(Vector3 axis, float degrees) {
        float[] m = new float[16];
        float[] out = new float[4];
        android.opengl.Matrix.setRotateM(m, 0, degrees, axis.x, axis.y, axis.z);
        android.opengl.Matrix.multiplyMV(out, 0, m, 0, new float[]{x, y, z, 1f}, 0);
        return set(out[0], out[1], out[2]);
    }

    @Override
    public String toString() {
        return "(" + x + "," + y + "," + z + ")";
    }
}
