// Stand-in for the gdxlite renderer's Frustum: the eight corner points of a camera's view volume.
package com.valberen.gdxlite.math;

public class Frustum {
    private static final float[] CLIP_CORNERS = {
            -1, -1, -1, 1, -1, -1, 1, 1, -1, -1, 1, -1,
            -1, -1, 1, 1, -1, 1, 1, 1, 1, -1, 1, 1};

    public final Vector3[] planePoints = new Vector3[8];

    public Frustum() {
        for (int i = 0; i < planePoints.length; i++) planePoints[i] = new Vector3();
    }

    /** Moves the clip-space cube corners into world space with the inverse projection-view matrix. */
    public void update(Matrix4 inverseProjectionView) {
        for (int i = 0; i < planePoints.length; i++) {
            planePoints[i].set(CLIP_CORNERS[i * 3], CLIP_CORNERS[i * 3 + 1], CLIP_CORNERS[i * 3 + 2]).prj(inverseProjectionView);
        }
    }
}
