/*
 * Starts one background HandlerThread when the class loads and hands out a Handler bound to its
 * Looper, so all posted work runs in order on that single shared thread.
 */
package com.ixtavio.monitor.third.handler;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.ixtavio.cmn.an.logan.LogTool;

public class MonitorExecutor {
    private static final Handler handler;

    static {
        HandlerThread handlerThread = new HandlerThread("MonitorThread", 10);
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper()) {

            @Override // android.os.Handler
            public void dispatchMessage(Message message) {
                // Any Throwable thrown by a message is logged and swallowed, so one failing task
                // does not end the looper and block later messages.
                try {
                    super.dispatchMessage(message);
                } catch (Throwable e) {
                    LogTool.w("MonitorHandler", "MonitorWarn dispatchMessage : ", e);
                }
            }
        };
    }

    public static Handler getHandler() {
        return handler;
    }
}
