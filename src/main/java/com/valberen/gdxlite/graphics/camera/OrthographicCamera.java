/*
 * Builds a centered orthographic projection sized by the viewport times zoom, pairs it with a
 * look-at view into combined, and can invert that into the frustum.
 */
package com.valberen.gdxlite.graphics.camera;

import com.valberen.gdxlite.math.Matrix4;
import com.valberen.gdxlite.math.Vector3;

public class OrthographicCamera extends Camera {
    public float zoom = 1;

    public OrthographicCamera(float viewportWidth, float viewportHeight) {
        this.viewportWidth = viewportWidth;
        this.viewportHeight = viewportHeight;
        this.near = 0;
        update();
    }

    public final Vector3 tmp = new Vector3();

    public void update() {
        update(true);
    }

    public void update(boolean updateFrustum) {
        // Half-extents scale with zoom, e.g. an 800x600 viewport at zoom 2 spans -800..800 by
        // -600..600, so a larger zoom shows more of the world.
        projection.setToOrtho(-viewportWidth * zoom / 2f, viewportWidth * zoom / 2f, -viewportHeight * zoom / 2f, viewportHeight * zoom / 2f, near, far);
        view.setToLookAt(position, tmp.set(position).add(direction), up);
        combined.set(projection);
        Matrix4.mul(combined.val, view.val);

        // Passing false skips the inverse, leaving invProjectionView and frustum from the previous
        // update.
        if (updateFrustum) {
            invProjectionView.set(combined);
            Matrix4.inv(invProjectionView.val);
            frustum.update(invProjectionView);
        }
    }
}
