// Stands in for the app-store download SDK's set-up: host context, credentials and how often progress is reported.
package com.heytap.market.external.download.client.api;

import android.content.Context;

public class MarketDownloadConfig {
    public final Context context;
    public final String enterId;
    public final String secret;
    public final String basePkgName;
    public final boolean logEnable;
    public final float notifyIntervalPercent;
    public final long notifyIntervalSize;
    public final long notifyIntervalTime;
    public final ForegroundChecker foregroundChecker;

    private MarketDownloadConfig(Builder b) {
        this.context = b.context;
        this.enterId = b.enterId;
        this.secret = b.secret;
        this.basePkgName = b.basePkgName;
        this.logEnable = b.logEnable;
        this.notifyIntervalPercent = b.notifyIntervalPercent;
        this.notifyIntervalSize = b.notifyIntervalSize;
        this.notifyIntervalTime = b.notifyIntervalTime;
        this.foregroundChecker = b.foregroundChecker;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private Context context;
        private String enterId;
        private String secret;
        private String basePkgName;
        private boolean logEnable;
        private float notifyIntervalPercent;
        private long notifyIntervalSize;
        private long notifyIntervalTime;
        private ForegroundChecker foregroundChecker;

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public Builder enterId(String enterId) {
            this.enterId = enterId;
            return this;
        }

        public Builder secret(String secret) {
            this.secret = secret;
            return this;
        }

        public Builder basePkgName(String basePkgName) {
            this.basePkgName = basePkgName;
            return this;
        }

        public Builder logEnable(boolean logEnable) {
            this.logEnable = logEnable;
            return this;
        }

        public Builder notifyIntervalPercent(float percent) {
            this.notifyIntervalPercent = percent;
            return this;
        }

        public Builder notifyIntervalSize(long size) {
            this.notifyIntervalSize = size;
            return this;
        }

        public Builder notifyIntervalTime(long time) {
            this.notifyIntervalTime = time;
            return this;
        }

        public Builder foregroundChecker(ForegroundChecker checker) {
            this.foregroundChecker = checker;
            return this;
        }

        public MarketDownloadConfig build() {
            return new MarketDownloadConfig(this);
        }
    }
}
