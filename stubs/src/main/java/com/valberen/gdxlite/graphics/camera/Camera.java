// Stand-in for the gdxlite renderer's Camera: position, orientation and the matrices built from them.
package com.valberen.gdxlite.graphics.camera;

import com.valberen.gdxlite.math.Frustum;
import com.valberen.gdxlite.math.Matrix4;
import com.valberen.gdxlite.math.Vector3;

public abstract class Camera {
    public final Vector3 position = new Vector3();
    public final Vector3 direction = new Vector3(0, 0, -1);
    public final Vector3 up = new Vector3(0, 1, 0);
    public final Matrix4 projection = new Matrix4();
    public final Matrix4 view = new Matrix4();
    public final Matrix4 combined = new Matrix4();
    public final Matrix4 invProjectionView = new Matrix4();
    public float near = 1;
    public float far = 100;
    public float viewportWidth = 0;
    public float viewportHeight = 0;
    public final Frustum frustum = new Frustum();
    private final Vector3 tmpVec = new Vector3();

    public abstract void update();

    public abstract void update(boolean updateFrustum);

    /** Turns the direction towards the point, keeping up at a right angle to it. */
    public void lookAt(float x, float y, float z) {
        tmpVec.set(x, y, z).sub(position).nor();
        if (tmpVec.len() == 0f) return;
        float dot = tmpVec.dot(up);
        if (Math.abs(dot - 1) < 0.000000001f) {
            up.set(direction).scl(-1);
        } else if (Math.abs(dot + 1) < 0.000000001f) {
            up.set(direction);
        }
        direction.set(tmpVec);
        tmpVec.set(direction).crs(up);
        up.set(tmpVec).crs(direction).nor();
    }

    public void lookAt(Vector3 target) {
        lookAt(target.x, target.y, target.z);
    }
}
