// Stand-in for the map library's OppoPoiCitySearchOption: a place search by keyword in a city, page by page.
package com.coloros.maplib.search;

public class OppoPoiCitySearchOption {
    public String city;
    public String keyword;
    public int pageNum;

    public OppoPoiCitySearchOption city(String city) {
        this.city = city;
        return this;
    }

    public OppoPoiCitySearchOption keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public OppoPoiCitySearchOption pageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }
}
