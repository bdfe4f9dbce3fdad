/*
 * Estimates download speed in bytes per millisecond, sampling only when enough time or bytes have
 * passed since the sample kept in lastTime and lastBytes.
 */
package com.ixtavio.cmn.func.dl.base.download.monitor;

import android.os.SystemClock;

/**
 * 下载速度计算
 */
public class DefaultSpeedCalculator implements SpeedCalculator {

    public long lastTime;
    public long lastBytes;

    @Override
    public long calculateSpeed(long fileSize, long localSize, long totalSize, long readSize,
                               float maxPercentage, int maxCheckInterval, float maxNByteLimit) {
        long speed = 0;
        // A sample is taken when maxCheckInterval ms have passed or the new bytes exceed
        // min(maxPercentage × fileSize, maxNByteLimit), floored at 0. Otherwise the result is 0.
        if (SystemClock.uptimeMillis() - this.lastTime > maxCheckInterval || (readSize - this.lastBytes) > Math.max(0, Math.min(maxPercentage * fileSize, maxNByteLimit))) {

            if (SystemClock.uptimeMillis() - this.lastTime > 50) {
                // totalSize serves as a start uptime. For example, readSize 5000, localSize 1000
                // and 2000 ms elapsed give 4000 / 2000 = 2.
                long costTime = SystemClock.uptimeMillis() - totalSize;

                this.lastBytes = readSize;
                this.lastTime = SystemClock.uptimeMillis();

                long speedTmp = costTime != 0 ? (readSize - localSize) / costTime : 0;

                if (speedTmp >= 0) {
                    speed = speedTmp;
                }
            }
        }
        return speed;
    }
}
