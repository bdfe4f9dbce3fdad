/*
 * Provides one background Handler whose dispatch catches any Throwable from a posted callback, so
 * a failing callback does not end its thread. The error is logged as a warning and reported twice:
 * as a forced stat carrying the stack trace text, and as an error tracking object naming this
 * class and method.
 */
package com.ixtavio.ca.core.innerapi.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;

import com.ixtavio.ca.core.innerapi.utils.obus.TecOBusStat;
import com.ixtavio.ca.core.innerapi.utils.obus.bean.ErrorOBusStatObject;
import com.ixtavio.cmn.an.logan.LogTool;

/**
 * feed sdk 回调处理器 用于防止接口回调引发的崩溃
 *
 */
public abstract class CallbackHandler {


    public static final Handler ASYNC_HANDLER;

    static {
        // Started once when the class loads; everything posted through handler() runs serially on
        // this single background-priority thread.
        HandlerThread feedHandlerThread = new HandlerThread("FeedCallbackHandler", Process.THREAD_PRIORITY_BACKGROUND);
        feedHandlerThread.start();
        ASYNC_HANDLER = new Handler(feedHandlerThread.getLooper()) {
            @Override
            public void dispatchMessage(Message msg) {
                try {
                    super.dispatchMessage(msg);
                } catch (Throwable throwable) {
                    LogTool.w(TAG, "FeedWarn dispatchMessage : ", throwable);
                    String stackTrace = FeedUtilities.getExceptionMessage(throwable);
                    Stat.newStat(null, 12).putStatMsg(stackTrace).setReportForce(true).fire();
                    TecOBusStat.getInstance(null)
                            .track(new ErrorOBusStatObject.Builder().setOccurClass(TAG).setOccurMethod("dispatchMessage").setErrorMsg(stackTrace).setCallTrace(throwable).build());
                }
            }
        };
    }

    public static Handler handler() {
        return ASYNC_HANDLER;
    }


/**
 * A compile-time constant, so the static block above can read it despite the later declaration.
 */
private static final String TAG = "CallbackHandler";
}
