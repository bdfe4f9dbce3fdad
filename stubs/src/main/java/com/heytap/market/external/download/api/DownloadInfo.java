// Stands in for the app-store download SDK's status of one app download; status uses the feed downloader's state codes (1 prepare .. 8 reserved).
package com.heytap.market.external.download.api;

public class DownloadInfo {
    private final String packageName;
    private final int status;
    private final float percent;
    private final long totalLength;
    private final long speed;
    private final String clientTraceId;
    private final int errorCode;

    public DownloadInfo(String packageName, int status, float percent, long totalLength, long speed, String clientTraceId, int errorCode) {
        this.packageName = packageName;
        this.status = status;
        this.percent = percent;
        this.totalLength = totalLength;
        this.speed = speed;
        this.clientTraceId = clientTraceId;
        this.errorCode = errorCode;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getStatus() {
        return status;
    }

    public float getPercent() {
        return percent;
    }

    public long getTotalLength() {
        return totalLength;
    }

    public long getSpeed() {
        return speed;
    }

    public String getClientTraceId() {
        return clientTraceId;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return "DownloadInfo{" + packageName + ", status=" + status + ", percent=" + percent + ", errorCode=" + errorCode + "}";
    }
}
