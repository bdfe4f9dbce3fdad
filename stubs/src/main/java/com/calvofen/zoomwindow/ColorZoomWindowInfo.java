// Stand-in for the older platform's ColorZoomWindowInfo: the state of the floating (zoom) window.
package com.calvofen.zoomwindow;

import android.graphics.Rect;

public class ColorZoomWindowInfo {
    public Rect zoomRect;
    public int rotation;
    public boolean windowShown;
    public String lockPkg;
    public String zoomPkg;
    public int lockUserId;
    public int zoomUserId;
    public boolean inputShow;
}
