// Stands in for the ads SDK's log writer: records go to logcat and to a plain file in the app's files dir; there is no log server to upload to.
package com.ixtavio.cmn.an.logan.apiimpl;

import android.util.Log;

import com.ixtavio.cmn.an.logan.api.LogInitParams;
import com.ixtavio.cmn.an.logan.apiimpl.msg.ConsoleLevelMessage;
import com.ixtavio.cmn.an.logan.apiimpl.msg.FileLevelMessage;
import com.ixtavio.cmn.an.logan.apiimpl.msg.InitMessage;
import com.ixtavio.cmn.an.logan.apiimpl.msg.LogRecordMessage;
import com.ixtavio.cmn.an.logan.apiimpl.msg.UploadMessage;

import java.io.File;
import java.io.FileWriter;
import java.io.Writer;

public class LogWriter {
    public final LogExecutor executor = new LogExecutor();
    private String baseTag = "cmn_log";
    private int consoleLevel = 1;
    private int fileLevel = 1;
    private File logFile;

    public void sendMessage(final Object msg, final int kind) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                handle(msg);
            }
        });
    }

    private void handle(Object msg) {
        if (msg instanceof InitMessage) {
            LogInitParams p = ((InitMessage) msg).initParams;
            baseTag = p.baseTag;
            consoleLevel = p.consoleLogLevel;
            fileLevel = p.fileLogLevel;
            if (p.context != null) {
                logFile = new File(new File(p.context.getFilesDir(), "cmn_logan"), baseTag + ".log");
            }
        } else if (msg instanceof ConsoleLevelMessage) {
            consoleLevel = ((ConsoleLevelMessage) msg).level;
        } else if (msg instanceof FileLevelMessage) {
            fileLevel = ((FileLevelMessage) msg).level;
        } else if (msg instanceof UploadMessage) {
            UploadMessage m = (UploadMessage) msg;
            if (m.uploaderListener != null) {
                m.uploaderListener.onDontNeedUpload("no upload task");
            }
        } else if (msg instanceof LogRecordMessage) {
            write((LogRecordMessage) msg);
        }
    }

    private void write(LogRecordMessage r) {
        String tag = baseTag + "." + r.tag;
        String text = r.getText();
        if (r.throwable != null) {
            text = text + '\n' + Log.getStackTraceString(r.throwable);
        }
        if (consoleLevel != 6 && r.priority >= consoleLevel) {
            // 2 debug .. 5 error map onto Log.DEBUG .. Log.ERROR
            Log.println(r.priority + 1, tag, text);
        }
        if (logFile != null && fileLevel != 6 && fileLevel >= 0 && r.priority >= fileLevel) {
            logFile.getParentFile().mkdirs();
            if (logFile.length() > 1024 * 1024) {
                logFile.delete();
            }
            try (Writer w = new FileWriter(logFile, true)) {
                w.write(r.timestamp + " " + r.threadName + " " + tag + ": " + text + '\n');
            } catch (Exception e) {
                // the record stays in logcat only
            }
        }
    }
}
