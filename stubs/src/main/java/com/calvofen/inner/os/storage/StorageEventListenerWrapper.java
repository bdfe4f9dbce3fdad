// Stand-in for the older platform's StorageEventListenerWrapper: callbacks for storage and volume state changes.
package com.calvofen.inner.os.storage;

public abstract class StorageEventListenerWrapper {

    public void onStorageStateChanged(String path, String oldState, String newState) {
    }

    public void onVolumeStateChanged(VolumeInfoWrapper volumeInfo, int oldState, int newState) {
    }
}
