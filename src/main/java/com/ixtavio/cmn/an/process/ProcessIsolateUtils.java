/*
 * Derives a per-process isolation flag and uses it to give SharedPreferences names, database names
 * and directory paths a separate copy per process. The multi-process switch is set once. Until it
 * is set, or while it is false, every name passes through unchanged. The flag comes from the
 * current process name supplied by ProcessCacheUtils.
 */
package com.ixtavio.cmn.an.process;

import android.content.Context;
import android.text.TextUtils;

import com.ixtavio.cmn.an.logan.LogTool;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class ProcessIsolateUtils {

    /**
     * Stays null until supportMultiProcess is first called, and a null value counts as
     * single-process.
     */
    public static AtomicBoolean mSupportMultiProcess;

    /**
     * 兼容多进程架构，设置多进程开关，true多进程架构，false单进程架构
     */
    public static synchronized void supportMultiProcess(boolean support) {
        // The first call wins; later calls are ignored, even with a different value.
        if (mSupportMultiProcess != null) {
            LogTool.i("ProcessSwitchUtils", "already set supportMultiProcess switch!");
            return;
        }
        if (mSupportMultiProcess == null) {
            mSupportMultiProcess = new AtomicBoolean(support);
        }
        LogTool.i("ProcessSwitchUtils", "supportMultiProcess=" + support);
    }

    /**
     * 是否是多进程架构
     */
    public static synchronized boolean isSupportMultiProcess() {
        return mSupportMultiProcess != null && mSupportMultiProcess.get();
    }

    /**
     * 获取进程隔离标识
     */
    public static synchronized String getIsolateFlag(Context context) {
        if (!isSupportMultiProcess()) {
            return "";
        }

        String curProcessName = ProcessCacheUtils.getCurrentProcessName(context);
        if (TextUtils.isEmpty(curProcessName)) {
            return "";
        }

        // For "com.app:push" the flag is "push". For "com.app:a:b" it is only "a".
        String[] processSplit = curProcessName.split(":");
        String isolateFlag;
        if (processSplit != null && processSplit.length >= 2) {
            isolateFlag = processSplit[1];
        } else {
            // A process name without a colon gives "" when it is the main process. Otherwise dots
            // become underscores, so "com.other.proc" becomes "com_other_proc".
            if (TextUtils.equals(curProcessName, ProcessCacheUtils.getMainProcessName(context))) {
                isolateFlag = "";
            } else {
                isolateFlag = curProcessName.replace(".", "_");
            }
        }
        return isolateFlag;
    }

    /**
     * 获取进程隔离的SharedPreferences名称
     */
    public static synchronized String getIsolateSpName(Context context, String sp) {
        String spName = sp;
        if (TextUtils.isEmpty(spName)) {
            return spName;
        }

        String isolateFlag = getIsolateFlag(context);
        if (!TextUtils.isEmpty(isolateFlag)) {
            // The flag is a prefix: "settings" in process "com.app:push" becomes "push_settings".
            // A null or empty input is returned as it is.
            spName = isolateFlag + "_" + spName;
        }
        return spName;
    }

    /**
     * 获取进程隔离的DB名称
     */
    public static synchronized String getIsolateDbName(Context context, String dbName) {
        String dbFileName = dbName;
        if (TextUtils.isEmpty(dbFileName)) {
            return dbFileName;
        }

        String isolateFlag = getIsolateFlag(context);
        if (!TextUtils.isEmpty(isolateFlag)) {
            dbFileName = isolateFlag + "_" + dbFileName;
        }
        return dbFileName;
    }

    /**
     * 获取进程隔离的文件目录名称
     */
    public static synchronized String getIsolateFileDirPath(Context context, String dirPath) {
        String filePath = dirPath;
        if (TextUtils.isEmpty(filePath)) {
            return filePath;
        }

        String isolateFlag = getIsolateFlag(context);
        if (!TextUtils.isEmpty(isolateFlag)) {
            // Here the flag is appended as a subdirectory: "/data/x" becomes "/data/x/push".
            filePath = filePath + File.separator + isolateFlag;
        }
        return filePath;
    }

}
