// Stand-in for the map library's OppoGeoCodeResult: the location found for an address.
package com.coloros.maplib.search;

import com.coloros.maplib.model.OppoLatLng;

public class OppoGeoCodeResult extends OppoSearchResult {
    public OppoLatLng location;
}
