// Stands in for the common SDK's file download request: what to fetch and where to save it (save type 0: a file at savePath).
package com.ixtavio.cmn.func.acsdownload;

import com.ixtavio.cmn.an.net.NetRequest;

public class DownloadRequest {
    public final String savePath;
    public final int saveType;
    public final NetRequest netRequest;

    private DownloadRequest(Builder builder) {
        this.savePath = builder.savePath;
        this.saveType = builder.saveType;
        this.netRequest = builder.netRequest;
    }

    public static class Builder {
        private String savePath;
        private int saveType;
        private NetRequest netRequest;

        public Builder setSavePath(String savePath) {
            this.savePath = savePath;
            return this;
        }

        public Builder setSaveType(int saveType) {
            this.saveType = saveType;
            return this;
        }

        public Builder setNetRequest(NetRequest netRequest) {
            this.netRequest = netRequest;
            return this;
        }

        public DownloadRequest build() {
            return new DownloadRequest(this);
        }
    }
}
