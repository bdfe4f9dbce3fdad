/*
 * Defines the contract for a market app downloader together with its configuration.
 * MarketDownloadConfigs is an immutable snapshot copied field by field from a mutable Builder, and
 * subclasses implement the abstract start, pause, remove, sync and support operations. The base
 * class keeps download listeners as weak references in a copy-on-write list and ignores repeated
 * registration of the same listener; pushOnDownloadInfoChanged fans a DownloadInfoImpl out to each
 * listener still reachable. The Request overloads of pause and remove reduce a request to its
 * package name and call the String overloads, and a boolean preference remembers whether market
 * download is supported.
 */
package com.ixtavio.ca.core.innerapi.provider;

import android.content.Context;
import android.text.TextUtils;

import com.ixtavio.ca.basetools.PreferenceUtilities;
import com.ixtavio.cmn.an.logan.LogTool;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class MarketRawDownloader {
    public static class MarketDownloadConfigs {
        public static class Builder {
            /**
             * Named values for autoDelApk; the Builder default of -1 matches neither, so an
             * untouched builder passes -1 through to the built configs.
             */
            public static int AUTO_DEL_APK_TRUE = 1;
            public static int AUTO_DEL_APK_FALSE = 2;

            /**
             * 商店下载器类型
             */
            public int marketDownloaderType = 1;//默认1，2-下载sdk
            /**
             * 密钥
             */
            public String secret;
            /**
             * 密钥
             */
            public String key;

            /**
             * 是否隔离下载
             */
            public boolean isolatedDownload;
            /**
             * 是否用户鉴权
             */
            public boolean isAuthToken;
            public String downloadToken;

            /**
             * max count
             */
            public int maxCount = 0;

            /**
             * 是否自动删除apk
             */
            public int autoDelApk = -1;

            /**
             * saveDir and basePkg stay null unless set, and build copies them as they are.
             */
            public String saveDir = null;

            public String basePkg = null;

            /**
             * Defaults to 1; MarketRawDownloaderImpl picks its SDK-based delegate only for 2, and
             * only when that SDK's classes can be loaded.
             */
            public Builder setMarketDownloaderType(int marketDownloaderType) {
                this.marketDownloaderType = marketDownloaderType;
                return this;
            }

            public Builder setSecret(String secret) {
                this.secret = secret;
                return this;
            }

            public Builder setKey(String key) {
                this.key = key;
                return this;
            }

            public Builder setIsolatedDownload(boolean isolatedDownload) {
                this.isolatedDownload = isolatedDownload;
                return this;
            }

            public Builder setAuthToken(boolean authToken) {
                isAuthToken = authToken;
                return this;
            }

            public Builder setDownloadToken(String downloadToken) {
                this.downloadToken = downloadToken;
                return this;
            }

            public Builder setMaxCount(int maxCount) {
                this.maxCount = maxCount;
                return this;
            }

            public Builder setAutoDelApk(int autoDelApk) {
                this.autoDelApk = autoDelApk;
                return this;
            }

            public Builder setSaveDir(String saveDir) {
                this.saveDir = saveDir;
                return this;
            }

            public Builder setBasePkg(String basePkg) {
                this.basePkg = basePkg;
                return this;
            }

            /**
             * Each call copies the builder's current values, so changing the builder afterwards
             * does not alter configs already built.
             */
            public MarketDownloadConfigs build() {
                return new MarketDownloadConfigs(this);
            }
        }

        public final int marketDownloaderType;
        /**
         * 密钥
         */
        public final String secret;
        /**
         * 密钥
         */
        public final String key;

        /**
         * 是否隔离下载
         */
        public final boolean isolatedDownload;
        /**
         * 是否用户鉴权
         */
        public final boolean isAuthToken;
        public final String downloadToken;
        /**
         * max count
         */
        public final int maxCount;

        /**
         * 是否自动删除apk
         */
        public final int autoDelApk;

        public final String saveDir;

        public final String basePkg;

        /**
         * Private, so configs can only be created through Builder.build.
         */
        private MarketDownloadConfigs(Builder builder) {
            this.marketDownloaderType = builder.marketDownloaderType;
            this.secret = builder.secret;
            this.key = builder.key;
            this.isolatedDownload = builder.isolatedDownload;
            this.isAuthToken = builder.isAuthToken;
            this.downloadToken = builder.downloadToken;
            this.maxCount = builder.maxCount;
            this.autoDelApk = builder.autoDelApk;
            this.saveDir = builder.saveDir;
            this.basePkg = builder.basePkg;
        }
    }

    public final CopyOnWriteArrayList mAllListeners = new CopyOnWriteArrayList();

    /**
     * The arguments are accepted but not stored by this class.
     */
    public MarketRawDownloader(Context context, MarketDownloadConfigs configs) {
    }

    /**
     * Null is ignored. The do-while scans the existing weak references and returns without adding
     * anything when one already points to this same listener (identity check); only when the scan
     * reaches the end is a new WeakReference appended. Cleared references yield null, which never
     * equals the non-null listener, so they are passed over rather than reused.
     */
    public void addDownloadListener(RawDownloadListener listener) {
        if (listener != null) {
            Iterator iterator = this.mAllListeners.iterator();

            RawDownloadListener existing;
            do {
                if (!iterator.hasNext()) {
                    this.mAllListeners.add(new WeakReference(listener));
                    LogTool.d("MarketRawDownloader", "addDownloadListener size:" + this.mAllListeners.size()); return;
                }

                WeakReference reference = (WeakReference) iterator.next();
                existing = (RawDownloadListener) reference.get();
            } while (existing != listener);

        }
    }

    /**
     * Reads the "market_down_support" preference and returns true when nothing has been stored;
     * putSupportCache writes the same key.
     */
    public boolean getSupportCache(Context context) {
        return PreferenceUtilities.getBoolean(context, "market_down_support", true);
    }

    public abstract boolean isSupportCallBackTraceId();

    /**
     * The base default is false; queryInstDownload likewise returns false unless a subclass
     * overrides it.
     */
    public boolean isSupportInstDownload(Context context) {
        return false;
    }

    public abstract void onMarketDetailStarted();

    public abstract void pauseDownload(String packageName);

    /**
     * Does nothing for a null request or a null or empty package name, so the abstract String
     * overload never sees those values.
     */
    public void pauseDownload(AppDownloader.Request request) {
        if (request != null) {
            String packageName = request.getPackageName();
            if (!TextUtils.isEmpty(packageName)) {
                this.pauseDownload(packageName);
            }

        }
    }

    /**
     * Every live listener receives the same DownloadInfoImpl instance, in registration order;
     * collected listeners are skipped.
     */
    public void pushOnDownloadInfoChanged(DownloadInfoImpl downloadInfo) {
        Iterator iterator = this.mAllListeners.iterator();

        while (iterator.hasNext()) {
            WeakReference reference = (WeakReference) iterator.next();
            RawDownloadListener listener = (RawDownloadListener) reference.get();
            if (listener != null) {
                listener.onDownloadInfoChanged(downloadInfo);
            }
        }

    }

    public boolean queryInstDownload(Context context, AppDownloader.Request request) {
        return false;
    }

    public void putSupportCache(Context context, boolean support) {
        PreferenceUtilities.putBoolean(context, "market_down_support", support);
    }

    public abstract void removeDownload(String packageName);

    /**
     * Applies the same guard as the Request overload of pauseDownload.
     */
    public void removeDownload(AppDownloader.Request request) {
        if (request != null) {
            String packageName = request.getPackageName();
            if (!TextUtils.isEmpty(packageName)) {
                this.removeDownload(packageName);
            }

        }
    }

    public abstract void startDownload(AppDownloader.Request request, boolean reserve);

    public abstract boolean support();

    public abstract void sync(Set set);
}
