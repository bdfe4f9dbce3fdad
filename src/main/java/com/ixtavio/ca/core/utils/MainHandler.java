/*
 * Provides a main-looper Handler that catches any throwable from a dispatched message, logs it and
 * reports it as stat 14 and an error event, instead of letting it propagate. execute runs a task
 * at once when already on the main thread, and otherwise posts it through that handler.
 */
package com.ixtavio.ca.core.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ixtavio.ca.core.innerapi.utils.FeedUtilities;
import com.ixtavio.ca.core.innerapi.utils.Stat;
import com.ixtavio.ca.core.innerapi.utils.obus.TecOBusStat;
import com.ixtavio.ca.core.innerapi.utils.obus.bean.ErrorOBusStatObject;
import com.ixtavio.cmn.an.logan.LogTool;

/**
 * 主线程Handler
 */
public abstract class MainHandler {
    private static final String TAG = "MainHandler";

    /**
     * Because the catch wraps super.dispatchMessage, every callback posted here, including delayed
     * timeouts, has its exceptions caught and reported.
     */
    public static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper()){
        @Override
        public void dispatchMessage(Message msg) {
            try {
                super.dispatchMessage(msg);
            } catch (Throwable e) {
                LogTool.w(TAG, "FeedWarn dispatchMessage : ", e);
                String errMsg = FeedUtilities.getExceptionMessage(e);
                Stat.newStat(null, 14)
                        .putStatType(TAG)
                        .putStatMsg(errMsg)
                        .setReportForce(true)
                        .fire();
                TecOBusStat.getInstance(null).track(new ErrorOBusStatObject.Builder().setOccurClass(TAG).setOccurMethod("dispatchMessage").setErrorMsg(errMsg).setCallTrace(e).build());
            }
        }
    };


    /**
     * 提交任务到主线程
     */
    public static void execute(final Runnable task) {
        if (task == null) {
            return;
        }
        // On the main thread the task runs synchronously and finishes before execute returns. From
        // other threads it is queued and runs later, in posting order.
        if (Looper.myLooper()==Looper.getMainLooper()){
            task.run();
        }else{
            MAIN_HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    task.run();
                }
            });

        }
    }

    /**
     * 获取主线程Handler
     */
    public static Handler handler() {
        return MAIN_HANDLER;
    }
}
