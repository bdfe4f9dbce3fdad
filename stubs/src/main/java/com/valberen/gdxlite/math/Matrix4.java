// Stand-in for the gdxlite renderer's Matrix4: a 4x4 column-major matrix on android.opengl.Matrix.
package com.valberen.gdxlite.math;

import android.opengl.Matrix;

public class Matrix4 {
    public final float[] val = new float[16];

    public Matrix4() {
        Matrix.setIdentityM(val, 0);
    }

    public Matrix4 set(Matrix4 matrix) {
        System.arraycopy(matrix.val, 0, val, 0, 16);
        return this;
    }

    public Matrix4 setToOrtho(float left, float right, float bottom, float top, float near, float far) {
        Matrix.orthoM(val, 0, left, right, bottom, top, near, far);
        return this;
    }

    /** Perspective projection; fovy is the vertical field of view in degrees. */
    public Matrix4 setToProjection(float near, float far, float fovy, float aspectRatio) {
        Matrix.perspectiveM(val, 0, fovy, aspectRatio, near, far);
        return this;
    }

    public Matrix4 setToLookAt(Vector3 position, Vector3 target, Vector3 up) {
        Matrix.setLookAtM(val, 0, position.x, position.y, position.z, target.x, target.y, target.z, up.x, up.y, up.z);
        return this;
    }

    /** mata = mata * matb */
    public static void mul(float[] mata, float[] matb) {
        float[] result = new float[16];
        Matrix.multiplyMM(result, 0, mata, 0, matb, 0);
        System.arraycopy(result, 0, mata, 0, 16);
    }

    /** Inverts in place; returns false, leaving the values as they were, when there is no inverse. */
    public static boolean inv(float[] values) {
        float[] result = new float[16];
        if (!Matrix.invertM(result, 0, values, 0)) return false;
        System.arraycopy(result, 0, values, 0, 16);
        return true;
    }
}
