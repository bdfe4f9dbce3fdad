// Stands in for the MSP common SDK's kit-load settings: the host reporter and the load timeout.
package com.heytap.msp.opos.cmn.api.params;

public class LoadKitParams {
    public final StatReporter statReporter;
    public final long timeOut;

    private LoadKitParams(Builder b) {
        this.statReporter = b.statReporter;
        this.timeOut = b.timeOut;
    }

    @Override
    public String toString() {
        return "LoadKitParams{statReporter=" + statReporter + ", timeOut=" + timeOut + "}";
    }

    public static class Builder {
        private StatReporter statReporter;
        private long timeOut = 3000L;

        public Builder setStatReporter(StatReporter statReporter) {
            this.statReporter = statReporter;
            return this;
        }

        public Builder setTimeOut(long timeOut) {
            this.timeOut = timeOut;
            return this;
        }

        public LoadKitParams build() {
            return new LoadKitParams(this);
        }
    }
}
