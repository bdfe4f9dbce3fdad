// Stands in for the account SDK's set-up parameters: the SDK's and the host app's ids and keys.
package com.ixtavio.am.api;

public class InitParams {
    public final String appId;
    public final String appKey;
    public final String hostAppId;
    public final String hostAppKey;
    public final boolean isOpHeytap;

    private InitParams(Builder b) {
        this.appId = b.appId;
        this.appKey = b.appKey;
        this.hostAppId = b.hostAppId;
        this.hostAppKey = b.hostAppKey;
        this.isOpHeytap = b.isOpHeytap;
    }

    public static class Builder {
        private String appId;
        private String appKey;
        private String hostAppId;
        private String hostAppKey;
        private boolean isOpHeytap;

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder setHostAppId(String hostAppId) {
            this.hostAppId = hostAppId;
            return this;
        }

        public Builder setHostAppKey(String hostAppKey) {
            this.hostAppKey = hostAppKey;
            return this;
        }

        public Builder setIsOpHeytap(boolean isOpHeytap) {
            this.isOpHeytap = isOpHeytap;
            return this;
        }

        public InitParams build() {
            return new InitParams(this);
        }
    }
}
