/*
 * Immutable report options made through Builder; build copies the builder's fields, so changing
 * the builder afterwards leaves already built instances alone.
 */
package com.ixtavio.cmn.biz.monitor;

/**
 * Description: monitor包中自定义的一些参数
 */
public class MonitorParams {

    public final boolean needReplaceUrl;

    public final boolean needRetry;

    public final long delayMill;

    private MonitorParams(Builder builder) {
        needReplaceUrl = builder.needReplaceUrl;
        needRetry = builder.needRetry;
        delayMill = builder.delayMill;
    }

    public static class Builder {

        /**
         * On by default; needRetry and delayMill default to false and 0 and have no setter, only
         * direct field writes.
         */
        public boolean needReplaceUrl = true;

        public boolean needRetry;

        public long delayMill;

        public MonitorParams build() {
            return new MonitorParams(this);
        }

        /**
         * 设置监测链接是否替换动态参数
         */
        public Builder setNeedReplaceUrl(boolean needReplaceUrl) {
            this.needReplaceUrl = needReplaceUrl;
            return this;
        }

    }

}
