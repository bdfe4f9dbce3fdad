// Stand-in for the map search SDK's RegeocodeAddress: the address found for a point.
package com.amap.api.services.geocoder;

public class RegeocodeAddress {
    private final String mCountry;
    private final String mProvince;
    private final String mCity;
    private final String mDistrict;
    private final String mNeighborhood;

    public RegeocodeAddress(String country, String province, String city, String district, String neighborhood) {
        mCountry = country;
        mProvince = province;
        mCity = city;
        mDistrict = district;
        mNeighborhood = neighborhood;
    }

    public String getCountry() {
        return mCountry;
    }

    public String getProvince() {
        return mProvince;
    }

    public String getCity() {
        return mCity;
    }

    public String getDistrict() {
        return mDistrict;
    }

    public String getNeighborhood() {
        return mNeighborhood;
    }
}
