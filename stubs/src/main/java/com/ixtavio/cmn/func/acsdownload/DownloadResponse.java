// Stands in for the common SDK's file download result.
package com.ixtavio.cmn.func.acsdownload;

public class DownloadResponse {
    public final boolean success;
    public final int code;

    public DownloadResponse(boolean success, int code) {
        this.success = success;
        this.code = code;
    }
}
