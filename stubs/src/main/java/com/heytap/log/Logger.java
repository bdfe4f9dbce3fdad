// Stand-in for the HLog library's Logger: writes tagged lines to logcat and to daily files under files/hlog/<business>,
// keeps log files for the configured days, and holds the trace task in force. Log upload needs the log server, which
// cannot be reached here, so every upload fails.
package com.heytap.log;

import android.content.Context;
import android.util.Log;

import com.heytap.log.config.MultiConfigManager;
import com.heytap.log.dto.TraceConfigDto;
import com.heytap.log.strategy.KitStrategyHelper;
import com.heytap.log.uploader.UploadManager;
import com.heytap.log.util.AppUtil;
import com.heytap.log.util.SPUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * init must run first: until it does, settings is null and write drops every line. After that,
 * each SimpleLog call goes to logcat at or above the console level and to the day's file at or
 * above the file level. While the DynConfigManager holds a trace task, every level goes to the
 * file. Uploads never send anything and only call the listener's failure method.
 */
public class Logger {
    private static final String NO_SERVER = "no log server";
    private static final long DAY = 24 * 60 * 60 * 1000L;

    private Settings settings;
    private File logDir;
    private MultiConfigManager multiConfigManager;
    private final SimpleLog simpleLog = new SimpleLog();
    private final LogConfig logConfig = new LogConfig();
    private final DynConfigManager dynConfigManager = new DynConfigManager();

    public class SimpleLog {
        public void v(String tag, String msg) {
            write(Log.VERBOSE, tag, msg);
        }

        public void d(String tag, String msg) {
            write(Log.DEBUG, tag, msg);
        }

        public void i(String tag, String msg) {
            write(Log.INFO, tag, msg);
        }

        public void w(String tag, String msg) {
            write(Log.WARN, tag, msg);
        }

        public void e(String tag, String msg) {
            write(Log.ERROR, tag, msg);
        }
    }

    public class LogConfig {
        public String getBusiness() {
            return settings == null ? "" : settings.getBusiness();
        }

        public int getFileExpireDays() {
            return settings == null ? 7 : settings.getFileExpireDays();
        }
    }

    /**
     * The trace task in force, if any; while one is, everything is written to the file.
     */
    public static class DynConfigManager {
        private volatile TraceConfigDto configDto;

        public void setConfigDto(TraceConfigDto configDto) {
            this.configDto = configDto;
        }

        public TraceConfigDto getConfigDto() {
            return configDto;
        }
    }

    public void init(Settings settings) {
        this.settings = settings;
        Context context = settings.getContext();
        SPUtil.init(context);
        AppUtil.init(context);
        logDir = new File(context.getFilesDir(), "hlog" + File.separator + settings.getBusiness());
        if (!logDir.exists()) {
            logDir.mkdirs();
        }
        File[] files = logDir.listFiles();
        // Files untouched for longer than the kept days are deleted; with the default 7 days, that
        // means older than 7 × 86,400,000 ms before now.
        long oldest = System.currentTimeMillis() - settings.getFileExpireDays() * DAY;
        if (files != null) {
            for (File f : files) {
                if (f.lastModified() < oldest) {
                    f.delete();
                }
            }
        }
        multiConfigManager = new MultiConfigManager(this, context.getPackageName());
    }

    public SimpleLog getSimpleLog() {
        return simpleLog;
    }

    public LogConfig getLogConfig() {
        return logConfig;
    }

    public DynConfigManager getDynConfigManager() {
        return dynConfigManager;
    }

    public MultiConfigManager getMultiConfigManager() {
        return multiConfigManager;
    }

    /**
     * There is no log kit on this device.
     */
    public KitStrategyHelper getKitStrategyHelper() {
        return null;
    }

    public void d(String tag, String msg) {
        simpleLog.d(tag, msg);
    }

    public void debug(String tag, String msg) {
        if (settings != null && settings.isDebug()) {
            simpleLog.d(tag, msg);
        }
    }

    public void innerMultiUpload(TraceConfigDto dto, boolean fromKit) {
        simpleLog.w("HLog", "trace " + (dto == null ? "" : dto.getTraceId()) + " not uploaded: " + NO_SERVER);
    }

    public void uploadMulti(String business, String traceId, long beginTime, long endTime, boolean wifiOnly,
            String extra, UploadManager.UploaderListener listener) {
        if (listener != null) {
            listener.onUploaderFailed(NO_SERVER);
        }
    }

    public void reportUpload(int type, String reason, UploadManager.ReportUploaderListener listener) {
        if (listener != null) {
            listener.onReporterFailed(NO_SERVER, new UploadManager.ReportBody(type, reason));
        }
    }

    private void write(int level, String tag, String msg) {
        if (settings == null) {
            return;
        }
        boolean tracing = dynConfigManager.getConfigDto() != null;
        if (level >= settings.getConsoleLogLevel()) {
            Log.println(level, tag, String.valueOf(msg));
        }
        if (logDir != null && (tracing || level >= settings.getFileLogLevel())) {
            Date now = new Date();
            String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(now);
            String time = new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(now);
            synchronized (this) {
                try (FileWriter writer = new FileWriter(new File(logDir, day + ".log"), true)) {
                    // The level letter is the level minus 2, clamped to 0..5: VERBOSE (2) gives
                    // 'V', ERROR (6) gives 'E', and ASSERT (7) gives 'A'.
                    writer.write(time + " " + "VDIWEA".charAt(Math.max(0, Math.min(5, level - 2))) + "/" + tag + ": " + msg + "\n");
                } catch (IOException e) {
                    Log.w("HLog", "write log failed", e);
                }
            }
        }
    }
}
