// Stands in for the ads SDK's download state: bytes at start, bytes so far and total size.
package com.ixtavio.cmn.func.dl.base;

public class DownloadResponse {
    public long startLen;
    public long downloadedLen;
    public long totalLen = -1;

    @Override
    public String toString() {
        return "DownloadResponse{startLen=" + startLen + ", downloadedLen=" + downloadedLen + ", totalLen=" + totalLen + "}";
    }
}
