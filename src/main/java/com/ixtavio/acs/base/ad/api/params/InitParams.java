/*
 * Holds the settings for starting the ad component: identifiers for system, channel, category,
 * entry and app, two time values, and the network and download delegates. A caller fills a
 * Builder, either through its chained setters or by assigning its public fields directly, then
 * calls build(), which passes the builder to the constructor. Every field of the result is final
 * and assigned once, so later changes to the builder do not alter an InitParams already built.
 */
package com.ixtavio.acs.base.ad.api.params;

import com.ixtavio.acs.base.ad.api.delegate.IDownloadDelegate;
import com.ixtavio.acs.base.ad.api.delegate.INetWorkDelegate;

public class InitParams {
    public final String ssoId;
    public final String systemId;
    public final String category;
    public final String channel;
    public final String enterId;
    public final String appId;
    public final long activeTime;
    public final long pullAdListDelayTime;
    public final INetWorkDelegate netWorkDelegate;
    public final IDownloadDelegate downloadDelegate;

    /**
     * Takes each value straight from the builder with no checks, so a field left unset stays null
     * for strings and delegates and 0 for the two longs.
     */
    public InitParams(Builder builder) {
        ssoId = builder.ssoId;
        systemId = builder.systemId;
        category = builder.category;
        channel = builder.channel;
        enterId = builder.enterId;
        appId = builder.appId;
        activeTime = builder.activeTime;
        pullAdListDelayTime = builder.pullAdListDelayTime;
        netWorkDelegate = builder.netWorkDelegate;
        downloadDelegate = builder.downloadDelegate;
    }

    @Override
    public String toString() {
        return "InitParams{" + "ssoId='" + ssoId + '\'' + ", systemId='" + systemId + '\''
                + ", category='" + category + '\'' + ", channel='" + channel + '\'' + ", enterId='"
                + enterId + '\'' + ", appId='" + appId + '\'' + ", activeTime=" + activeTime
                + ", pullAdListDelayTime=" + pullAdListDelayTime + ", netWorkDelegate="
                + netWorkDelegate + ", downloadDelegate=" + downloadDelegate + '}';
    }

    /**
     * Only four fields have setters; the others are set by writing the public field.
     */
    public static class Builder {
        public String ssoId;
        public String systemId;
        public String category;
        public String channel;
        public String enterId;
        public String appId;
        public long activeTime;
        public long pullAdListDelayTime;
        public INetWorkDelegate netWorkDelegate;
        public IDownloadDelegate downloadDelegate;

        public Builder setSystemId(String systemId) {
            this.systemId = systemId;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setActiveTime(long activeTime) {
            this.activeTime = activeTime;
            return this;
        }

        public InitParams build() {
            return new InitParams(this);
        }
    }
}
