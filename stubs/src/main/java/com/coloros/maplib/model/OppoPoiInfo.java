// Stand-in for the map library's OppoPoiInfo: a named place with its address and location.
package com.coloros.maplib.model;

public class OppoPoiInfo {
    public String name;
    public String address;
    public OppoLatLng location;
}
