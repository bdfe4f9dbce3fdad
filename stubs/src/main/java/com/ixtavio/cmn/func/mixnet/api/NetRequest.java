// Stands in for the ads SDK's network request: method, url, body and headers.
package com.ixtavio.cmn.func.mixnet.api;

import java.util.Map;

public class NetRequest {
    public final String httpMethod;
    public final String url;
    public final byte[] data;
    public final boolean needEnCrypt;
    public final Map<String, String> headerMap;

    private NetRequest(Builder b) {
        this.httpMethod = b.httpMethod;
        this.url = b.url;
        this.data = b.data;
        this.needEnCrypt = b.needEnCrypt;
        this.headerMap = b.headerMap;
    }

    @Override
    public String toString() {
        return "NetRequest{httpMethod=" + httpMethod + ", url=" + url + ", headerMap=" + headerMap
                + ", dataLength=" + (data == null ? 0 : data.length) + "}";
    }

    public static class Builder {
        private String httpMethod = "GET";
        private String url;
        private byte[] data;
        private boolean needEnCrypt;
        private Map<String, String> headerMap;

        public Builder setHttpMethod(String httpMethod) {
            this.httpMethod = httpMethod;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setData(byte[] data) {
            this.data = data;
            return this;
        }

        public Builder setNeedEnCrypt(boolean needEnCrypt) {
            this.needEnCrypt = needEnCrypt;
            return this;
        }

        public Builder setHeaderMap(Map headerMap) {
            this.headerMap = headerMap;
            return this;
        }

        public NetRequest build() {
            return new NetRequest(this);
        }
    }
}
