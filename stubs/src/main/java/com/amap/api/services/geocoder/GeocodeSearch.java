// Stand-in for the map search SDK's GeocodeSearch. There is no geocoding service here, so no address is found
// for any point.
package com.amap.api.services.geocoder;

import android.content.Context;

public class GeocodeSearch {
    public GeocodeSearch(Context context) {
    }

    /** @return the address at the query's point, or null when none is found */
    public RegeocodeAddress getFromLocation(RegeocodeQuery query) {
        return null;
    }
}
