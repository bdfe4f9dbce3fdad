/*
 * Immutable holder of the WeChat app id, created only through Builder; a Builder with no id set
 * yields a null wxAppId.
 */
package com.ixtavio.ca.share.api;

public class ShareConfigs {

    public final String wxAppId;

    private ShareConfigs(Builder builder) {
        wxAppId = builder.wxAppId;
    }

    public static class Builder {

        public String wxAppId;

        public Builder setWxAppId(String wxAppId) {
            this.wxAppId = wxAppId;
            return this;
        }

        public ShareConfigs build() {
            return new ShareConfigs(this);
        }
    }

}
