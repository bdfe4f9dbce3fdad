// Stand-in for the map SDK's GroundOverlayOptions: an image laid over a box of the map.
package com.amap.api.maps.model;

public final class GroundOverlayOptions {
    LatLngBounds mBounds;
    BitmapDescriptor mImage;

    public GroundOverlayOptions positionFromBounds(LatLngBounds bounds) {
        mBounds = bounds;
        return this;
    }

    public GroundOverlayOptions image(BitmapDescriptor image) {
        mImage = image;
        return this;
    }
}
