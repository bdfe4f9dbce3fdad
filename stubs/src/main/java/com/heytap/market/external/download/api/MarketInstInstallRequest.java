// Stands in for the app-store download SDK's instant-install query for one app version.
package com.heytap.market.external.download.api;

public class MarketInstInstallRequest {
    public final String pkgName;
    public final String md5;
    public final long versionCode;

    private MarketInstInstallRequest(Builder builder) {
        this.pkgName = builder.pkgName;
        this.md5 = builder.md5;
        this.versionCode = builder.versionCode;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public String toString() {
        return "MarketInstInstallRequest{pkgName=" + pkgName + ", md5=" + md5 + ", versionCode=" + versionCode + "}";
    }

    public static class Builder {
        private String pkgName;
        private String md5;
        private long versionCode;

        public Builder pkgName(String pkgName) {
            this.pkgName = pkgName;
            return this;
        }

        public Builder md5(String md5) {
            this.md5 = md5;
            return this;
        }

        public Builder versionCode(long versionCode) {
            this.versionCode = versionCode;
            return this;
        }

        public MarketInstInstallRequest build() {
            return new MarketInstInstallRequest(this);
        }
    }
}
