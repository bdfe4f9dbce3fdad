/*
 * Describes an outgoing network request: its URL, method, headers, body bytes and a flag for
 * whether the response body is wanted. Callers fill a Builder through its two setters or its
 * public fields, then call build(). build() copies the current values into a new NetRequest, and
 * the getters return them unchanged.
 */
package com.ixtavio.cmn.biz.monitor.net;

import java.util.HashMap;
import java.util.Map;

public class NetRequest {

    public static class Builder {
        public String mUrl;
        /**
         * Defaults to GET with a null body, so a request built from only a URL is a bodiless GET.
         */
        public String mRequestMethod = METHOD_GET;
        public Map mHeaderMap = new HashMap();
        public byte[] mData = null;
        public boolean mNeedResponseData = false;

        public Builder(String url) {
            this.mUrl = url;
        }

        public NetRequest build() {
            // Passes the header map by reference, so a builder reused after build() shares that
            // same map with the earlier request.
            return new NetRequest(this.mUrl, this.mRequestMethod, this.mHeaderMap, this.mData, this.mNeedResponseData);
        }

        public Builder setHeaderMap(Map map) {
            this.mHeaderMap = map;
            return this;
        }

        public Builder setNeedResponseData(boolean needResponseData) {
            this.mNeedResponseData = needResponseData;
            return this;
        }
    }

    public static final String METHOD_GET = "GET";
    public static final String METHOD_POST = "POST";
    private byte[] mData;
    private Map<String, String> mHeaderMap;
    private boolean mNeedResponseData;
    private String mRequestMethod;
    private String mUrl;

    private NetRequest(String url, String requestMethod, Map<String, String> map, byte[] data, boolean needResponseData) {
        this.mUrl = url;
        this.mRequestMethod = requestMethod;
        this.mHeaderMap = map;
        this.mData = data;
        this.mNeedResponseData = needResponseData;
    }

    public byte[] getData() {
        return this.mData;
    }

    public Map<String, String> getHeaderMap() {
        return this.mHeaderMap;
    }

    public boolean getNeedResponseData() {
        return this.mNeedResponseData;
    }

    public String getRequestMethod() {
        return this.mRequestMethod;
    }

    public String getUrl() {
        return this.mUrl;
    }
}
