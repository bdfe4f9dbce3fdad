package com.ixtavio.cmn.func.dl.base.download.monitor;

/**
 * 下载速度计算
 */
public interface SpeedCalculator {

    /**
     * 计算下载速度
     */
    long calculateSpeed(long fileSize, long localSize, long totalSize, long readSize,
                        float maxPercentage, int maxCheckInterval, float maxNByteLimit);
}
