// Stand-in for the map library's OppoPoiDetailResult: the details of one place.
package com.coloros.maplib.search;

import com.coloros.maplib.model.OppoPoiInfo;

public class OppoPoiDetailResult extends OppoSearchResult {
    public OppoPoiInfo poi;
}
