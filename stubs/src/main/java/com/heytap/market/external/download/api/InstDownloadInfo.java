// Stands in for the app-store download SDK's instant-install answer for one app; code 0 means it can be installed instantly.
package com.heytap.market.external.download.api;

public class InstDownloadInfo {
    private final int code;

    public InstDownloadInfo(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
