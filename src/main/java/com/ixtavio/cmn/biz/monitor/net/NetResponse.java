/*
 * Holds the outcome of a network call: a status code, headers, optional body bytes and an optional
 * Throwable. A Builder takes the code up front and collects the rest through chained setters.
 * build() hands them all to the private constructor, and the getters return the stored values as
 * given.
 */
package com.ixtavio.cmn.biz.monitor.net;

import java.util.HashMap;
import java.util.Map;

public class NetResponse {
    /**
     * A negative code that cannot clash with any HTTP status, which callers can pass to the
     * Builder alongside setThrowable.
     */
    public static final int CODE_OCCUR_EXCEPTION = -10000;

    public static class Builder {
        private int mCode;
        private Map<String, String> mHeaderMap = new HashMap();
        private byte[] mData = null;
        private Throwable throwable;

        public Builder(int code) {
            this.mCode = code;
        }

        public NetResponse build() {
            return new NetResponse(this.mCode, this.mHeaderMap, this.mData, this.throwable);
        }

        public Builder setData(byte[] data) {
            this.mData = data;
            return this;
        }

        public Builder setHeaderMap(Map<String, String> map) {
            // A null map is ignored so the empty default stays, which means getHeaderMap on a
            // built response never returns null.
            if (map == null) {
                return this;
            }
            this.mHeaderMap = map;
            return this;
        }

        public Builder setThrowable(Throwable throwable) {
            this.throwable = throwable;
            return this;
        }
    }

    private byte[] mData;
    private Map<String, String> mHeaderMap;
    private int mCode;
    private Throwable mThrowable;

    private NetResponse(int code, Map<String, String> map, byte[] data, Throwable throwable) {
        this.mCode = code;
        this.mHeaderMap = map;
        this.mData = data;
        this.mThrowable = throwable;
    }

    public int getCode() {
        return this.mCode;
    }

    public byte[] getData() {
        return this.mData;
    }

    public Map<String, String> getHeaderMap() {
        return this.mHeaderMap;
    }

    public Throwable getThrowable() {
        return this.mThrowable;
    }
}
