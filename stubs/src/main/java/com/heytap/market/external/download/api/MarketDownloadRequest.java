// Stands in for the app-store download SDK's download request: the values a download is started, paused or cancelled with.
package com.heytap.market.external.download.api;

import java.util.LinkedHashMap;
import java.util.Map;

public class MarketDownloadRequest {
    private final Map<String, Object> values;

    private MarketDownloadRequest(Map<String, Object> values) {
        this.values = values;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getPkgName() {
        return (String) values.get("pkgName");
    }

    @Override
    public String toString() {
        return "MarketDownloadRequest" + values;
    }

    public static class Builder {
        private final Map<String, Object> values = new LinkedHashMap<>();

        private Builder put(String key, Object value) {
            values.put(key, value);
            return this;
        }

        public Builder pkgName(String pkgName) {
            return put("pkgName", pkgName);
        }

        public Builder statModule(String statModule) {
            return put("statModule", statModule);
        }

        public Builder adChannel(String adChannel) {
            return put("adChannel", adChannel);
        }

        public Builder statTraceId(String statTraceId) {
            return put("statTraceId", statTraceId);
        }

        public Builder isReserve(boolean isReserve) {
            return put("isReserve", isReserve);
        }

        public Builder trackContent(String trackContent) {
            return put("trackContent", trackContent);
        }

        public Builder trackRef(String trackRef) {
            return put("trackRef", trackRef);
        }

        public Builder trackExt(String trackExt) {
            return put("trackExt", trackExt);
        }

        public Builder allowCta(boolean allowCta) {
            return put("allowCta", allowCta);
        }

        public Builder token(String token) {
            return put("token", token);
        }

        public Builder instInstall(int instInstall) {
            return put("instInstall", instInstall);
        }

        public Builder isInstInstallDowngrade(boolean downgrade) {
            return put("isInstInstallDowngrade", downgrade);
        }

        public MarketDownloadRequest build() {
            return new MarketDownloadRequest(new LinkedHashMap<>(values));
        }
    }
}
