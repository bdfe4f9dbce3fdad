/*
 * Manages downloaded ad material files kept in a hidden .mat folder under the ACS storage path,
 * together with a device identifier. Material paths are built from picId, an underscore, the MD5
 * of the url, the url suffix and a trailing .ad; the listing methods keep only .ad entries,
 * getAllMatPicId parses the picId back out of those names, isMatFileExists rebuilds the path to
 * check a download, and clearInvalidMatInfo deletes stale files. The identifier is cached in
 * sUUID, backed by SharePrefsUtils, and feeds generateRequestId.
 */
package com.ixtavio.acs.base.ad.api.utils;

import android.content.Context;
import android.text.TextUtils;

import com.ixtavio.acs.base.ad.api.MatStoragePathTools;
import com.ixtavio.acs.base.ad.api.entity.DLFileEntity;
import com.ixtavio.acs.base.ad.api.entity.DLInfoEntity;
import com.ixtavio.cmn.an.crypt.Md5Tool;
import com.ixtavio.cmn.an.io.file.FileTool;
import com.ixtavio.overseas.ad.api.utils.AdLogUtils;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

/**
 * @Desc 工具 Util
 */

public abstract class Utils {
    /**
     * Empty means not yet loaded; volatile so a value set on one thread is seen by others.
     */
    public static volatile String sUUID = "";

    public static void clearInvalidMatInfo(Context context) {
        // Any exception stops the scan, leaving later files in place, and is only logged.
        try {
            List files = getAllMatFile();
            if (files != null && files.size() > 0) {
                Iterator matFile = files.iterator();

                while (matFile.hasNext()) {
                    File file = (File) matFile.next();
                    long fileLastModify = file.lastModified();
                    // 432000000 ms is 5 x 24 x 3600 x 1000, so a file last modified exactly five
                    // days ago or earlier is deleted.
                    long nowTime = System.currentTimeMillis();
                    // 超过5天的物料文件视为失效
                    if (fileLastModify <= nowTime - 432000000L) {
                        String abpath = file.getName();
                        if (FileTool.deleteFile(file)) {
                            AdLogUtils.d("Utils", "delete mat file success.file path=" + abpath);
                        } else {
                            AdLogUtils.d("Utils", "delete mat file fail.file path=" + abpath);
                        }
                    }
                }
            }
        } catch (Exception e) {
            AdLogUtils.w("Utils", "", e);
        }

    }

    /**
     * The result is the uuid, an underscore, then the current time in milliseconds; it stays empty
     * when the context is null or no uuid is available.
     */
    public static String generateRequestId(Context context) {
        String requestId = "";
        if (context != null) {
            String uuid = getUUID(context);
            if (!TextUtils.isEmpty(uuid)) {
                requestId = uuid + "_" + System.currentTimeMillis();
            }
        }
        return requestId;
    }

    /**
     * The folder name starts with a dot, which hides it from default listings on Unix-like
     * systems.
     */
    public static String getAcsHiddenMaterialsFileStoragePath() {
        return MatStoragePathTools.getAcsFileStoragePath() + File.separator + ".mat";
    }

    /**
     * Never returns null: an absent folder, a failed listing (listFiles returns null) or an
     * exception all yield an empty list, and only names ending in .ad are kept.
     */
    public static List getAllMatFile() {
        ArrayList files = new ArrayList();

        try {
            if (FileTool.isFolderExist(getAcsHiddenMaterialsFileStoragePath())) {
                File[] matFileList = (new File(getAcsHiddenMaterialsFileStoragePath())).listFiles();
                if (matFileList != null && matFileList.length > 0) {
                    File[] fileArray = matFileList;
                    int length = matFileList.length;

                    for (int index = 0; index < length; ++index) {
                        File file = fileArray[index];
                        if (file != null && !TextUtils.isEmpty(file.getName()) && file.getName().endsWith(".ad")) {
                            files.add(file);
                        }
                    }
                }
            }
        } catch (Exception ex) {
            AdLogUtils.w("Utils", "", ex);
        }
        return files;
    }

    /**
     * Same filtering as getAllMatFile, but collects bare names from list().
     */
    public static List getAllMatFileName() {
        ArrayList files = new ArrayList();

        try {
            if (FileTool.isFolderExist(getAcsHiddenMaterialsFileStoragePath())) {
                String[] matFileList = (new File(getAcsHiddenMaterialsFileStoragePath())).list();
                if (matFileList != null && matFileList.length > 0) {
                    String[] nameArray = matFileList;
                    int length = matFileList.length;

                    for (int index = 0; index < length; ++index) {
                        String matFile = nameArray[index];
                        if (!TextUtils.isEmpty(matFile) && matFile.endsWith(".ad")) {
                            files.add(matFile);
                        }
                    }
                }
            }
        } catch (Exception ex) {
            AdLogUtils.w("Utils", "", ex);
        }
        return files;
    }

    public static List getAllMatPicId() {
        ArrayList picIdList = new ArrayList();

        try {
            List fileNameList = getAllMatFileName();
            Iterator iterator = fileNameList.iterator();

            while (iterator.hasNext()) {
                String fileName = (String) iterator.next();
                // For a name like 123_ab12.png.ad the text before the first underscore, 123,
                // becomes the picId; names without an underscore are skipped.
                String[] splits = fileName.split("_");
                if (splits != null && splits.length > 1) {
                    // A non-numeric prefix throws NumberFormatException, which ends the whole loop
                    // and returns only the ids collected so far.
                    Integer picId = Integer.valueOf(splits[0]);
                    if (picId != null && picId != 0) {
                        picIdList.add(picId);
                    }
                }
            }
        } catch (Exception ex) {
            AdLogUtils.w("Utils", "", ex);
        }
        return picIdList;
    }

    public static String getMaterialMD5Name(String url) {
        // MD5 of the url bytes in the platform default charset, or empty for an empty url.
        return !TextUtils.isEmpty(url) ? getMD5(url.getBytes()) : "";
    }

    public static String getSuffixFormat(String url) {
        if (!TextUtils.isEmpty(url)) {
            try {
                // A dot counts only if it comes after the last slash: a/b.mp4 gives .mp4,
                // h.com/path gives nothing because its dot precedes the slash, and b.mp4?x=1 keeps
                // the query text as .mp4?x=1.
                String suffix = url.lastIndexOf(".") > url.lastIndexOf("/") ? url.substring(url.lastIndexOf(".")) : "";
                if (!TextUtils.isEmpty(suffix)) {
                    AdLogUtils.d("Utils", "suffix=" + suffix);
                    return suffix;
                }
            } catch (Exception e) {
                AdLogUtils.w("Utils", "getSuffixFormat", e);
            }
        }
        return "";
    }

    public static String getUUID(Context context) {
        long startTime = System.currentTimeMillis();

        // Preferences are read only while the cache is empty, so after the first success later
        // calls skip disk.
        if (context != null && TextUtils.isEmpty(sUUID)) {
            sUUID = SharePrefsUtils.getUUID(context);
        }

        // If nothing was stored, a new id is made from the Md5Tool hash of a random UUID and
        // saved; with a null context setUUID skips the save, so the id lives only in memory for
        // this process.
        if (TextUtils.isEmpty(sUUID)) {
            sUUID = Md5Tool.md5(UUID.randomUUID().toString());
            SharePrefsUtils.setUUID(context, sUUID);
        }

        long endTime = System.currentTimeMillis();
        AdLogUtils.d("Utils", "getUUID " + sUUID + " costTime:" + (endTime - startTime));
        return sUUID;
    }

    public static boolean isMatFileExists(DLInfoEntity resultInfo) {
        if (resultInfo != null) {
            // Copies url, md5 and picId into a DLFileEntity so both overloads share one path
            // check.
            DLFileEntity file = new DLFileEntity();
            file.setUrl(resultInfo.getUrl());
            file.setMd5(resultInfo.getMd5());
            file.setPicId(resultInfo.getPicId());
            return isMatFileExists(file);
        } else {
            return false;
        }
    }

    public static boolean isVideoAd(String materialUrl) {
        // Case-insensitive, so A/B.MP4 counts as video.
        return !TextUtils.isEmpty(materialUrl) && ".mp4".equalsIgnoreCase(getSuffixFormat(materialUrl));
    }

    public static String getMaterialSavePath(String url, int picId) {
        // Example: url x/y.png with picId 7 gives the mat folder plus 7_, the url MD5, then
        // .png.ad, the form getAllMatPicId parses; an empty url gives an empty path.
        return !TextUtils.isEmpty(url) ? (new StringBuilder()).append(getAcsHiddenMaterialsFileStoragePath()).append(File.separator).append(picId).append("_").append(getMaterialMD5Name(url)).append(getSuffixFormat(url)).append(".ad").toString() : "";
    }

    public static String getMD5(byte[] source) {
        String md5Value;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] md5 = digest.digest(source);
            StringBuffer md5Buff = new StringBuffer();

            for (int i = 0; i < md5.length; ++i) {
                // Masking turns the signed byte into 0..255, so -1 becomes ff rather than
                // ffffffff.
                int temp = md5[i] & 255;
                // Pads values below 16 with a zero, so 10 becomes 0a and the result keeps 32 hex
                // characters.
                if (temp < 16) {
                    md5Buff.append("0");
                }

                md5Buff.append(Integer.toHexString(temp));
            }

            md5Value = md5Buff.toString();
        } catch (NoSuchAlgorithmException e) {
            AdLogUtils.w("Utils", "", e);
            md5Value = "";
        }

        return md5Value;
    }

    public static boolean isMatFileExists(DLFileEntity file) {
        if (file != null) {
            String storePath = getMaterialSavePath(file.getUrl(), file.getPicId());
            if (FileTool.isFileExists(storePath)) {
                String md5 = file.getMd5();
                // With no expected MD5, existence alone is accepted.
                if (TextUtils.isEmpty(md5)) {
                    AdLogUtils.d("Utils", "isMatFileExists storeUri=" + storePath + ",md5 is null.valid file.");
                    return true;
                } else {
                    String md5Local = Md5Tool.md5File(storePath);
                    // Case-sensitive comparison with the Md5Tool.md5File hash of the stored file;
                    // any mismatch rejects it.
                    if (md5.equals(md5Local)) {
                        AdLogUtils.d("Utils", "isMatFileExists storeUri=" + storePath + ",md5 =file.getMd5,valid file.");
                        return true;
                    } else {
                        AdLogUtils.d("Utils", "isMatFileExists storeUri=" + storePath + ",md5 !=file.getMd5,md5=" + md5 + ",file.getMd5=" + md5Local + ",invalid file!!!");
                        return false;
                    }
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
    }
}
