/*
 * Implements ILog by turning each call into a message object and passing it to a LogWriter with a
 * numeric message kind. init must succeed first: it stores the levels, sets up LogEnvironment,
 * creates the writer and only then sets initialized. Every other method checks that flag and
 * otherwise returns quietly. The console and file levels are also kept locally, because log
 * filters records against them on the calling thread. Exceptions are caught and dropped
 * throughout, and only tryUpload reports a failure, to its listener.
 */
package com.ixtavio.cmn.an.logan.apiimpl;

import com.ixtavio.cmn.an.logan.api.IUploaderListener;
import com.ixtavio.cmn.an.logan.api.LogInitParams;
import com.ixtavio.cmn.an.logan.api.UploadParams;
import com.ixtavio.cmn.an.logan.apiimpl.msg.ConsoleLevelMessage;
import com.ixtavio.cmn.an.logan.apiimpl.msg.FileLevelMessage;
import com.ixtavio.cmn.an.logan.apiimpl.msg.InitMessage;
import com.ixtavio.cmn.an.logan.apiimpl.msg.LogRecordMessage;
import com.ixtavio.cmn.an.logan.apiimpl.msg.UploadMessage;
import com.ixtavio.cmn.an.logan.utils.LogEnvironment;

public class LogImpl implements ILog {
    /**
     * Null until init. Every other use sits behind the initialized check.
     */
    public LogWriter writer;
    public volatile int consoleLevel;
    public volatile int fileLevel;
    /**
     * Set only at the end of a fully successful init. Volatile so logging threads see it once set.
     */
    public volatile boolean initialized = false;

    public LogImpl() {
    }

    @Override
    public void debug(String tag, String content, Throwable tr) {
        // Priorities used here are 2 debug, 3 info, 4 warn and 5 error. logType is 1 for
        // single-value content and 2 for the varargs array forms.
        this.log(2, tag, content, tr, 1);
    }

    @Override
    public void info(String tag, String content, Throwable tr) {
        this.log(3, tag, content, tr, 1);
    }

    @Override
    public void warn(String tag, String content, Throwable tr) {
        this.log(4, tag, content, tr, 1);
    }

    @Override
    public void warn(String tag, Object o) {
        this.log(4, tag, o, null, 1);
    }

    @Override
    public void debug(String tag, String content) {
        this.log(2, tag, content, null, 1);
    }

    @Override
    public void info(String tag, String content) {
        this.log(3, tag, content, null, 1);
    }

    @Override
    public void warn(String tag, String content) {
        this.log(4, tag, content, null, 1);
    }

    @Override
    public void error(String tag, Object o) {
        this.log(5, tag, o, null, 1);
    }

    @Override
    public void debugArray(String tag, Object... args) {
        this.log(2, tag, args, null, 2);
    }

    @Override
    public void errorArray(String tag, Object... args) {
        this.log(5, tag, args, null, 2);
    }

    @Override
    public void infoArray(String tag, Object... args) {
        this.log(3, tag, args, null, 2);
    }

    @Override
    public void warnArray(String tag, Object... args) {
        this.log(4, tag, args, null, 2);
    }

    @Override
    public void tryUpload(UploadParams uploadParams, IUploaderListener uploaderListener) {
        if (this.initialized) {
            try {
                UploadMessage msg =
                        (new UploadMessage.UploadBuilder())
                        .setUploadParams(uploadParams).setUploaderListener(uploaderListener).build();
                this.writer.sendMessage(msg, 3);
            } catch (Exception e) {
                if (uploaderListener != null) {
                    uploaderListener.onUploaderFailed("unkown error");
                }
            }

        }
    }

    @Override
    public void error(String tag, String content, Throwable tr) {
        this.log(5, tag, content, tr, 1);
    }

    @Override
    public void error(String tag, String content) {
        this.log(5, tag, content, null, 1);
    }

    @Override
    public void setConsoleLogLevel(int level) {
        if (this.initialized) {
            try {
                // Stored before sending, so log filters with the new level at once even if
                // sendMessage then throws.
                this.consoleLevel = level;
                ConsoleLevelMessage consoleLevelMessage =
                        (new ConsoleLevelMessage.ConsoleLevelBuilder()).setLevel(level).build();
                this.writer.sendMessage(consoleLevelMessage, 6);
            } catch (Exception e) {
                // ignore
            }

        }
    }

    @Override
    public void init(LogInitParams initParams) {
        try {
            this.consoleLevel = initParams.consoleLogLevel;
            this.fileLevel = initParams.fileLogLevel;
            LogEnvironment.init(initParams.context);
            this.writer = new LogWriter();
            InitMessage initMessage =
                    (new InitMessage.InitMessageBuilder()).setInitParams(initParams).build();
            this.writer.sendMessage(initMessage, 1);
            // Reached only if every step above returned normally. An exception leaves initialized
            // false for good, since LogTool never builds a second instance.
            this.initialized = true;
        } catch (Exception e) {
            // ignore
        }

    }

    @Override
    public void setFileLogLevel(int level) {
        if (this.initialized) {
            try {
                this.fileLevel = level;
                FileLevelMessage fileLevelMessage =
                        (new FileLevelMessage.FileLevelBuilder()).setLevel(level).build();
                this.writer.sendMessage(fileLevelMessage, 7);
            } catch (Exception e) {
                // ignore
            }

        }
    }

    /**
     * Drops the record when uninitialized, when priority is 1 or when the tag is null.
     */
    public final void log(int priority, String tag, Object content, Throwable tr, int logType) {
        try {
            if (this.initialized) {
                if (priority == 1) {
                    return;
                }

                // filtered out by the file level: only passes when console debug output accepts it
                if (!LogEnvironment.isFullLogForced() && !LogEnvironment.isFullLogAllowed()
                        && (this.fileLevel == 6 || priority < this.fileLevel)) {
                    if (!DebugSwitch.isEnabled()) {
                        return;
                    }

                    if (this.consoleLevel == 6 || priority < this.consoleLevel) {
                        return;
                    }
                }

                if (tag == null) {
                    return;
                }

                // Null content becomes the text "null" and logType is reset to 1, so an array call
                // with a null array is sent as plain content.
                if (content == null) {
                    content = "null";
                    logType = 1;
                }

                LogRecordMessage logRecordMessage =
                        (new LogRecordMessage.LogRecordBuilder())
                        .setPriority(priority).setContent(content).setTag(tag)
                        .setThrowable(tr).setThreadId(Thread.currentThread().getId())
                        .setThreadName(Thread.currentThread().getName()).setTimestamp(System.currentTimeMillis())
                        .setLogType(logType).build();

                this.writer.sendMessage(logRecordMessage, 2);
            }
        } catch (Exception e) {
            // ignore
        }

    }

}
