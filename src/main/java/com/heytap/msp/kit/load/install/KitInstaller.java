/*
 * Loads a kit APK stored under the app's files directory into its own class loader, resources and
 * context, and reports file digests of the kit at most about once a day. loadKit first asks
 * KitSyncSdk.checkPerm, then derives the APK, odex and ABI-specific native library paths from
 * getKitDir and getKitApkPath, queues a report through reportIfDue, and finally builds a
 * KitClassLoader, Resources and a KitContext into a Kit. Results come back as a Triple of status
 * code, message and kit: 0 on success, and 7000, 7001 or 7002 on failure. The remaining static
 * helpers cover install checks, copying, MD5 hashing and recursive deletion.
 */
package com.heytap.msp.kit.load.install;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Build;

import com.heytap.msp.kit.load.loader.KitClassLoader;
import com.heytap.msp.kit.load.sdk.Kit;
import com.heytap.msp.kit.load.sdk.KitContext;
import com.heytap.msp.syncload.KitSyncSdk;
import com.heytap.msp.syncload.base.FileDigest;
import com.heytap.msp.syncload.base.KitInfo;
import com.heytap.msp.syncload.impl.Triple;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class KitInstaller {

    /**
     * Runs queued report tasks one at a time in submission order, so two due reports never hash
     * files at the same moment.
     */
    private static final ExecutorService REPORT_EXECUTOR = Executors.newSingleThreadExecutor();

    public static Triple<Integer, String, Kit> loadKit(Context context, String kitName, int versionCode) {
        // The Triple's first value is read as the permission verdict; its third value is a message
        // reused both in the 7001 failure and in the success text.
        Triple triple = KitSyncSdk.checkPerm(context, kitName);
        if (!(Boolean) triple.first) {
            return Triple.create(7001, (String) triple.third, null);
        }

        String kitApkPath = getKitApkPath(context, kitName, versionCode);

        String kitDir = getKitDir(context, kitName, versionCode);

        String kitODexDir = kitDir + File.separatorChar + "KitODex";

        final String kitLibStoreDir;
        // The bitness comes from the host app's native library directory, so KitLib64 or KitLib32
        // follows the ABI the app runs under, not every ABI the device supports.
        if (isAbi64Bit(context)) {
            kitLibStoreDir = getKitDir(context, kitName, versionCode)
                    + File.separatorChar + "KitLib64";
        } else {
            kitLibStoreDir = getKitDir(context, kitName, versionCode)
                    + File.separatorChar + "KitLib32";
        }

        // 收集管控信息并上报
        reportIfDue(context, kitName, versionCode, kitApkPath, kitLibStoreDir);

        try {
            // The host's class loader is the parent, so classes the host already has are resolved
            // through it.
            KitClassLoader classLoader = new KitClassLoader(kitApkPath,
                    kitODexDir, kitLibStoreDir, context.getClassLoader());

            PackageManager packageManager = context.getPackageManager();
            // Returns null when the APK is missing or cannot be parsed, which maps to code 7000.
            PackageInfo pkgInfo = packageManager.getPackageArchiveInfo(kitApkPath, PackageManager.GET_META_DATA);
            if (pkgInfo == null) {
                return Triple.create(7000, "get kit package info fail", null);
            }

            ApplicationInfo appInfo = pkgInfo.applicationInfo;
            // getResourcesForApplication reads resources from these paths, so both must point at
            // the kit APK.
            appInfo.sourceDir = kitApkPath;
            appInfo.publicSourceDir = kitApkPath;
            Resources res = packageManager.getResourcesForApplication(appInfo);
            AssetManager assets = res.getAssets();

            KitContext kitContext = new KitContext(context, classLoader, res, assets);

            Kit kit = new Kit(context, classLoader, kitContext, kitName, versionCode);
            return Triple.create(0, "load success_" + (String) triple.third, kit);
        } catch (Throwable ex) {
            ex.printStackTrace();
            return Triple.create(7002, ex.getMessage(), null);
        }

    }

    /**
     * 收集管控信息上报（一天一次）
     */
    public static void reportIfDue(Context context, String kitName, int kitVersionCode, String kitApkPath, String kitLibStoreDir) {
        // Mode 0 is private mode; a missing timestamp reads as 0, so the very first call is always
        // due.
        final SharedPreferences sp = context.getSharedPreferences("Kit_Load_SDK", 0);
        long lastReportTime = sp.getLong("lastReportTime", 0L);
        final long currentTimeMillis = System.currentTimeMillis();
        // one day in milliseconds
        if ((currentTimeMillis - lastReportTime) > 86400L * 1000L) {
            // Due calls share one single-thread executor, so file hashing stays off the
            // caller's thread.
            REPORT_EXECUTOR.execute(() -> {
                // Checked again on the executor because several callers may queue tasks before the
                // first one stores the timestamp; once it does, the later queued tasks see the new
                // time and skip.
                if ((System.currentTimeMillis() - sp.getLong("lastReportTime", 0L)) > 86400L * 1000L) {
                    collectAndReport(kitName, kitVersionCode, kitApkPath, kitLibStoreDir, context, sp);
                }
            });
        }
    }

    public static void collectAndReport(String kitName, int kitVersionCode, String kitApkPath, String kitLibStoreDir,
                                        Context context, SharedPreferences sp) {
        KitInfo kitInfo = new KitInfo();
        kitInfo.setKitName(kitName);
        kitInfo.setKitVersionCode(kitVersionCode);
        String apkMd5 = computeMd5(new File(kitApkPath));
        kitInfo.setKitMD5(apkMd5);

        final ArrayList<FileDigest> fileDigestList = new ArrayList<>();
        final File libFile = new File(kitLibStoreDir);
        String libPrefixPath = "lib" + File.separator;
        if (isAbi64Bit(context)) {
            // Takes the device's first supported ABI of the matching bitness as the path segment.
            libPrefixPath += Build.SUPPORTED_64_BIT_ABIS[0];
        } else {
            libPrefixPath += Build.SUPPORTED_32_BIT_ABIS[0];
        }
        // listFiles is null when the directory is missing or not a directory; then no digest list
        // is set on the KitInfo.
        if (libFile.listFiles() != null) {
            for (File file : libFile.listFiles()) {
                FileDigest fileDigest = new FileDigest();
                final String libFullPath = libPrefixPath + File.separator + file.getName();
                fileDigest.setFilePath(libFullPath);
                // A subdirectory entry gets a null MD5, because computeMd5 only hashes regular
                // files.
                final String libMd5 = computeMd5(file);
                fileDigest.setFileMD5(libMd5);
                fileDigestList.add(fileDigest);
            }
            kitInfo.setFileDigest(fileDigestList);
        }

        sp.edit().putLong("lastReportTime", System.currentTimeMillis()).apply();

        KitSyncSdk.reportKitInfo(context, kitInfo);
    }



    public static String getKitRootDir(Context context) {
        // The full layout is
        // <filesDir>/Kit/<kitName>/<versionCode>/KitFile/<kitName>_<versionCode>.apk, for example
        // Kit/foo/3/KitFile/foo_3.apk.
        return context.getFilesDir().getAbsolutePath() + File.separatorChar + "Kit";
    }

    public static String getKitDir(Context context, String kitName, int versionCode) {
        return getKitRootDir(context) + File.separatorChar + kitName + File.separatorChar + versionCode;
    }

    public static String getKitApkPath(Context context, String kitName, int versionCode) {
        return getKitDir(context, kitName, versionCode) +
                File.separatorChar + "KitFile" + File.separatorChar +
                kitName + "_" + versionCode + ".apk";
    }

    public static boolean fileExists(String path) {
        return new File(path).exists();
    }


    /**
     * Only checks that the version directory and the APK exist, not what the APK contains.
     */
    public static boolean isInstalled(Context context, String kitName, int versionCode) {
        String kitDir = getKitDir(context, kitName, versionCode);
        String kitApkPath = getKitApkPath(context, kitName, versionCode);
        return fileExists(kitDir) && fileExists(kitApkPath);
    }

    /**
     * Replaces any existing target and creates missing parent directories; every failure returns
     * false instead of throwing, and a copy that fails partway leaves a partly written target.
     */
    public static boolean copyFile(String sourcePath, String targetPath) {
        final File from = new File(sourcePath);
        final File to = new File(targetPath);
        try {
            if (!from.exists()) {
                return false;
            }

            if (to.exists()) {
                if (!to.delete()) {
                    return false;
                }
            }

            if (to.getParentFile() != null && !to.getParentFile().exists() && !to.getParentFile().mkdirs()) {
                return false;
            }

            if (!to.createNewFile()) {
                return false;
            }
        } catch (IOException e) {
            return false;
        }
        try (OutputStream os = new FileOutputStream(to); InputStream is = new FileInputStream(from)) {
            return copyStream(is, os);
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean makeDirs(String path) {
        return new File(path).mkdirs();
    }

    /**
     * Copies in 48 KB chunks until read returns 0 or -1; the caller owns the streams and closes
     * them, as copyFile does with try-with-resources.
     */
    public static boolean copyStream(InputStream in, OutputStream out) {
        try {
            byte[] buffer = new byte[1024 * 48];
            int read = in.read(buffer);
            while (read > 0) {
                out.write(buffer, 0, read);
                read = in.read(buffer);
            }
            out.flush();
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    // 计算给定文件的md5值
    public static String computeMd5(File file) {
        // Returns null for a missing path, a directory or any read or digest error, so callers
        // must accept a null hash.
        if (!file.exists() || !file.isFile()) {
            return null;
        }
        byte[] buffer = new byte[1024];
        int len;
        try (FileInputStream input = new FileInputStream(file)) {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            while ((len = input.read(buffer, 0, 1024)) != -1) {
                messageDigest.update(buffer, 0, len);
            }
            byte[] hashBytes = messageDigest.digest();
            // Create Hex String
            BigInteger bigInt = new BigInteger(1, hashBytes);
            String md5Str = bigInt.toString(16);
            final int zeroCount = 32 - md5Str.length();
            final StringBuilder builder = new StringBuilder(md5Str);
            if(zeroCount > 0) {
                for (int i=0; i<zeroCount; i++) {
                    builder.insert(0, '0');
                }
            }
            return builder.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Uses the last segment of nativeLibraryDir: "/data/app/x/lib/arm64" gives "arm64" and returns
     * true, while "arm" returns false.
     */
    public static boolean isAbi64Bit(Context context) {
        String nativeLibraryDir = context.getApplicationInfo().nativeLibraryDir;
        int i = nativeLibraryDir.lastIndexOf(File.separator);
        String abi = nativeLibraryDir.substring(i + 1);
        return "arm64".equals(abi)
                || "x86_64".equals(abi)
                || "mips64".equals(abi);
    }

    /**
     * A path that does not exist counts as deleted; the first child that fails to delete stops the
     * walk and leaves the rest of the tree in place.
     */
    public static boolean deleteRecursively(File fileOrDirectory) {
        if(!fileOrDirectory.exists()) {
            return true;
        }
        if (fileOrDirectory.listFiles() != null) {
            for (File child : fileOrDirectory.listFiles()) {
                if(child.isDirectory()) {
                    if(!deleteRecursively(child)) {
                        return false;
                    }
                } else if (child.isFile()) {
                    if(!child.delete()) {
                        return false;
                    }
                }
            }
        }

        return fileOrDirectory.delete();
    }

}
