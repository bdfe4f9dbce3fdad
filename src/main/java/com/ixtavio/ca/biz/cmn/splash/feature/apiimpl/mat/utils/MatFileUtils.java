/*
 * Manages the splash material folder: it names and locates files, checks them against their MD5,
 * lists them, tracks daily LTE traffic and removes old files. Paths come from MatStoragePathTools
 * and limits come from MatConfigStore. deleteExpiredFiles removes entries older than five days,
 * then calls trimMatCache. trimMatCache deletes the oldest entries until the folder is at least
 * ten percent under the limit, measuring through getMatFolderSize so the stored total size is
 * refreshed. Most methods log and swallow exceptions, returning empty or default results.
 */
package com.ixtavio.ca.biz.cmn.splash.feature.apiimpl.mat.utils;

import android.content.Context;
import android.text.TextUtils;

import com.ixtavio.ca.biz.cmn.splash.feature.api.mat.entity.DLInfoEntity;
import com.ixtavio.cmn.an.crypt.Md5Tool;
import com.ixtavio.cmn.an.io.file.FileTool;
import com.ixtavio.cmn.an.logan.LogTool;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * mat file tools
 */
public abstract class MatFileUtils {
    /**
     * Any failure while listing or deleting is logged, and the finally block still trims the cache
     * to the configured limit.
     */
    public static void deleteExpiredFiles(Context context) {

        try {
            List<File> matFiles = listMatFiles(context);

            if (null != matFiles && matFiles.size() > 0) {

                for (File file : matFiles) {
                    // Five days in milliseconds is 432000000. An entry last modified at or before
                    // now minus that is removed, and directories are removed with their contents.
                    long reserveTime = System.currentTimeMillis() - (5 * 24 * 60 * 60 * 1000L);
                    if (file.lastModified() <= reserveTime) {
                        String filePath = file.getName();
                        boolean delResult;
                        if (file.isDirectory()) {
                            delResult = FileTool.deleteDirectory(file);
                        } else {
                            delResult = FileTool.deleteFile(file);
                        }
                        if (delResult) {
                            LogTool.d("Utils", "delete mat file success." + "file path=" + filePath);
                        } else {
                            LogTool.d("Utils", "delete mat file " + " fail." + "file path=" + filePath);
                        }
                    }

                }

            }
        } catch (Exception e) {
            LogTool.w("Utils", "", e);
        } finally {
            trimMatCache(context, MatConfigStore.getMaterialConsumptionThreshold(context));
        }
    }

    /**
     * Returns every direct entry of the storage folder, files and subfolders alike. The list is
     * empty when the folder is missing or listing fails; it is never null.
     */
    public static List<File> listMatFiles(Context context) {
        List<File> resultList = new ArrayList<File>();

        try {
            if (FileTool.isFolderExist(MatStoragePathTools.getSplashStoragePath(context))) {
                File[] fileArray = new File(MatStoragePathTools.getSplashStoragePath(context)).listFiles();
                if (fileArray != null && fileArray.length > 0) {

                    for (File file : fileArray) {
                        if (null != file) {
                            resultList.add(file);
                        }
                    }

                }
            }
        } catch (Exception e) {
            LogTool.w("Utils", "", e);
        }
        return resultList;
    }

    public static List<String> listAdFileNames(Context context) {
        List<String> ret = new ArrayList<String>();

        try {
            if (FileTool.isFolderExist(MatStoragePathTools.getSplashStoragePath(context))) {
                String[] adFiles = new File(MatStoragePathTools.getSplashStoragePath(context)).list();
                if (adFiles != null && adFiles.length > 0) {
                    for (String filePath : adFiles) {
                        // Keeps only names ending in .ad, the suffix buildFileName appends.
                        if (!TextUtils.isEmpty(filePath) && filePath.endsWith(".ad")) {
                            ret.add(filePath);
                        }
                    }
                }
            }
        } catch (Exception e) {
            LogTool.w("Utils", "", e);
        }
        return ret;
    }

    /**
     * Parses the id prefix that buildFileName writes: 12_<md5>.mp4.ad splits on underscores and
     * keeps 12. Names without an underscore and ids of zero or below are skipped. A non-numeric
     * prefix throws, which ends the loop with the ids gathered so far.
     */
    public static ArrayList<Integer> listAdFileIds(Context context) {
        ArrayList<Integer> ret = new ArrayList<Integer>();

        try {
            List<String> adFilePaths = listAdFileNames(context);
            for (String filePath : adFilePaths) {
                String[] temp = filePath.split("_");
                if (temp != null && temp.length > 1) {
                    Integer id = Integer.valueOf(temp[0]);
                    if (id != null && id > 0) {
                        ret.add(id);
                    }
                }
            }
        } catch (Exception e) {
            LogTool.w("Utils", "", e);
        }
        return ret;
    }

    /**
     * Measures the folder and stores the result as the material total size, so each call also
     * refreshes that setting.
     */
    public static long getMatFolderSize(Context context) {
        long size = FileTool.getFolderOrFileSize(MatStoragePathTools.getSplashStoragePath(context));
        MatConfigStore.setMaterialTotalSize(context, size);
        return size;
    }

    /**
     * Stored value has the form "timestamp_traffic"; traffic counts only for the current day.
     */
    public static long getDailyLteTraffic(Context context) {
        long now = System.currentTimeMillis();
        String dailyLteTraffic = MatConfigStore.getDailyLteTraffic(context);
        LogTool.d("Utils", "getDailyLteTraffic: " + dailyLteTraffic);
        // Returns -1 when nothing is stored. Returns 0 for a malformed value, a parse failure or a
        // record from an earlier day.
        if (TextUtils.isEmpty(dailyLteTraffic)) {
            return -1;
        }
        String[] split = dailyLteTraffic.split("_");
        if (split.length != 2) {
            return 0;
        }
        try {
            long time = Long.parseLong(split[0]);
            long traffic = Long.parseLong(split[1]);
            // Example: a record stamped earlier today with 500 returns 500; the same record read
            // tomorrow returns 0.
            if (isSameDay(time, now)) {
                return traffic;
            } else {
                return 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }

    public static void increaseDailyLteTraffic(Context context, long traffic) {
        long now = System.currentTimeMillis();
        // Clamps the -1 empty case to 0. A record from another day already reads as 0, so the
        // count restarts daily. Example: 500 stored today plus 300 saves now_800.
        long dailyLteTraffic = Math.max(0L, getDailyLteTraffic(context));

        String newDailyLteTraffic = now + "_" + (dailyLteTraffic + traffic);

        MatConfigStore.setDailyLteTraffic(context, newDailyLteTraffic);
        LogTool.d("Utils", "increaseDailyLteTraffic: dailyLteTraffic = " + dailyLteTraffic + ", traffic = " + traffic);
    }

    /**
     * Does nothing for a null context or for a limit of zero or less.
     */
    public static void trimMatCache(Context context, long maxSize) {
        if (null == context) {
            return;
        }
        if (maxSize <= 0) {
            return;
        }
        try {
            long matFolderSize = getMatFolderSize(context);
            // The number of bytes over the limit. Example: a 250 MB folder with a 200 MB limit
            // gives 50 MB to delete.
            long maxDeleteSize = matFolderSize - maxSize;
            if (maxDeleteSize <= 0) {
                return;
            }

            List<File> matFiles = listMatFiles(context);
            if (matFiles.isEmpty()) {
                return;
            }
            // Sorts oldest first, by last-modified time.
            Collections.sort(matFiles, new Comparator<File>() {
                @Override
                public int compare(File file1, File file2) {
                    return Long.compare(file1.lastModified(), file2.lastModified());
                }
            });
            LogTool.d("Utils", "clearMatInfo: maxDeleteSize = " + maxDeleteSize);
            for (File file : matFiles) {
                String fileName = file.getName();
                long lastModified = file.lastModified();
                long fileSize = FileTool.getFolderOrFileSize(file);
                LogTool.d("Utils", "clearMatInfo: fileName = " + fileName + ", lastModified = " + lastModified + ", size = " + fileSize);
                boolean delResult;
                if (file.isDirectory()) {
                    delResult = FileTool.deleteDirectory(file);
                } else {
                    delResult = FileTool.deleteFile(file);
                }
                if (delResult) {
                    LogTool.d("Utils", "clearMatInfo: fileName = " + fileName);
                    // Only successful deletions count. The loop stops once the deleted total
                    // exceeds the overage by a tenth of the limit. With 50 MB over and a 200 MB
                    // limit, it stops after at least 70 MB are gone, leaving at most 180 MB.
                    maxDeleteSize -= fileSize;
                    if (maxDeleteSize <= -(maxSize * 0.1)) {
                        break;
                    }
                }
            }
            // Measures again so the stored total size reflects the deletions.
            getMatFolderSize(context);
        } catch (Exception e) {
            LogTool.w("Utils", "", e);
        }

    }

    /**
     * Builds the same file name as getMatFilePath, but under the old storage folder. Both methods
     * return an empty string for a null entity or an empty URL.
     */
    public static String getOldMatFilePath(Context context, DLInfoEntity dlInfoEntity) {
        if (null == dlInfoEntity || TextUtils.isEmpty(dlInfoEntity.getUrl())) {
            return "";
        }
        String folderPath = MatStoragePathTools.getOldStoragePath(context);
        String fileName = MatFileUtils.buildFileName(dlInfoEntity);
        return folderPath + File.separator + fileName;
    }

    public static String getMatFilePath(Context context, DLInfoEntity dlInfoEntity) {
        if (null == dlInfoEntity || TextUtils.isEmpty(dlInfoEntity.getUrl())) {
            return "";
        }
        String folderPath = MatStoragePathTools.getSplashStoragePath(context);
        String fileName = MatFileUtils.buildFileName(dlInfoEntity);
        return folderPath + File.separator + fileName;
    }

    public static boolean isMp4Url(String url) {
        // The comparison ignores case, so .MP4 also matches.
        return !TextUtils.isEmpty(url) && ".mp4".equalsIgnoreCase(getFileSuffix(url));
    }

    /**
     * Example: id 7 and a URL ending in /a.mp4 give 7_, then the URL's MD5 hex, then .mp4.ad. A
     * URL with no usable suffix gives 7_<md5>.ad.
     */
    public static String buildFileName(DLInfoEntity dlInfoEntity) {
        if (null == dlInfoEntity || TextUtils.isEmpty(dlInfoEntity.getUrl())) {
            return "";
        }
        return dlInfoEntity.getId() + "_"
                + Md5Tool.md5(dlInfoEntity.getUrl())
                + getFileSuffix(dlInfoEntity.getUrl())
                + ".ad";
    }

    /**
     * Compares year, month and day of month in the default time zone, so the result for the same
     * two instants can depend on the device's zone.
     */
    public static boolean isSameDay(long t1, long t2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(t1);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(t2);
        boolean isSameDay = c1.get(Calendar.YEAR) == (c2.get(Calendar.YEAR))
                && c1.get(Calendar.MONTH) == (c2.get(Calendar.MONTH))
                && c1.get(Calendar.DATE) == (c2.get(Calendar.DATE));
        return isSameDay;
    }

    public static String getFileSuffix(String url) {
        String extStr = "";
        if (!TextUtils.isEmpty(url)) {
            try {
                // Takes everything from the last dot onward. With no dot, lastIndexOf returns -1
                // and substring throws, and the catch leaves the suffix empty. A dot followed by a
                // path separator, such as a dotted host with a path after it, also gives an empty
                // suffix.
                extStr = url.substring(url.lastIndexOf("."));
                if (extStr.indexOf('/') >= 0 || extStr.indexOf('\\') >= 0 || extStr.indexOf(File.separatorChar) >= 0) {
                    extStr = "";
                }
                if (!TextUtils.isEmpty(extStr)) {
                    LogTool.d("Utils", "suffix=" + extStr);
                }
            } catch (Exception e) {
                LogTool.w("Utils", "", e);
            }
        }
        return extStr;
    }

    /**
     * A file is valid when it exists at getMatFilePath and either the entity has no MD5 or the
     * file's MD5 equals it exactly, with case counting. A null entity or a missing file is
     * invalid.
     */
    public static boolean isMatFileValid(Context context, DLInfoEntity dlInfoEntity) {
        if (null != dlInfoEntity) {
            String storeUri = MatFileUtils.getMatFilePath(context, dlInfoEntity);
            if (FileTool.isFileExists(storeUri)) {
                String md5 = dlInfoEntity.getMd5();
                boolean isValidFile = true;
                if (TextUtils.isEmpty(md5)) {
                    LogTool.d("Utils", "isMatFileExists storeUri=" + storeUri + ",md5 is null." + "valid file.");
                    isValidFile = true;
                } else {
                    String fileMd5 = Md5Tool.md5File(storeUri);
                    if (md5.equals(fileMd5)) {
                        LogTool.d("Utils", "isMatFileExists storeUri=" + storeUri + ",md5 =file.getMd5" + ",valid file.");
                        isValidFile = true;
                    } else {
                        LogTool.d("Utils",
                                "isMatFileExists storeUri=" + storeUri + ",md5 !=file.getMd5" + ",md5=" + md5 + ",file.getMd5=" + fileMd5 + ",invalid file!!!");
                        isValidFile = false;
                    }
                }
                return isValidFile;
            }
        }
        return false;
    }
}
