// Stand-in for the map library's OppoReverseGeoCodeOption: the location to find the address of.
package com.coloros.maplib.search;

import com.coloros.maplib.model.OppoLatLng;

public class OppoReverseGeoCodeOption {
    public OppoLatLng location;

    public OppoReverseGeoCodeOption location(OppoLatLng location) {
        this.location = location;
        return this;
    }
}
