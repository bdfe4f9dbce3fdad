// Stand-in for the map library's OppoOnGetGeoCoderResultListener.
package com.coloros.maplib.search;

public interface OppoOnGetGeoCoderResultListener {
    void onGetGeoCodeResult(OppoGeoCodeResult result);

    void onGetReverseGeoCodeResult(OppoReverseGeoCodeResult result);
}
