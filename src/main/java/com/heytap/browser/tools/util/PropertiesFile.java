/*
 * Keeps a small key/value settings file in memory as java.util.Properties and saves it through a
 * StoreProxy. For EXT_PUBLIC on Android Q and later, the proxy is a MediaStore entry under
 * Downloads; in every other case it is a plain java.io.File. Callers must call load(Context)
 * first: it fills mProps and sets mLoaded, and the context it keeps is handed to every later
 * store. Getters read only the in-memory copy. Each store call first edits mProps and then
 * rewrites the whole file through the proxy, so keys loaded earlier are written back too.
 */
package com.heytap.browser.tools.util;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.heytap.browser.tools.log.LogEx;
import com.heytap.environment.OpEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.Properties;

public class PropertiesFile {
    /**
     * Booleans are kept as these exact strings; getBooleanProperty treats any other stored text as
     * false.
     */
    public static final String FALSE = "false";
    public static final String TRUE = "true";
    public static final String TAG = "PropertiesFile";

    /**
     * Only EXT_PUBLIC changes behavior, and only on Android Q and later; the other values, and
     * EXT_PUBLIC on older releases, use the plain-file store with the folder taken as given.
     */
    public enum StoreLocation {
        INTERNAL,
        EXT_PRIVATE,
        EXT_PUBLIC
    }

    /**
     * The single in-memory copy shared by all getters and stores; load merges into it and every
     * store writes all of it.
     */
    private final Properties mProps = new Properties();
    /**
     * Set only by load; while false, both store methods throw IllegalStateException.
     */
    private boolean mLoaded = false;
    /**
     * Application context from load, passed to the proxy on every store; null until load runs.
     */
    private Context mContext;
    private StoreProxy mStoreProxy;

    /**
     * The store is picked once here and never changes. Each store checks the combined path in its
     * constructor and may throw IllegalArgumentException; NormalFileStore also creates missing
     * parent directories right away, before load is called.
     */
    public PropertiesFile(String folder, String fileName, StoreLocation location) {
        if (location == StoreLocation.EXT_PUBLIC && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            mStoreProxy = new MediaFileStore(folder, fileName);
        } else {
            mStoreProxy = new NormalFileStore(folder, fileName);
        }
    }

    /**
     * Returns whatever the store reports: the parent directory's absolute path for
     * NormalFileStore, and null for MediaFileStore.
     */
    public String getFilePath() {
        return mStoreProxy.getAbsolutePath();
    }

    /**
     * For MediaFileStore this is always false, even after a successful store.
     */
    public boolean exists() {
        return mStoreProxy.exists();
    }

    /**
     * Must run before any store method. Only the application context is kept, so this object can
     * outlive an activity. A null context is accepted: MediaFileStore then reads and writes
     * nothing, and NormalFileStore skips its permission check. Loading merges into mProps without
     * clearing it. An existing file that cannot be read leaves this unloaded, so no store rewrites
     * it with only the new keys.
     */
    public PropertiesFile load(Context context) {
        mContext = (context == null ? null : context.getApplicationContext());
        mLoaded = mStoreProxy.load(mContext, mProps);
        return this;
    }

    /**
     * A missing, empty or non-numeric value gives defaultValue, through parseInt.
     */
    public int getIntProperty(String key, int defaultValue) {
        String value = mProps.getProperty(key);
        return parseInt(value, defaultValue);
    }

    /**
     * The default is turned into its string so a missing key goes through the same comparison; the
     * check is case-sensitive, so a stored "TRUE" or "1" reads as false.
     */
    public boolean getBooleanProperty(String key, boolean defaultValue) {
        String value = mProps.getProperty(key, defaultValue ? TRUE : FALSE);
        return TRUE.equals(value);
    }

    public String getProperty(String key, String defaultValue) {
        return mProps.getProperty(key, defaultValue);
    }

    public void storeProperty(String key, int value) {
        storeProperty(key, String.valueOf(value));
    }

    public void storeProperty(String key, boolean value) {
        storeProperty(key, value ? TRUE : FALSE);
    }

    /**
     * A null or empty value deletes the key instead of storing an empty string, then the full set
     * is written out, so each call is one complete file rewrite.
     */
    public void storeProperty(String key, String value) {
        if (!mLoaded) {
            throw new IllegalStateException("properties file did not loaded");
        }
        if (value != null && value.length() > 0) {
            mProps.setProperty(key, value);
        } else {
            mProps.remove(key);
        }
        mStoreProxy.store(mContext, mProps);
    }

    /**
     * Writes once for the whole batch rather than once per key. Unlike storeProperty, a null value
     * here is stored as an empty string instead of removing the key. The loaded check comes first,
     * so even an empty map throws before load; after load, an empty or null map writes nothing.
     */
    public void storeProperties(Map<String, String> keyValues) {
        if (!mLoaded) {
            throw new IllegalStateException("properties file did not loaded");
        }
        if (keyValues == null || keyValues.isEmpty()) {
            return;
        }
        for (String key : keyValues.keySet()) {
            String value = keyValues.get(key);
            if (value == null) {
                value = "";
            }
            mProps.setProperty(key, value);
        }
        mStoreProxy.store(mContext, mProps);
    }

    /**
     * Example: "42" gives 42 and "-7" gives -7, while "4.2", " 42" or "9999999999" give
     * defaultValue because Integer.parseInt throws NumberFormatException for them.
     */
    public static int parseInt(String value, int defaultValue) {
        if (value == null || value.length() == 0) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException ignored) {
        }
        return defaultValue;
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    /**
     * Storage strategy behind PropertiesFile; the base constructor ignores its arguments, so each
     * subclass handles the path itself.
     */
    public static abstract class StoreProxy {
        public StoreProxy(String folder, String fileName) {

        }

        public abstract String getAbsolutePath();

        public abstract boolean exists();

        /**
         * Called after every change with the full property set; both stores here catch and log
         * their own failures instead of throwing.
         */
        public abstract void store(Context context, Properties properties);

        /**
         * Returns false when an existing file could not be read.
         */
        public abstract boolean load(Context context, Properties properties);
    }

    /**
     * Keeps the file as a MediaStore Files entry found by display name and relative path. mUri
     * caches the content Uri once the entry is found or created, and is cleared after any read or
     * write failure so the next call looks it up again.
     */
    public static class MediaFileStore extends StoreProxy {
        private Uri mUri;
        private String mDir;
        private String mFileName;

        /**
         * Slashes and dots in both parts become underscores so each stays one path component; e.g.
         * folder "a/b" with file "c.prop" gives relative path "Download/BrowserTools/a_b/" and
         * display name "c_prop". The empty check fails only when both parts are empty together.
         */
        public MediaFileStore(String folder, String fileName) {
            super(folder, fileName);
            String path = folder + fileName;
            if (TextUtils.isEmpty(path)) {
                throw new IllegalArgumentException("path is error");
            }
            if (!TextUtils.isEmpty(folder)) {//not allow / or .
                folder = folder.replace("/", "_").replace(".", "_");
            }
            mDir = String.format("%s/BrowserTools/%s/", Environment.DIRECTORY_DOWNLOADS, folder);
            if (!TextUtils.isEmpty(fileName)) {//not allow / or .
                fileName = fileName.replace("/", "_").replace(".", "_");
            }
            mFileName = fileName;
        }

        @Override
        public String getAbsolutePath() {
            return null;
        }

        @Override
        public boolean exists() {
            return false;
        }

        /**
         * With no context or no existing entry, nothing is read and true is returned, since there
         * is no file whose contents could be lost; only a failed read of an existing entry returns
         * false.
         */
        @Override
        public boolean load(Context context, Properties properties) {
            FileInputStream fileInputStream = null;
            if (context == null) {
                return true;
            }
            ContentResolver contentResolver = context.getContentResolver();
            if (mUri == null) {
                mUri = getUriFromMediaStore(context, false);
            }
            if (mUri == null) {
                return true;
            }

            try {
                // The AutoCloseInputStream takes over the descriptor, so closing the stream in
                // finally also closes the descriptor.
                ParcelFileDescriptor fileDescriptor = contentResolver.openFileDescriptor(mUri, "r");
                fileInputStream = new ParcelFileDescriptor.AutoCloseInputStream(fileDescriptor);
                properties.load(fileInputStream);
            } catch (Throwable th) {
                LogEx.d(TAG, th, "load error: ");
                mUri = null;
                return false;
            } finally {
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return true;
        }

        /**
         * Unlike load, this creates the entry when it is missing (create = true). Mode "rwt"
         * truncates the old content, so the new text fully replaces it.
         */
        @Override
        public void store(Context context, Properties properties) {
            FileOutputStream fileOutputStream = null;
            if (context == null) {
                return;
            }
            ContentResolver contentResolver = context.getContentResolver();
            if (mUri == null) {
                mUri = getUriFromMediaStore(context, true);
            }
            if (mUri == null) {
                return;
            }

            try {
                ParcelFileDescriptor fileDescriptor = contentResolver.openFileDescriptor(mUri, "rwt");
                fileOutputStream = new ParcelFileDescriptor.AutoCloseOutputStream(fileDescriptor);
                properties.store(fileOutputStream, "");
            } catch (Throwable th) {
                LogEx.d(TAG, th, "store error: ");
                // Dropping the cached Uri makes the next store query for the entry again and, if
                // needed, insert it.
                mUri = null;
            } finally {
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }


        /**
         * Looks up an existing entry first; only when none exists and create is true does it
         * insert a new text entry under mDir, returning null if the insert throws.
         */
        public Uri getUriFromMediaStore(Context context, boolean create) {
            if (context == null) {
                return null;
            }

            ContentResolver contentResolver = context.getContentResolver();
            Uri uri = getFileUriByDirAndFileName(contentResolver);
            if (uri != null) {
                return uri;
            }
            if (!create) {
                return null;
            }

            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.Files.FileColumns.DISPLAY_NAME, mFileName);
            contentValues.put(MediaStore.Files.FileColumns.MIME_TYPE, "text/*");
            contentValues.put(MediaStore.Files.FileColumns.RELATIVE_PATH, mDir);
            try {
                uri = contentResolver.insert(MediaStore.Files.getContentUri("external"), contentValues);
            } catch (Throwable th) {
                LogEx.d(TAG, th, "insert error: ");
                return null;
            }
            return uri;
        }

        /**
         * Matches DISPLAY_NAME and relative_path exactly, takes the first row's _id and appends it
         * to the external Files content Uri; a query error, no rows or an empty id give null.
         */
        private Uri getFileUriByDirAndFileName(ContentResolver contentResolver) {
            Cursor cursor = null;
            try {
                String where = String.format("%s=? AND %s=?",
                        MediaStore.Files.FileColumns.DISPLAY_NAME, "relative_path");
                cursor = contentResolver.query(MediaStore.Files.getContentUri("external"), null, where,
                        new String[]{mFileName, mDir}, null);
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    String id = cursor.getString(cursor.getColumnIndex("_id"));
                    if (!TextUtils.isEmpty(id)) {
                        return MediaStore.Files.getContentUri("external")
                                .buildUpon().appendPath(id).build();
                    }
                }
            } catch (Throwable e) {
                LogEx.d(TAG, e, "query error: ");
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
            return null;
        }
    }

    /**
     * Stores the file directly at folder + separator + fileName; the context is used only for the
     * permission check in load.
     */
    public static class NormalFileStore extends StoreProxy {
        private final File mDir;
        private final File mFile;

        /**
         * The parent is everything before the last separator, so slashes inside fileName shift it:
         * folder "/data/x" with "sub/a.prop" gives file "/data/x/sub/a.prop" and directory
         * "/data/x/sub". The mkdirs result is not checked; a failure shows up later as a read or
         * write error.
         */
        public NormalFileStore(String folder, String fileName) {
            super(folder, fileName);
            String path = folder + File.separator + fileName;
            if (TextUtils.isEmpty(path) || TextUtils.equals(File.pathSeparator, path)) {
                throw new IllegalArgumentException("path is error");
            }
            String dirPath = path.substring(0, path.lastIndexOf(File.separator));
            mDir = new File(dirPath);
            if (!mDir.exists()) {
                mDir.mkdirs();
            }

            mFile = new File(path);
        }

        @Override
        public String getAbsolutePath() {
            return mDir.getAbsolutePath();
        }

        @Override
        public boolean exists() {
            return mFile.exists();
        }

        /**
         * When a context is given and the permission check fails, the file is not read and true is
         * returned, so the instance counts as loaded with whatever mProps already held.
         */
        @Override
        public boolean load(Context context, Properties properties) {
            if (context != null && !hasWriteStoragePermission(context)) {
                return true;
            }
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(mFile);
                properties.load(fis);
            } catch (Throwable th) {
                // Any read failure, including a missing file, lands here.
                LogEx.d(TAG, th, "load error: ");
                // A missing file has nothing to lose.
                return !mFile.exists();
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return true;
        }

        /**
         * FileOutputStream truncates the existing file, and every failure is only logged, so the
         * caller cannot tell whether the write happened.
         */
        @Override
        public void store(Context context, Properties properties) {
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(mFile);
                properties.store(fos, "");
            } catch (Throwable th) {
                LogEx.d(TAG, th, "store error: ");
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        /**
         * When OpEnvironment reports -1 for the directory's path, no permission is required;
         * otherwise this process's own pid and uid must hold WRITE_EXTERNAL_STORAGE.
         */
        private boolean hasWriteStoragePermission(Context context) {
            int volumeType = OpEnvironment.getPathVolumeType(context, mDir.getPath());
            if (volumeType == -1) {
                return true;
            }
            int uid = android.os.Process.myUid();
            int pid = android.os.Process.myPid();
            return context.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, pid, uid)
                    == PackageManager.PERMISSION_GRANTED;
        }
    }
}
