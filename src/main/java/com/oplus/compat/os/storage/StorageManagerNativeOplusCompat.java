/*
 * Bridges storage events and volume queries from a wrapper layer to callers that see only Object
 * and standard functional types. Registration builds a listener that repacks each callback's
 * arguments into a list and hands it to the caller's consumer. The listener it returns must be
 * kept and passed back to unregister it.
 */
package com.oplus.compat.os.storage;

import android.content.Context;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.calvofen.inner.os.storage.StorageEventListenerWrapper;
import com.calvofen.inner.os.storage.StorageManagerWrapper;
import com.calvofen.inner.os.storage.VolumeInfoWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

public class StorageManagerNativeOplusCompat {

    public static Object registerListenerCompat(Context context,
            Consumer<List<String>> storageChanged,
            BiConsumer<Object, List<Integer>> volumeChanged) {
        StorageEventListenerWrapper listener = new StorageEventListenerWrapper() {
            @RequiresApi(Build.VERSION_CODES.N)
            @Override
            public void onStorageStateChanged(String path, String oldState, String newState) {
                // Order is path, old state, new state, so consumers read entries by index.
                List<String> result = new ArrayList<>();
                result.add(path);
                result.add(oldState);
                result.add(newState);
                storageChanged.accept(result);
            }

            @RequiresApi(Build.VERSION_CODES.N)
            @Override
            public void onVolumeStateChanged(VolumeInfoWrapper volumeInfo,
                    int oldState, int newState) {
                // Holds old then new state. The volume info is forwarded unchanged as the first
                // argument.
                List<Integer> result = new ArrayList<>();
                result.add(oldState);
                result.add(newState);
                volumeChanged.accept(volumeInfo, result);
            }
        };
        StorageManagerWrapper.registerListener(context, listener);
        // The same instance must later reach unregisterListenerCompat.
        return listener;
    }

    public static void unregisterListenerCompat(Context context, Object listener) {
        // The cast throws ClassCastException for any object that is not a
        // StorageEventListenerWrapper.
        StorageManagerWrapper.unregisterListener(context, (StorageEventListenerWrapper) listener);
    }

    public static Object getSDCardVolumeInfoCompat() {
        return StorageManagerWrapper.getSDCardVolumeInfo();
    }

    public static Object getVolumeStateCompat(Context context, String mountPoint) {
        return StorageManagerWrapper.getVolumeState(context, mountPoint);
    }

}
