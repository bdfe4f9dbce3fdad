/*
 * Immutable search request holding the query text and an optional center point, built through its
 * nested Builder; MapSearchTool rejects an empty query and treats coordinates outside the valid
 * ranges, including the Double.MAX_VALUE default, as no center.
 */
package com.ixtavio.cmn.third.map.api;

/**
 * 地图搜索参数
 *
 */
public class SearchParams {

    /**
     * 要搜索的目标地点
     */
    public final String queryKey;

    /**
     * 中心点纬度：最小值-90，最大值+90，默认为Double.MAX_VALUE
     */
    public final double searchLat;

    /**
     * 中心点经度：最小值-180，最大值+180，默认为Double.MAX_VALUE
     */
    public final double searchLon;


    private SearchParams(final Builder builder) {
        this.queryKey = builder.queryKey;
        this.searchLat = builder.searchLat;
        this.searchLon = builder.searchLon;
    }

    public static class Builder {

        /**
         * Not final: reassigning it changes the defaults of builders created afterwards, since the
         * field initializers read it at construction.
         */
        public static double LAT_LNG_DEFAULT = Double.MAX_VALUE;

        /**
         * 要搜索的目标地点
         */
        public String queryKey;

        /**
         * 中心点纬度：最小值-90，最大值+90，默认为Double.MAX_VALUE
         */
        public double searchLat = LAT_LNG_DEFAULT;

        /**
         * 中心点经度：最小值-180，最大值+180，默认为Double.MAX_VALUE
         */
        public double searchLon = LAT_LNG_DEFAULT;

        /**
         * 设置搜索查询key
         *
         * @param queryKey 为空时无法打开搜索
         */
        public Builder setQueryKey(String queryKey) {
            this.queryKey = queryKey;
            return this;
        }

        /**
         * 设置搜索中心点纬度,默认为Double.MAX_VALUE
         */
        public Builder setSearchLat(double searchLat) {
            // No range check happens here; out-of-range values are accepted and only filtered out
            // when a search URI is built.
            this.searchLat = searchLat;
            return this;
        }

        /**
         * 设置搜索中心点经度,默认为Double.MAX_VALUE
         */
        public Builder setSearchLon(double searchLon) {
            this.searchLon = searchLon;
            return this;
        }

        /**
         * 创建SearchParams对象
         */
        public SearchParams build() {
            // build copies the current values, so later setter calls on the same builder do not
            // affect objects already built.
            return new SearchParams(this);
        }
    }

    @Override
    public String toString() {
        return "SearchParams{" +
                "queryKey=" + queryKey +
                ", searchLat=" + searchLat +
                ", searchLon=" + searchLon +
                '}';
    }

}
