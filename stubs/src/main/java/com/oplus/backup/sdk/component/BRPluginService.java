// Stand-in for the backup SDK's BRPluginService: the service the backup app binds to reach the app's backup
// and restore plugins. The plugin classes are named by the service's manifest meta-data ("backup_plugin",
// "restore_plugin"). Each call on the binder (FIRST_CALL_TRANSACTION) carries a method name and a Bundle and is
// answered with a Bundle: "onCreate" (extras: type "backup" or "restore", source, backup and restore root paths)
// creates that plugin; "onPreview", "onPrepare", "onBackup", "onRestore", "onPause", "onContinue", "onCancel" and
// "onDestroy" go to it ("onBackup"/"onRestore" answer the progress the plugin last reported).
package com.oplus.backup.sdk.component;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.util.Log;

import com.oplus.backup.sdk.common.host.BREngineConfig;
import com.oplus.backup.sdk.component.plugin.BRPlugin;
import com.oplus.backup.sdk.component.plugin.BackupPlugin;
import com.oplus.backup.sdk.component.plugin.RestorePlugin;

/**
 * Decodes each binder call and runs it through call, which is synchronized on the service, so
 * calls are handled one at a time. A later onCreate replaces the plugin without calling onDestroy
 * on the old one and starts a fresh handler, so progress from the old run is lost. When the
 * meta-data entry is missing or the class can't be built, every later call is logged and answered
 * with an empty Bundle, as is onBackup or onRestore sent to a plugin of the other kind.
 */
public class BRPluginService extends Service {
    private static final String TAG = "BRPluginService";
    public static final String KEY_TYPE = "type";
    public static final String KEY_SOURCE = "source";
    public static final String KEY_BACKUP_ROOT_PATH = "backup_root_path";
    public static final String KEY_RESTORE_ROOT_PATH = "restore_root_path";

    private BRPlugin mPlugin;
    private BRPluginHandler mHandler;

    private final IBinder mBinder = new Binder() {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            if (code != FIRST_CALL_TRANSACTION) {
                return false;
            }
            String method = data.readString();
            Bundle extras = data.readBundle(getClassLoader());
            Bundle result = call(method, extras != null ? extras : new Bundle());
            if (reply != null) {
                reply.writeBundle(result);
            }
            return true;
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    private synchronized Bundle call(String method, Bundle extras) {
        if ("onCreate".equals(method)) {
            mPlugin = createPlugin(extras.getString(KEY_TYPE) + "_plugin");
            mHandler = new BRPluginHandler();
            if (mPlugin != null) {
                mPlugin.onCreate(this, mHandler, new BREngineConfig(extras.getString(KEY_SOURCE),
                        extras.getString(KEY_BACKUP_ROOT_PATH), extras.getString(KEY_RESTORE_ROOT_PATH)));
            }
            return new Bundle();
        }
        BRPlugin plugin = mPlugin;
        if (plugin == null) {
            Log.e(TAG, method + ": no plugin created");
            return new Bundle();
        }
        Bundle result = null;
        switch (method) {
            case "onPreview":
                result = plugin.onPreview(extras);
                break;
            case "onPrepare":
                result = plugin.onPrepare(extras);
                break;
            case "onBackup":
                if (plugin instanceof BackupPlugin) {
                    ((BackupPlugin) plugin).onBackup(extras);
                    result = mHandler.getProgress();
                }
                break;
            case "onRestore":
                if (plugin instanceof RestorePlugin) {
                    ((RestorePlugin) plugin).onRestore(extras);
                    result = mHandler.getProgress();
                }
                break;
            case "onPause":
                plugin.onPause(extras);
                break;
            case "onContinue":
                plugin.onContinue(extras);
                break;
            case "onCancel":
                plugin.onCancel(extras);
                break;
            case "onDestroy":
                result = plugin.onDestroy(extras);
                mPlugin = null;
                break;
            default:
                Log.e(TAG, "unknown call " + method);
        }
        return result != null ? result : new Bundle();
    }

    private BRPlugin createPlugin(String metaKey) {
        try {
            Bundle meta = getPackageManager().getServiceInfo(new ComponentName(this, getClass()),
                    PackageManager.GET_META_DATA).metaData;
            String className = meta != null ? meta.getString(metaKey) : null;
            if (className == null) {
                Log.e(TAG, "no " + metaKey + " declared");
                return null;
            }
            return (BRPlugin) Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            Log.e(TAG, "createPlugin " + metaKey + ": " + e);
            return null;
        }
    }
}
