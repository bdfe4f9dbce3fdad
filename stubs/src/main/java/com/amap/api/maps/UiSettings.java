// Stand-in for the map SDK's UiSettings: which map controls and gestures are on.
package com.amap.api.maps;

public final class UiSettings {
    private boolean mZoomControlsEnabled = true;
    private boolean mRotateGesturesEnabled = true;
    private boolean mCompassEnabled;
    private boolean mMyLocationButtonEnabled;
    private boolean mTiltGesturesEnabled = true;
    private boolean mZoomInByScreenCenter;
    private int mLogoBottomMargin;

    public boolean isZoomControlsEnabled() {
        return mZoomControlsEnabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        mZoomControlsEnabled = enabled;
    }

    public boolean isRotateGesturesEnabled() {
        return mRotateGesturesEnabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        mRotateGesturesEnabled = enabled;
    }

    public boolean isCompassEnabled() {
        return mCompassEnabled;
    }

    public void setCompassEnabled(boolean enabled) {
        mCompassEnabled = enabled;
    }

    public boolean isMyLocationButtonEnabled() {
        return mMyLocationButtonEnabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        mMyLocationButtonEnabled = enabled;
    }

    public boolean isTiltGesturesEnabled() {
        return mTiltGesturesEnabled;
    }

    public void setTiltGesturesEnabled(boolean enabled) {
        mTiltGesturesEnabled = enabled;
    }

    public void setZoomInByScreenCenter(boolean byCenter) {
        mZoomInByScreenCenter = byCenter;
    }

    /**
     * The margin is only stored and nothing in this stub reads it back or draws a logo, unlike the
     * SDK, where it moves the map's logo up.
     */
    public void setLogoBottomMargin(int margin) {
        mLogoBottomMargin = margin;
    }
}
