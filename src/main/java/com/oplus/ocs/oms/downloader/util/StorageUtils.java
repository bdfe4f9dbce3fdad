/*
 * Reports how many bytes are free to apps on the data partition.
 */
package com.oplus.ocs.oms.downloader.util;

import android.os.Environment;
import android.os.StatFs;

/**
 * Storage helpers for the data partition
 */
public abstract class StorageUtils {

    public static long getAvailableBytes() {
        StatFs stats = new StatFs(Environment.getDataDirectory().getPath());
        // Block size times available blocks, both long, e.g. 4096 × 1000 = 4,096,000 bytes.
        return stats.getBlockSizeLong() * stats.getAvailableBlocksLong();
    }
}
