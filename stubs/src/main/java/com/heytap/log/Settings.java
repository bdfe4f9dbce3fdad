// Stand-in for the HLog library's Settings: who is logging (business, app id and key, id providers) and how (console and
// file levels, how long log files are kept, whether the network may be used).
package com.heytap.log;

import android.content.Context;

/**
 * The getters read the Builder live, so Builder calls made after build still change the Settings.
 * By default the console level is ERROR, the file level is INFO and files are kept 7 days. The
 * secret and the IMEI provider are stored but no getter returns them.
 */
public class Settings {
    public interface IImeiProvider {
        String getImei();
    }

    public interface IOpenIdProvider {
        String getGuid();

        String getOuid();

        String getDuid();
    }

    public interface INetAvailable {
        boolean isNetAvailable();
    }

    private final Builder builder;

    private Settings(Builder builder) {
        this.builder = builder;
    }

    public Context getContext() {
        return builder.context;
    }

    public String getBusiness() {
        return builder.business;
    }

    public String getAppId() {
        return builder.appId;
    }

    public int getConsoleLogLevel() {
        return builder.consoleLogLevel;
    }

    public int getFileLogLevel() {
        return builder.fileLogLevel;
    }

    public int getFileExpireDays() {
        return builder.fileExpireDays;
    }

    public String getTracePkg() {
        return builder.tracePkg;
    }

    public boolean isDebug() {
        return builder.debug;
    }

    public IOpenIdProvider getOpenIdProvider() {
        return builder.openIdProvider;
    }

    public boolean isNetAvailable() {
        // Gives false when no INetAvailable was set.
        return builder.netAvailable != null && builder.netAvailable.isNetAvailable();
    }

    public static class Builder {
        private Context context;
        private final String business;
        private final String appId;
        private final String secret;
        private final IImeiProvider imeiProvider;
        private final IOpenIdProvider openIdProvider;
        private int consoleLogLevel = android.util.Log.ERROR;
        private int fileLogLevel = android.util.Log.INFO;
        private int fileExpireDays = 7;
        private String tracePkg = "";
        private boolean debug;
        private INetAvailable netAvailable;

        public Builder(Context context, String business, String appId, String secret, IImeiProvider imeiProvider,
                IOpenIdProvider openIdProvider) {
            this.context = context;
            this.business = business;
            this.appId = appId;
            this.secret = secret;
            this.imeiProvider = imeiProvider;
            this.openIdProvider = openIdProvider;
        }

        public Builder consoleLogLevel(int level) {
            consoleLogLevel = level;
            return this;
        }

        public Builder fileLogLevel(int level) {
            fileLogLevel = level;
            return this;
        }

        public Builder fileExpireDays(int days) {
            fileExpireDays = days;
            return this;
        }

        public Builder setTracePkg(String pkg) {
            tracePkg = pkg;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setNetAvailable(INetAvailable netAvailable) {
            this.netAvailable = netAvailable;
            return this;
        }

        public Settings build() {
            return new Settings(this);
        }

        /**
         * Replaces the context the Builder was made with, so any Settings already built from this
         * Builder sees the new context too.
         */
        public Settings build(Context context) {
            this.context = context;
            return new Settings(this);
        }
    }
}
