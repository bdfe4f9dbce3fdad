// Stand-in for the map SDK's MarkerOptions: where a marker stands and how it looks.
package com.amap.api.maps.model;

public final class MarkerOptions {
    LatLng mPosition;
    BitmapDescriptor mIcon;
    float mAnchorU = 0.5f;
    float mAnchorV = 1f;

    public MarkerOptions position(LatLng position) {
        mPosition = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        mIcon = icon;
        return this;
    }

    public MarkerOptions anchor(float u, float v) {
        mAnchorU = u;
        mAnchorV = v;
        return this;
    }
}
