// Stand-in for the platform's OplusZoomWindowInfo: the state of the floating (zoom) window.
package com.oplus.zoomwindow;

import android.graphics.Rect;
import android.os.Bundle;

public class OplusZoomWindowInfo {
    public Rect zoomRect;
    public int rotation;
    public boolean windowShown;
    public String lockPkg;
    public String zoomPkg;
    public int lockUserId;
    public int zoomUserId;
    public boolean inputShow;
    public String cpnName;
    public int lastExitMethod;
    public int inputMethodType;
    public Bundle extension = new Bundle();
}
