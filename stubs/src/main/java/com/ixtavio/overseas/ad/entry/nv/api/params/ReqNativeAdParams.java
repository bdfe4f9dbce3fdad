// Stands in for the overseas ads SDK's options of one ad request.
package com.ixtavio.overseas.ad.entry.nv.api.params;

public class ReqNativeAdParams {
    public final boolean isPreload;
    public final boolean isUseCache;

    private ReqNativeAdParams(Builder builder) {
        this.isPreload = builder.isPreload;
        this.isUseCache = builder.isUseCache;
    }

    public static class Builder {
        private boolean isPreload;
        private boolean isUseCache;

        public Builder setPreload(boolean isPreload) {
            this.isPreload = isPreload;
            return this;
        }

        public Builder setUseCache(boolean isUseCache) {
            this.isUseCache = isUseCache;
            return this;
        }

        public ReqNativeAdParams build() {
            return new ReqNativeAdParams(this);
        }
    }
}
