// Stand-in for the plugin downloader's CombinePostResult: the plugin server's answer to an update query.
package com.oplus.ocs.oms.downloader.columbus;

import java.util.List;

public class CombinePostResult {
    private List<DownLoadInfo> data;

    public List<DownLoadInfo> getData() {
        return data;
    }
}
