// Stand-in for the map library's OppoReverseGeoCodeResult: the address and places found at a location.
package com.coloros.maplib.search;

import com.coloros.maplib.model.OppoLatLng;
import com.coloros.maplib.model.OppoPoiInfo;

import java.util.List;

public class OppoReverseGeoCodeResult extends OppoSearchResult {
    public String city;
    public String district;
    public OppoLatLng location;
    public List<OppoPoiInfo> poiList;
}
