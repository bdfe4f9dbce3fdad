/*
 * Immutable-by-convention parameter bundle of app id, key, secret and optional custom headers,
 * assembled through the nested Builder.
 */
package com.ixtavio.acs.cmn;

import java.util.Map;
import java.util.Objects;

public class OBusParams {

    public long appId;

    public String appKey;

    public String appSecret;

    public Map customHeader;

    /**
     * Copies the builder's field references, so the header map is shared, not copied.
     */
    public OBusParams(Builder builder) {
        this.appId = builder.appId;
        this.appKey = builder.appKey;
        this.appSecret = builder.appSecret;
        this.customHeader = builder.customHeader;
    }

    @Override
    public String toString() {
        return "OBusParams{appId=" + this.appId + ", appKey='" + this.appKey + "', appSecret='" + this.appSecret + "', customHeader='" + this.customHeader + "'}";
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        OBusParams oBusParams = (OBusParams) obj;
        // customHeader is left out of equality, so two instances that differ only in headers
        // compare equal.
        return this.appId == oBusParams.appId && Objects.equals(this.appKey, oBusParams.appKey) && Objects.equals(this.appSecret, oBusParams.appSecret);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, which keeps hashing consistent with
        // equality.
        return Objects.hash(Long.valueOf(this.appId), this.appKey, this.appSecret);
    }

    public long getAppId() {
        return this.appId;
    }

    public String getAppKey() {
        return this.appKey;
    }

    public String getAppSecret() {
        return this.appSecret;
    }

    public Map getCustomHeader() {
        return this.customHeader;
    }

    public static final class Builder {

        public long appId;

        public String appKey;

        public String appSecret;

        public Map customHeader;

        /**
         * Sets all three credentials in one call. If this is never called, appId stays 0 and key
         * and secret stay null.
         */
        public Builder setOBusParams(long appId, String appKey, String appSecret) {
            this.appId = appId;
            this.appKey = appKey;
            this.appSecret = appSecret;
            return this;
        }

        public Builder setCustomHeader(Map map) {
            this.customHeader = map;
            return this;
        }

        /**
         * Each call builds a new instance from the builder's current field values.
         */
        public OBusParams build() {
            return new OBusParams(this);
        }
    }
}
