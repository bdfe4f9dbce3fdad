/*
 * Resolves one per-install identifier, called the UUID, and keeps it in static fields.
 * initIdentity runs at most once unless a temporary ID can later be upgraded. It reads the ID from
 * preferences and, on Android 9 and lower, from a file on external storage. When neither has an ID
 * it derives a new one from device IDs. The result is written back to each store marked as missing
 * or stale on the file thread, and reported to an optional stat callback. An ID derived without a
 * DUID is kept only in memory as sTmpUuid. Debuggable apps can also override the UUID and an IMEI
 * with random values that persist in a debug properties file.
 */
package com.heytap.browser.tools.util;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;

import com.heytap.browser.tools.FileThread;
import com.heytap.browser.tools.NamedRunnable;
import com.heytap.browser.tools.ToolsConstant;
import com.heytap.browser.tools.annotation.MainDex;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Locale;
import java.util.UUID;

@MainDex
public class IdentityUtil {
    private static final String TAG = "IdentityUtil";

    /**
     * External directory for the identity and debug files; getStoragePath picks this one or the
     * path below depending on DeviceUtil.isOpsBrand.
     */
    private static final String BROWSER_CONFIG_DIR_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                    + ToolsConstant.CO_OS + File.separator + "Browser" + File.separator + ".config";
    private static final String BROWSER_CONFIG_DIR_PATH_OPS = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator +
            "Browser" + File.separator + ".config";

    private static final String EXT_IDENTITY_FILE_NAME = "identity";
    private static final String PREF_IDENTITY = "pref_identity";
    private static final String PREF_KEY_UUID = "identity.uuid";

    private static final String DEBUG_FILE_NAME = "identity_debug.txt";
    private static final String DEBUG_KEY_RANDOM_IMEI_ENABLED = "identity.random.imei.enabled";
    private static final String DEBUG_KEY_RANDOM_IMEI= "identity.random.imei";

    private static final String DEBUG_KEY_UUID_RANDOM_ENABLE = "identity.random.uuid.enable";
    private static final String DEBUG_KEY_UUID_RANDOM = "identity.random.uuid";

    /**
     * Bit flags: STORE_PREF is 1 and STORE_EX_FILE is 2, so marking both gives 3.
     */
    private static final int STORE_PREF = 1;
    private static final int STORE_EX_FILE = STORE_PREF << 1;

    @IntDef(flag = true, value = {
            STORE_PREF,
            STORE_EX_FILE
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface Stores {
    }

    private static final int SYNC_START = 1;
    private static final int SYNC_END = 2;
    /**
     * Zero before the first run, SYNC_START while initIdentity is loading, and SYNC_END once it
     * finishes or has bailed out in an isolated process.
     */
    private static volatile int sSyncState;
    private static IStatCallback sCallback;

    private static PropertiesFile sDebugPropertiesFile = null;
    /**
     * Tri-state cache: 0 means not checked yet, 1 means isolated and -1 means not isolated, so the
     * check runs only once.
     */
    private static int sIsIsolated = 0;

    /**
     * The ID that was written to storage; null while unresolved, in an isolated process, or when
     * only a temporary ID exists.
     */
    private static volatile String sUuid = null;
    /**
     * In-memory-only ID used when no DUID was available; the first one generated is kept and later
     * ones are ignored.
     */
    private static volatile String sTmpUuid = null;
    private static boolean sRandomImeiEnabled = false;
    private static String sRandomImei = null;
    private static boolean sRandomUUIDEnable = false;
    private static String sRandomUUID = null;

    /**
     * Removes only the persisted copies, the external file only below Android 10, and leaves sUuid
     * and sTmpUuid in memory unchanged.
     */
    public static void clearStoreCache(final Context context) {
        if (context == null) {
            return;
        }
        BrowserToolsThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    context.getSharedPreferences(PREF_IDENTITY, Context.MODE_PRIVATE).edit().clear().apply();

                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        File file = new File(getStoragePath(context), EXT_IDENTITY_FILE_NAME);
                        file.delete();
                    }
                } catch (Throwable ignore) {
                }
            }
        });
    }

    public static void initIdentity(@NonNull final Context context) {
        if (!HeytapIdUtil.isAuthorize()) {
            return;
        }
        // On the main thread, a load already running on another thread is not waited for; the
        // caller returns and may read a null ID.
        if (isMainThread() && sSyncState == SYNC_START) {
            return;
        }

        // A finished run is repeated only when just a temporary ID exists and the DUID fetch has
        // since completed, so that a later DUID can produce a stored ID.
        if (sSyncState == SYNC_END) {
            if ((sUuid != null) || !HeytapIdUtil.isInitedFromSDK(HeytapIdUtil.DUID)) {
                return;
            }
        }

        synchronized (IdentityUtil.class) {
            if (sSyncState == SYNC_END) {
                if ((sUuid != null) || !HeytapIdUtil.isInitedFromSDK(HeytapIdUtil.DUID)) {
                    return;
                }
            }

            sSyncState = SYNC_START;

            if (sIsIsolated == 0) {
                sIsIsolated = isIsolated(context) ? 1 : -1;
            }

            // Isolated processes get no ID; marking SYNC_END stops every later call from retrying.
            if (sIsIsolated == 1) {
                sSyncState = SYNC_END;
                return;
            }
            final IdentityInfo info = new IdentityInfo();
            info.type = "load";
            info.initBy = "initIdentity";

            final Context appContext = context.getApplicationContext();

            readFromPref(context, info);
            // true here means the external file held an ID different from the preference value.
            // The file value wins, and the preference is marked for rewriting.
            if ((Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) && readFromExStoreFile(context, info)) {
                info.addStore(STORE_PREF);
            }
            if (TextUtils.isEmpty(info.uuid)) {
                generateUuid(context, info);
            }
            // A forced non-store ID is kept only as sTmpUuid and is neither written nor reported.
            if (info.forceNonStore) {
                if (sTmpUuid == null) {
                    sTmpUuid = info.uuid;
                }
            } else {
                sUuid = info.uuid;
                // Writing and reporting run on the file thread, so storage I/O stays off the
                // caller's thread.
                FileThread.runOnFileThread(new NamedRunnable("initIdentity") {
                    @Override
                    public void execute() {
                        storeIdentity(appContext, info);
                        statUuid(context, info);
                    }
                });
            }
            sSyncState = SYNC_END;
        }
    }

    private static String getStoragePath(@NonNull Context context) {
        return DeviceUtil.isOpsBrand(context) ? BROWSER_CONFIG_DIR_PATH_OPS : BROWSER_CONFIG_DIR_PATH;
    }

    public static String getUuid(Context context) {
        initIdentity(context);
        if (sRandomUUIDEnable && AppUtils.isAppDebuggable(context)) {
            return getRandomUUID(context);
        }
        // Falls back to the temporary ID, and returns null when neither ID exists.
        return sUuid == null ? sTmpUuid : sUuid;
    }

    public static void setRandomUUIDEnable(Context context, boolean enable) {
        initIdentity(context);
        if (AppUtils.isAppDebuggable(context)) {
            sRandomUUIDEnable = enable;
            // The flag changes in memory either way, but it is persisted only when the debug file
            // loaded.
            if (sDebugPropertiesFile != null && sDebugPropertiesFile.isLoaded()) {
                sDebugPropertiesFile.storeProperty(DEBUG_KEY_UUID_RANDOM_ENABLE, enable);
            }
        }
    }

    public static String getRandomUUID(Context context) {
        initIdentity(context);
        if (TextUtils.isEmpty(sRandomUUID)) {
            return resetRandomUuid(context);
        }
        return sRandomUUID;
    }

    /**
     * Lets callers recognise an ID that was never persisted; returns false when no temporary ID
     * exists.
     */
    public static boolean isTmpUUID(String uuid) {
        if (uuid == null || sTmpUuid == null) {
            return false;
        }

        return TextUtils.equals(uuid, sTmpUuid);
    }

    public static String resetRandomUuid(Context context) {
        initIdentity(context);
        // A new value is generated on every call, even in a non-debuggable app; only persisting it
        // needs a debuggable app.
        sRandomUUID = generateRandomUuid();
        if (AppUtils.isAppDebuggable(context)) {
            if (sDebugPropertiesFile != null && sDebugPropertiesFile.isLoaded()) {
                sDebugPropertiesFile.storeProperty(DEBUG_KEY_UUID_RANDOM, sRandomUUID);
            }
        }
        return sRandomUUID;
    }

    public static String getRandomImei(Context context) {
        initIdentity(context);
        if (TextUtils.isEmpty(sRandomImei)) {
            return resetRandomImei(context);
        }
        return sRandomImei;
    }

    public static String resetRandomImei(Context context) {
        initIdentity(context);
        sRandomImei = RandomUtils.createRandomIMEI();
        if (AppUtils.isAppDebuggable(context)) {
            if (sDebugPropertiesFile != null && sDebugPropertiesFile.isLoaded()) {
                sDebugPropertiesFile.storeProperty(DEBUG_KEY_RANDOM_IMEI, sRandomImei);
            }
        }
        return sRandomImei;
    }

    public static void setRandomImeiEnabled(Context context, boolean enabled) {
        initIdentity(context);
        if (AppUtils.isAppDebuggable(context)) {
            sRandomImeiEnabled = enabled;
            if (sDebugPropertiesFile != null && sDebugPropertiesFile.isLoaded()) {
                sDebugPropertiesFile.storeProperty(DEBUG_KEY_RANDOM_IMEI_ENABLED, sRandomImeiEnabled);
            }
        }
    }

    public static boolean isRandomImeiEnabled(Context context) {
        initIdentity(context);
        return sRandomImeiEnabled && AppUtils.isAppDebuggable(context);
    }

    public static boolean isRandomUUIDEnabled(Context context) {
        initIdentity(context);
        return sRandomUUIDEnable && AppUtils.isAppDebuggable(context);
    }

    private static void storeIdentity(Context context, IdentityInfo info) {
        // stores is 0 when every store already held the current ID, so nothing is written.
        if (info.stores <= 0 || info.forceNonStore) {
            return;
        }
        if (info.shouldStoreTo(STORE_PREF)) {
            SharedPreferences prefs = context.getSharedPreferences(PREF_IDENTITY, Context.MODE_PRIVATE);
            prefs.edit().putString(PREF_KEY_UUID, info.uuid).apply();
        }
        // The external copy is written only below Android 10, only with the write permission, and
        // only when marked.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && hasWriteStoragePermission(context) && info.shouldStoreTo(STORE_EX_FILE)) {
            File identityFile = new File(getStoragePath(context), EXT_IDENTITY_FILE_NAME);
            FileUtils.writeText(identityFile, info.uuid);
        }
    }

    private static boolean hasWriteStoragePermission(@NonNull Context context) {
        return context.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * These two fixed values count as no stored ID, so the readers mark their store for rewriting
     * and a different ID is used.
     */
    private static boolean isErrorStoredUUid(Context context, String uuid) {
        return TextUtils.equals("f7e99d45beccd1c5f30e2ba8fd880fa8", uuid) || TextUtils.equals("70de2a4fecbbe4cb61d3f6ed3907f8f1", uuid);
    }

    /**
     * Returns true only when it replaced info.uuid. An empty or rejected stored value marks the
     * preference for writing.
     */
    private static boolean readFromPref(Context context, @NonNull IdentityInfo info) {
        // for load debug propertiesFile
        readFromDebugFile(context);
        SharedPreferences prefs = context.getSharedPreferences(PREF_IDENTITY, Context.MODE_PRIVATE);
        String uuid = prefs.getString(PREF_KEY_UUID, null);
        if (TextUtils.isEmpty(uuid) || isErrorStoredUUid(context, uuid)) {
            info.addStore(STORE_PREF);
            return false;
        }
        if (uuid.equals(info.uuid)) {
            return false;
        }
        info.initSource = "pref";
        info.uuid = uuid;
        return true;
    }

    /**
     * The properties file is created and loaded once, and every call after that copies the four
     * debug fields from it.
     */
    private static boolean readFromDebugFile(Context context) {
        if (!AppUtils.isAppDebuggable(context)) {
            return false;
        }
        if (sDebugPropertiesFile == null) {
            sDebugPropertiesFile = new PropertiesFile(getStoragePath(context),
                    DEBUG_FILE_NAME, PropertiesFile.StoreLocation.EXT_PUBLIC);
            sDebugPropertiesFile.load(context);
        }
        if (sDebugPropertiesFile == null || !sDebugPropertiesFile.isLoaded()) {
            return false;
        }

        sRandomUUIDEnable = sDebugPropertiesFile.getBooleanProperty(DEBUG_KEY_UUID_RANDOM_ENABLE, false);
        sRandomUUID = sDebugPropertiesFile.getProperty(DEBUG_KEY_UUID_RANDOM, null);

        sRandomImeiEnabled = sDebugPropertiesFile.getBooleanProperty(DEBUG_KEY_RANDOM_IMEI_ENABLED, false);
        sRandomImei = sDebugPropertiesFile.getProperty(DEBUG_KEY_RANDOM_IMEI, null);

        return true;
    }

    /**
     * Called after readFromPref, so info.uuid holds the preference value or null; a matching file
     * value returns false and changes nothing.
     */
    private static boolean readFromExStoreFile(final Context context, @NonNull IdentityInfo info) {
        // for android < 10 only
        File identityFile = new File(getStoragePath(context), EXT_IDENTITY_FILE_NAME);
        String uuid = FileUtils.readFile(identityFile);
        // When DeviceUtil.isOpsBrand is true, an ID found only at the other directory is marked
        // for copying into this brand's path.
        if (TextUtils.isEmpty(uuid) && DeviceUtil.isOpsBrand(context)) {
            File identityFileOps = new File(BROWSER_CONFIG_DIR_PATH, EXT_IDENTITY_FILE_NAME);
            uuid = FileUtils.readFile(identityFileOps);
            if (!TextUtils.isEmpty(uuid)) {
                info.addStore(STORE_EX_FILE);
            }
        }
        if (TextUtils.isEmpty(uuid) || isErrorStoredUUid(context, uuid)) {
            info.addStore(STORE_EX_FILE);
            return false;
        }
        if (uuid.equals(info.uuid)) {
            return false;
        }
        info.initSource = "exConfig";
        info.uuid = uuid;
        return true;
    }

    private static String generateRandomUuid() {
        // Returns the MD5 hex checksum of a random UUID string.
        return MD5Utils.checkSum(UUID.randomUUID().toString());
    }

    private static void generateUuid(final Context context, @NonNull IdentityInfo info) {
        info.type = "create";
        info.initSource = "create";
        info.addStore(STORE_EX_FILE);
        info.addStore(STORE_PREF);
        // Android 10 and later: the DUID is fetched synchronously only off the main thread,
        // because getHeytapId throws when sync is requested on the main looper.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            boolean isInMainThread = isMainThread();
            String oaid = HeytapIdUtil.getHeytapId(context, HeytapIdUtil.DUID, !isInMainThread);
            // With no DUID, the OUID or else a random UUID is used, and the result is marked as
            // temporary.
            if (TextUtils.isEmpty(oaid)) {
                oaid = HeytapIdUtil.getHeytapId(context, HeytapIdUtil.OUID, !isInMainThread);
                if (TextUtils.isEmpty(oaid)) {
                    oaid = UUID.randomUUID().toString();
                }
                info.forceNonStore = true;
            }
            // For example, a DUID of "abc" gives the MD5 of "8877&abc&7788", so the same DUID
            // always yields the same ID.
            info.uuid = MD5Utils.checkSum(String.format(Locale.US, "%s&%s&7788", "8877", oaid));
        } else {
            String clientId = ClientIdUtils.getClientId(context);
            String androidId = PhoneUtils.getAndroidId(context);
            // Below Android 10 the ID is the MD5 of clientId, androidId and a fixed suffix joined
            // by '&'.
            info.uuid = MD5Utils.checkSum(String.format(Locale.US, "%s&%s&7788", clientId, androidId));
        }
    }

    private static void statUuid(Context context, IdentityUtil.IdentityInfo info) {
        // the call stack is only collected for newly created ids
        if (!"load".equalsIgnoreCase(info.type)) {
            StackTraceElement[] ste = Thread.currentThread().getStackTrace();
            StringBuilder sb = new StringBuilder("Call Stack:\n");
            for (StackTraceElement e : ste) {
                sb.append("\tat ");
                sb.append(e);
                sb.append("\n");
            }
            info.stack = sb.toString();
        }

        IStatCallback cb = sCallback;
        if (cb != null) {
            cb.onIdentityStat(context, info);
        }
    }

    /**
     * Tries Process.isIsolated by reflection first. If that fails, creating a temp file in the
     * cache dir is used as a probe, and failure to create it counts as isolated.
     */
    private static boolean isIsolated(@NonNull Context context) {
        try {
            Class<?> clzProcess = android.os.Process.class;
            //noinspection ConstantConditions
            return Boolean.valueOf(clzProcess.getMethod("isIsolated").invoke(null).toString());
        } catch (Throwable ignore) {
        }
        try {
            File tempFile = File.createTempFile("test_isolated", ".tmp", context.getCacheDir());
            //noinspection ResultOfMethodCallIgnored
            tempFile.delete();
            return false;
        } catch (Throwable ignore) {
            return true;
        }
    }

    private static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void setStatCallback(IStatCallback cb) {
        sCallback = cb;
    }

    public interface IStatCallback {
        void onIdentityStat(Context context, IdentityInfo info);
    }

    public static class IdentityInfo {
        public String type;
        public String initBy;
        public String initSource;
        public String uuid;
        public String stack;
        public boolean forceNonStore;
        /**
         * Bit set of the stores that are missing or stale and must be rewritten with uuid.
         */
        private @Stores
        int stores = 0;

        private void addStore(@Stores int store) {
            stores = stores | store;
        }

        private boolean shouldStoreTo(@Stores int store) {
            // Checks that every bit of store is set: with stores at 3, shouldStoreTo(2) is true
            // because 3 & 2 equals 2.
            return (stores & store) == store;
        }
    }
}
