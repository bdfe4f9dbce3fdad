/*
 * Static entry point that forwards logging, level and upload calls to one shared ILog created by
 * init. Until init has run, each forwarding method is a silent no-op because sILog is null. The
 * switch methods go straight to the BuriedPointSwitch, TouristMode and DebugSwitch static flags,
 * so they work before init. Log calls take a tag plus a string, a string and Throwable, a single
 * object, or a varargs array, and the array forms reach ILog's *Array methods.
 */
package com.ixtavio.cmn.an.logan;

import android.content.Context;

import com.ixtavio.cmn.an.logan.api.IUploaderListener;
import com.ixtavio.cmn.an.logan.api.LogInitParams;
import com.ixtavio.cmn.an.logan.api.UploadParams;
import com.ixtavio.cmn.an.logan.apiimpl.BuriedPointSwitch;
import com.ixtavio.cmn.an.logan.apiimpl.DebugSwitch;
import com.ixtavio.cmn.an.logan.apiimpl.ILog;
import com.ixtavio.cmn.an.logan.apiimpl.LogImpl;
import com.ixtavio.cmn.an.logan.apiimpl.TouristMode;

/**
 * 日志工具类
 */
public abstract class LogTool {

    /**
     * Null until the first init. Volatile so that threads doing the unsynchronized null checks in
     * init and in the forwarders see the published instance.
     */
    public volatile static ILog sILog;
    /**
     * Empty array used only as the monitor for init's double-checked creation of sILog.
     */
    public static final byte[] LOCK = new byte[0];

    public static void d(String tag, String content, Throwable tr) {
        if (sILog != null) {
            sILog.debug(tag, content, tr);
        }
    }

    /**
     * 针对数组类型的日志打印
     */
    public static void dArray(String tag, Object... args) {
        // Calling dArray(tag) with no extra arguments still passes an empty array, not null.
        if (sILog != null) {
            sILog.debugArray(tag, args);
        }
    }

    public static void e(String tag, String content) {
        if (sILog != null) {
            sILog.error(tag, content);
        }
    }

    /**
     * 针对数组类型的日志打印
     */
    public static void eArray(String tag, Object... args) {
        if (sILog != null) {
            sILog.errorArray(tag, args);
        }
    }

    public static void i(String tag, String content, Throwable tr) {
        if (sILog != null) {
            sILog.info(tag, content, tr);
        }
    }

    /**
     * 针对数组类型的日志打印
     */
    public static void iArray(String tag, Object... args) {
        if (sILog != null) {
            sILog.infoArray(tag, args);
        }
    }

    /**
     * Throws NullPointerException for null params before touching any state. Only the first call
     * builds the LogImpl, and later calls, even with different params, are ignored. sILog is
     * assigned before LogImpl.init runs, so a concurrent log call may reach the instance early.
     * LogImpl drops such calls while its initialized flag is still false.
     */
    public static void init(LogInitParams initParams) {
        if (initParams == null) {
            throw new NullPointerException("initParams is null.");
        }

        if (sILog == null) {
            synchronized (LOCK) {
                if (sILog == null) {
                    sILog = new LogImpl();
                    // If LogImpl.init catches an exception, sILog stays set but uninitialized. No
                    // later init call replaces it, so logging stays off for the process.
                    sILog.init(initParams);
                }
            }
        }
    }

    /**
     * 埋点日志开关
     */
    public static void setLogBuriedPointSwitch(boolean anSwitch) {
        BuriedPointSwitch.setBuriedPointSwitch(anSwitch);
    }

    /**
     * 游客模式开关，初始状态默认是关闭的
     */
    public static void setTouristModeSwitch(Context context, boolean anSwitch) {
        TouristMode.setTouristModeSwitch(context, anSwitch);
    }
    /**
     * Holds LogTool's class lock as well as TouristMode's own, and only passes the context
     * through.
     */
    public synchronized static boolean getTouristModeSwitch(Context context) {
        return TouristMode.getTouristModeSwitch(context);
    }

    /**
     * 可以开启控制台DEBUG级别日志
     */
    public static void enableDebug() {
        DebugSwitch.enable();
    }

    public static void setConsoleLogLevel(int level) {
        if (sILog != null) {
            sILog.setConsoleLogLevel(level);
        }
    }

    public static void setFileLogLevel(int level) {
        if (sILog != null) {
            sILog.setFileLogLevel(level);
        }
    }

    public static void tryUpload(UploadParams uploadParams, IUploaderListener uploaderListener) {
        if (sILog != null) {
            sILog.tryUpload(uploadParams, uploaderListener);
        }
    }

    public static void w(String tag, Object o) {
        if (sILog != null) {
            sILog.warn(tag, o);
        }
    }

    public static void w(String tag, String content, Throwable tr) {
        if (sILog != null) {
            sILog.warn(tag, content, tr);
        }
    }

    /**
     * 针对数组类型的日志打印
     */
    public static void wArray(String tag, Object... args) {
        if (sILog != null) {
            sILog.warnArray(tag, args);
        }
    }

    public static void e(String tag, String content, Throwable tr) {
        if (sILog != null) {
            sILog.error(tag, content, tr);
        }
    }

    public static void e(String tag, Object o) {
        if (sILog != null) {
            sILog.error(tag, o);
        }
    }

    public static void d(String tag, String content) {
        if (sILog != null) {
            sILog.debug(tag, content);
        }
    }

    public static void i(String tag, String content) {
        if (sILog != null) {
            sILog.info(tag, content);
        }
    }

    public static void w(String tag, String content) {
        if (sILog != null) {
            sILog.warn(tag, content);
        }
    }
}
