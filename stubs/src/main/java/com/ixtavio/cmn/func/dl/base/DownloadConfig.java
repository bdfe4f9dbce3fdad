// Stands in for the ads SDK's download settings.
package com.ixtavio.cmn.func.dl.base;

public class DownloadConfig {
    public int maxDownloadNum = 3;
    public int writeThreadCount = 1;
    public boolean listenOnUi = true;
    public float notifyRatio = 0.01f;
    public int notifyIntervalMs = 100;
    public int notifyMinBytes = 8 * 1024;

    public void setMaxDownloadNum(int maxDownloadNum) {
        this.maxDownloadNum = maxDownloadNum;
    }

    public void setWriteThreadCount(int writeThreadCount) {
        this.writeThreadCount = writeThreadCount;
    }

    public void setListenOnUi(boolean listenOnUi) {
        this.listenOnUi = listenOnUi;
    }

    /**
     * Progress is reported after ratio of the file, intervalMs, or minBytes, whichever comes first.
     */
    public void setNotifyRatio(float ratio, int intervalMs, int minBytes) {
        this.notifyRatio = ratio;
        this.notifyIntervalMs = intervalMs;
        this.notifyMinBytes = minBytes;
    }
}
