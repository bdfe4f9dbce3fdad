// Stand-in for the map library's OppoPoiResult: the places found by a search.
package com.coloros.maplib.search;

import com.coloros.maplib.model.OppoPoiInfo;

import java.util.List;

public class OppoPoiResult extends OppoSearchResult {
    public List<OppoPoiInfo> allPoi;
}
