// Stand-in for the plugin downloader's CombinePostListBody: one plugin (code and version range) in a query.
package com.oplus.ocs.oms.downloader.columbus;

public class CombinePostListBody {
    private String code;
    private String version;

    public void setCode(String code) {
        this.code = code;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
