// Stand-in for the map library's OppoOnGetPoiSearchResultListener.
package com.coloros.maplib.search;

public interface OppoOnGetPoiSearchResultListener {
    void onGetPoiResult(OppoPoiResult result);

    void onGetPoiDetailResult(OppoPoiDetailResult result);
}
