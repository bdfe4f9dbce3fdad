// Stand-in for the older platform's StorageManagerWrapper; without the vendor storage service no events arrive and no SD card is known.
package com.calvofen.inner.os.storage;

import android.content.Context;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;

import java.io.File;

public class StorageManagerWrapper {

    public static void registerListener(Context context, StorageEventListenerWrapper listener) {
    }

    public static void unregisterListener(Context context, StorageEventListenerWrapper listener) {
    }

    public static VolumeInfoWrapper getSDCardVolumeInfo() {
        return null;
    }

    public static String getVolumeState(Context context, String mountPoint) {
        StorageManager sm = context.getSystemService(StorageManager.class);
        StorageVolume volume = sm == null ? null : sm.getStorageVolume(new File(mountPoint));
        return volume == null ? null : volume.getState();
    }
}
