// Stand-in for the map SDK's GroundOverlay: an image laid on the map, until removed.
package com.amap.api.maps.model;

import java.util.List;

public final class GroundOverlay {
    private final List<? super GroundOverlay> mOwner;
    public final GroundOverlayOptions options;

    public GroundOverlay(List<? super GroundOverlay> owner, GroundOverlayOptions options) {
        mOwner = owner;
        this.options = options;
    }

    public void remove() {
        mOwner.remove(this);
    }
}
