/*
 * Bound service that returns a backup/restore callback for an external tool. Backup copies the
 * app's data directory into a "datas" folder under the given path. Restore copies that folder back
 * into the app's data directory. The context both callbacks use is set only in onBind, so they
 * depend on the service having been bound first.
 */
package com.coloros.weather.backuprestore.plugin;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;

import com.coloros.weather.utils.Logger;

import java.io.File;

public class WeatherBRService extends Service {
    /**
     * Each method returns true on success and false when a source is missing or cannot be
     * prepared.
     */
    private final BackupCallbacks.Callback backupCallback = new BackupCallbacks.Callback() {
        @Override // com.coloros.weather.backuprestore.plugin.BackupCallbacks.Callback
        public boolean backupData(String backupPath) {
            Logger.debug("WeatherBRService", "app backupData backupPath = " + backupPath);
            ApplicationInfo ai = null;
            try {
                // Looks up this package's ApplicationInfo only to get dataDir. If the lookup
                // fails, it is logged and the backup returns false.
                ai = WeatherBRService.this.context.getPackageManager().getApplicationInfo(WeatherBRService.this.context.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException unused) {
                Logger.error("WeatherBRService", "NameNotFoundException");
            }
            if (ai == null) {
                return false;
            }
            String appDataSrc = ai.dataDir;
            // For example, backupPath "/x" yields "/x/datas". Restore reads from the same layout.
            String tarPathFrom = backupPath + File.separator + "datas";
            File appDataSrcfile = new File(appDataSrc);
            if (!appDataSrcfile.exists()) {
                Logger.debug("WeatherBRService", "backup App data wrong ");
                return false;
            }
            File tarPathFromfile = new File(tarPathFrom);
            boolean isDicThere = tarPathFromfile.exists();
            // The target is created when absent, and the backup fails if mkdirs cannot make it.
            if (!isDicThere) {
                isDicThere = tarPathFromfile.mkdirs();
            }
            if (!isDicThere) {
                return false;
            }
            Logger.debug("WeatherBRService", "copyFolder appDataSrc = " + appDataSrc + " tarPathFrom = " + tarPathFrom);
            // The copy's own outcome is not checked; true is returned once both directories exist.
            FolderCopier.copyFolder(appDataSrc, tarPathFrom);
            return true;
        }

        @Override // com.coloros.weather.backuprestore.plugin.BackupCallbacks.Callback
        public boolean restoreData(String restorePath) {
            Logger.debug("WeatherBRService", "app restoreData restorePath = " + restorePath);
            // The parent of getFilesDir() is the app's data directory, the same place the backup
            // copied from.
            String dataDestPath = WeatherBRService.this.context.getFilesDir().getParent();
            String dataDir = restorePath + File.separator + "datas";
            File backupFile = new File(dataDir);
            if (!backupFile.exists()) {
                return false;
            }
            try {
                Logger.debug("WeatherBRService", "copyFolder dataDir = " + dataDir + " dataDestPath = " + dataDestPath);
                // Exceptions from the copy are printed and turned into a false result.
                FolderCopier.copyFolder(dataDir, dataDestPath);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
    };
    /**
     * Declared after backupCallback but read only when a callback runs, so declaration order does
     * not matter.
     */
    private Context context = null;

    @Override
    public IBinder onBind(Intent intent) {
        // Uses the application context, so the callbacks do not hold on to the service instance's
        // context.
        this.context = getApplicationContext();
        return this.backupCallback;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
