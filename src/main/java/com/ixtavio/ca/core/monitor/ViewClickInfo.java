/*
 * Exposes a click's coordinates and a settable visible rectangle.
 */
package com.ixtavio.ca.core.monitor;

import android.graphics.Rect;

public interface ViewClickInfo {

    void setVisibleRect(Rect visibleRect);

    Rect getVisibleRect();

    float getClickX();

    float getClickY();

}
