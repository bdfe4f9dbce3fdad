// Stand-in for the map SDK's Marker: a marker on the map, until removed.
package com.amap.api.maps.model;

import java.util.List;

public final class Marker {
    private final List<? super Marker> mOwner;
    public final MarkerOptions options;

    public Marker(List<? super Marker> owner, MarkerOptions options) {
        mOwner = owner;
        this.options = options;
    }

    public LatLng getPosition() {
        return options.mPosition;
    }

    public void remove() {
        mOwner.remove(this);
    }
}
