// Stand-in for the plugin downloader's DownLoadInfo: one plugin the server offers, matched back to its split name.
package com.oplus.ocs.oms.downloader.columbus;

public class DownLoadInfo {
    private String code;
    private String splitName;

    public String getCode() {
        return code;
    }

    public void setSplitName(String splitName) {
        this.splitName = splitName;
    }
}
