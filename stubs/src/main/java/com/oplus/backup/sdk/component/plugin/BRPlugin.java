// Stand-in for the backup SDK's plugin base: the calls the backup app makes on a plugin, and the files it opens
// for the plugin under the backup or restore root.
package com.oplus.backup.sdk.component.plugin;

import android.content.Context;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import com.oplus.backup.sdk.common.host.BREngineConfig;
import com.oplus.backup.sdk.component.BRPluginHandler;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public abstract class BRPlugin {
    private static final String TAG = "BRPlugin";
    private Context mContext;
    private BRPluginHandler mPluginHandler;
    private BREngineConfig mConfig;
    // Held so the descriptors stay open while the plugin's streams use them.
    private final List<ParcelFileDescriptor> mOpened = new ArrayList<>();

    public void onCreate(Context context, BRPluginHandler handler, BREngineConfig config) {
        mContext = context;
        mPluginHandler = handler;
        mConfig = config;
    }

    public Context getContext() {
        return mContext;
    }

    public BRPluginHandler getPluginHandler() {
        return mPluginHandler;
    }

    public BREngineConfig getBREngineConfig() {
        return mConfig;
    }

    public FileDescriptor getFileDescriptor(String path) {
        return getFileDescriptor(path, ParcelFileDescriptor.MODE_WRITE_ONLY
                | ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_TRUNCATE);
    }

    public FileDescriptor getFileDescriptor(String path, int mode) {
        try {
            File file = new File(path);
            File parent = file.getParentFile();
            if ((mode & ParcelFileDescriptor.MODE_CREATE) != 0 && parent != null) {
                parent.mkdirs();
            }
            ParcelFileDescriptor pfd = ParcelFileDescriptor.open(file, mode);
            mOpened.add(pfd);
            return pfd.getFileDescriptor();
        } catch (IOException e) {
            Log.e(TAG, "getFileDescriptor " + path + ": " + e.getMessage());
            return null;
        }
    }

    public abstract Bundle onPreview(Bundle extras);

    public abstract Bundle onPrepare(Bundle extras);

    public abstract void onPause(Bundle extras);

    public abstract void onContinue(Bundle extras);

    public abstract void onCancel(Bundle extras);

    public abstract Bundle onDestroy(Bundle extras);
}
