// Stands in for the ads SDK's log setup parameters.
package com.ixtavio.cmn.an.logan.api;

import android.content.Context;

public class LogInitParams {
    public final Context context;
    public final String baseTag;
    public final int consoleLogLevel;
    public final int fileLogLevel;
    public final int logImplType;

    private LogInitParams(Builder builder, Context context) {
        this.context = context == null ? null : context.getApplicationContext();
        this.baseTag = builder.baseTag;
        this.consoleLogLevel = builder.consoleLogLevel;
        this.fileLogLevel = builder.fileLogLevel;
        this.logImplType = builder.logImplType;
    }

    public static class Builder {
        public String baseTag = "cmn_log";
        public int consoleLogLevel = 1;
        public int fileLogLevel = 1;
        public int logImplType;

        public Builder setBaseTag(String baseTag) {
            this.baseTag = baseTag;
            return this;
        }

        public Builder setConsoleLogLevel(int level) {
            this.consoleLogLevel = level;
            return this;
        }

        public Builder setFileLogLevel(int level) {
            this.fileLogLevel = level;
            return this;
        }

        public Builder setLogImplType(int logImplType) {
            this.logImplType = logImplType;
            return this;
        }

        public LogInitParams build(Context context) {
            return new LogInitParams(this, context);
        }
    }
}
