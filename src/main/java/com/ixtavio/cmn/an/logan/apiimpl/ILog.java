/*
 * Contract that LogTool forwards every call to, implemented by LogImpl. Log methods come in debug,
 * info, warn and error forms taking a string, a string plus Throwable, a single object, or
 * varargs. The rest carry initialization, level changes and upload requests.
 */
package com.ixtavio.cmn.an.logan.apiimpl;

import com.ixtavio.cmn.an.logan.api.IUploaderListener;
import com.ixtavio.cmn.an.logan.api.LogInitParams;
import com.ixtavio.cmn.an.logan.api.UploadParams;

public interface ILog {

    void debug(String tag, String content, Throwable tr);

    void info(String tag, String content, Throwable tr);

    void error(String tag, String content, Throwable tr);

    void warn(String tag, String content, Throwable tr);

    void warn(String tag, Object o);

    void warn(String tag, String content);

    void debug(String tag, String content);

    void info(String tag, String content);

    void error(String tag, String content);

    void error(String tag, Object o);

    void debugArray(String tag, Object... args);

    void errorArray(String tag, Object... args);

    void infoArray(String tag, Object... args);

    void warnArray(String tag, Object... args);

    void tryUpload(UploadParams uploadParams, IUploaderListener uploaderListener);

    /**
     * LogTool calls this once, right after creating the instance.
     */
    void init(LogInitParams initParams);

    void setConsoleLogLevel(int level);

    void setFileLogLevel(int level);

}
