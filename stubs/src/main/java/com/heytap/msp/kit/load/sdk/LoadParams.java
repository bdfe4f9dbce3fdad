// Stands in for the kit loader's options of one load.
package com.heytap.msp.kit.load.sdk;

public class LoadParams {
    public final int apiHostVersion;
    public final boolean reInstall;
    public final boolean checkAndInstallKitAsync;

    private LoadParams(Builder b) {
        this.apiHostVersion = b.apiHostVersion;
        this.reInstall = b.reInstall;
        this.checkAndInstallKitAsync = b.checkAndInstallKitAsync;
    }

    public static class Builder {
        private int apiHostVersion;
        private boolean reInstall;
        private boolean checkAndInstallKitAsync;

        public Builder apiHostVersion(int apiHostVersion) {
            this.apiHostVersion = apiHostVersion;
            return this;
        }

        public Builder reInstall(boolean reInstall) {
            this.reInstall = reInstall;
            return this;
        }

        public Builder checkAndInstallKitAsync(boolean checkAndInstallKitAsync) {
            this.checkAndInstallKitAsync = checkAndInstallKitAsync;
            return this;
        }

        public LoadParams build() {
            return new LoadParams(this);
        }
    }
}
