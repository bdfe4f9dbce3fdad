// Stands in for the ads SDK's path of a rectangle with some corners rounded.
package com.ixtavio.ca.ui.common.util;

import android.graphics.Path;
import android.graphics.RectF;

public abstract class ShapePathUtilities {

    public static Path getRoundRectPath(Path path, RectF rect, float radius, boolean topLeft, boolean topRight,
                                        boolean bottomRight, boolean bottomLeft) {
        Path result = path != null ? path : new Path();
        result.reset();
        float tl = topLeft ? radius : 0;
        float tr = topRight ? radius : 0;
        float br = bottomRight ? radius : 0;
        float bl = bottomLeft ? radius : 0;
        result.addRoundRect(rect, new float[]{tl, tl, tr, tr, br, br, bl, bl}, Path.Direction.CW);
        return result;
    }
}
