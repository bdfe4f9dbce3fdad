/*
 * Offers one process-wide Handler backed by a single background-priority HandlerThread, so
 * everything posted to it runs serially off the main thread. Any throwable from a message is
 * caught in dispatchMessage, logged and reported as a forced stat and an error event. One failing
 * task therefore does not end the thread, and later messages still run.
 */
package com.ixtavio.ca.core.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;

import com.ixtavio.ca.core.innerapi.utils.FeedUtilities;
import com.ixtavio.ca.core.innerapi.utils.Stat;
import com.ixtavio.ca.core.innerapi.utils.obus.TecOBusStat;
import com.ixtavio.ca.core.innerapi.utils.obus.bean.ErrorOBusStatObject;
import com.ixtavio.cmn.an.logan.LogTool;

/**
 * 单线程异步Handler
 */
public abstract class AsyncHandler {
    private static final String TAG = "AsyncHandler";
    private static final Handler handler;

    static {
        // The thread is started during class initialisation and is never quit here, so it lives as
        // long as the process.
        HandlerThread thread = new HandlerThread("FeedAsyncHandler", Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();
        handler = new Handler(thread.getLooper()){
            @Override
            public void dispatchMessage(Message msg) {
                try {
                    super.dispatchMessage(msg);
                } catch (Throwable e) {
                    LogTool.w(TAG, "FeedWarn dispatchMessage : ", e);
                    String errMsg = FeedUtilities.getExceptionMessage(e);
                    // Stat type 12 carries the exception message, and setReportForce(true) asks
                    // for it to be reported unconditionally.
                    Stat.newStat(null, 12)
                            .putStatMsg(errMsg)
                            .setReportForce(true)
                            .fire();
                    TecOBusStat.getInstance(null).track(new ErrorOBusStatObject.Builder().setOccurClass(TAG).setOccurMethod("dispatchMessage").setErrorMsg(errMsg).setCallTrace(e).build());
                }
            }
        };
    }

    public static Handler getHandler() {
        return handler;
    }
}
