/*
 * Defines the base for app download providers: concrete subclasses implement the abstract download
 * operations, which are keyed by a download key, while this class keeps a weakly referenced
 * listener registry and fans events out to it. Events are reported through the push methods, and
 * each of them walks mAllListeners and then mExternalListeners. Request is an immutable
 * description of one download that can be built through its Builder or restored from the JSON that
 * toJSONObject produces. Token is a small immutable value built the same way.
 */
package com.ixtavio.ca.core.innerapi.provider;

import android.content.Context;
import android.text.TextUtils;

import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.feed.api.Downloader;
import com.ixtavio.feed.api.params.DownloadInfo;
import com.ixtavio.feed.nativead.FeedNativeAd;
import com.ixtavio.feed.nativead.impl.FeedNativeAdImpl;
import com.ixtavio.feed.nativead.impl.NativeAdUtilities;

import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * 封装下载功能。
 */
public abstract class AppDownloader extends Downloader {

    private static final String TAG = "AppDownloader";

    /**
     * Holds listeners registered through addDownloadListener. Weak references let a listener be
     * garbage collected without an explicit remove, and the copy-on-write list lets the push
     * methods iterate a snapshot while other threads add or remove entries.
     */
    public final CopyOnWriteArrayList<WeakReference<DownloadListener>> mAllListeners = new CopyOnWriteArrayList<>();
    /**
     * Second listener list, notified after mAllListeners by every push method. addDownloadListener
     * and removeDownloadListener do not touch it, so entries are added or removed here through the
     * public field itself.
     */
    public final CopyOnWriteArrayList<WeakReference<DownloadListener>> mExternalListeners = new CopyOnWriteArrayList<>();

    /**
     * Listener variant that also receives the info-received and package added/removed events. The
     * push methods deliver those events only to listeners of this type, while a plain
     * DownloadListener gets just the changed, removed and track events.
     */
    public static abstract class AppDownloadListener extends DownloadListener {
        /**
         * Empty by default, so subclasses override it only when they need the received info.
         */
        public void onDownloadInfoReceived(DownloadInfo downloadInfo) {
        }
        public abstract void onPackageAdded(String packageName);
        public abstract void onPackageRemoved(String packageName);
    }

    public AppDownloader(Context context) {
    }

    public abstract boolean supportMarkDetail();
    public abstract boolean supportMarkDownload();
    public abstract void addDownload(Request request, boolean shouldStart);
    public abstract void pauseDownload(Request request);
    public abstract void startDownload(Request request, boolean shouldUseCache);
    public abstract DownloadInfoImpl queryDownloadInfo(String downloadKey);
    public abstract DownloadInfoImpl getDownloadInfo(String downloadKey);
    public abstract boolean hasDownloadInfo(String downloadKey);
    public abstract boolean queryInstDownload(Context context, Request request);
    public abstract Token getDownloadToken(String downloadKey);
    public abstract Request getDownloadRequest(String downloadKey);
    public abstract void removeDownload(Request request);
    public abstract void onDownloadTrackChanged(DownloadTrackImpl track);
    public abstract void onMarketDetailStarted();
    
    /**
     * Registers a listener at most once. Null is ignored, and an identity match against a live
     * reference returns early, so calling this twice with the same object leaves one entry. Two
     * equal but distinct listener objects are both kept. References whose listener has been
     * collected are not pruned here.
     */
    public void addDownloadListener(DownloadListener listener) {
        if (listener == null) {
            return;
        }

        for (WeakReference<DownloadListener> reference : mAllListeners) {
            if (reference.get() == listener) {
                return;
            }
        }

        LogTool.d(TAG, "addDownloadListener: listener = " + listener);

        mAllListeners.add(new WeakReference<>(listener));
    }

    /**
     * Counts stored references, including ones whose listener has already been collected, so it
     * can return false when no live listener remains. mExternalListeners is not considered.
     */
    public boolean isListenerEmpty() {
        return mAllListeners.size() == 0;
    }

    /**
     * 分发接收到的下载信息。
     */
    public void pushOnDownloadInfoReceived(DownloadInfoImpl downloadInfo) {
        for (WeakReference<DownloadListener> reference : mAllListeners) {
            DownloadListener listener = reference.get();
            if (listener instanceof AppDownloadListener) {
                ((AppDownloadListener)listener).onDownloadInfoReceived(downloadInfo);
            }
        }
        
        for (WeakReference<DownloadListener> reference : mExternalListeners) {
            DownloadListener listener = reference.get();
            if (listener instanceof AppDownloadListener) {
                ((AppDownloadListener)listener).onDownloadInfoReceived(downloadInfo);
            }
        }
    }

    /**
     * Delivers a change to every live listener of either kind, mAllListeners first and then
     * mExternalListeners. A listener present in both lists is called twice.
     */
    public void pushOnDownloadInfoChanged(DownloadInfoImpl downloadInfo) {
        for (WeakReference<DownloadListener> reference : mAllListeners) {
            DownloadListener listener = reference.get();
            if (listener != null) {
                listener.onDownloadInfoChanged(downloadInfo);
            }
        }
        
        for (WeakReference<DownloadListener> reference : mExternalListeners) {
            DownloadListener listener = reference.get();
            if (listener != null) {
                listener.onDownloadInfoChanged(downloadInfo);
            }
        }
    }

    /**
     * Uses the same dispatch order and null skipping as pushOnDownloadInfoChanged, for a removed
     * download.
     */
    public void pushOnDownloadInfoRemoved(DownloadInfoImpl downloadInfo) {
        for (WeakReference<DownloadListener> reference : mAllListeners) {
            DownloadListener listener = reference.get();
            if (listener != null) {
                listener.onDownloadInfoRemoved(downloadInfo);
            }
        }
        
        for (WeakReference<DownloadListener> reference : mExternalListeners) {
            DownloadListener listener = reference.get();
            if (listener != null) {
                listener.onDownloadInfoRemoved(downloadInfo);
            }
        }
    }

    /**
     * Uses the same fan-out as pushOnDownloadInfoChanged, for track updates.
     */
    public void pushOnDownloadTrackChanged(DownloadTrackImpl downloadTrack) {
        for (WeakReference<DownloadListener> reference : mAllListeners) {
            DownloadListener listener = reference.get();
            if (listener != null) {
                listener.onDownloadTrackChanged(downloadTrack);
            }
        }
        
        for (WeakReference<DownloadListener> reference : mExternalListeners) {
            DownloadListener listener = reference.get();
            if (listener != null) {
                listener.onDownloadTrackChanged(downloadTrack);
            }
        }
    }

    /**
     * Sends package install events only to AppDownloadListener instances, in the same two-list
     * order.
     */
    public void pushOnPackageAdded(String pkgName) {
        for (WeakReference<DownloadListener> reference : mAllListeners) {
            DownloadListener listener = reference.get();
            if (listener instanceof AppDownloadListener) {
                ((AppDownloadListener)listener).onPackageAdded(pkgName);
            }
        }
        
        for (WeakReference<DownloadListener> reference : mExternalListeners) {
            DownloadListener listener = reference.get();
            if (listener instanceof AppDownloadListener) {
                ((AppDownloadListener)listener).onPackageAdded(pkgName);
            }
        }
    }

    /**
     * Counterpart of pushOnPackageAdded for uninstalls, with the same type filter and order.
     */
    public void pushOnPackageRemoved(String pkgName) {
        for (WeakReference<DownloadListener> reference : mAllListeners) {
            DownloadListener listener = reference.get();
            if (listener instanceof AppDownloadListener) {
                ((AppDownloadListener)listener).onPackageRemoved(pkgName);
            }
        }
        
        for (WeakReference<DownloadListener> reference : mExternalListeners) {
            DownloadListener listener = reference.get();
            if (listener instanceof AppDownloadListener) {
                ((AppDownloadListener)listener).onPackageRemoved(pkgName);
            }
        }
    }

    /**
     * Works on mAllListeners only. Because addDownloadListener prevents duplicates, stopping at
     * the first identity match is enough. For an unknown listener, toRemove stays null, it is
     * logged that way, and nothing changes.
     */
    public void removeDownloadListener(DownloadListener listener) {
        if (listener == null) {
            return;
        }
        WeakReference<DownloadListener> toRemove = null;
        for (WeakReference<DownloadListener> reference : mAllListeners) {
            if (reference.get() == listener) {
                toRemove = reference;
                break;
            }
        }
        LogTool.d(TAG, "removeDownloadListener: listener = " + listener + ", toRemove = " + toRemove);
        if (toRemove != null) {
            // WeakReference does not override equals, so this removes exactly the matched entry
            // and no other.
            mAllListeners.remove(toRemove);
        }
    }

    /**
     * 封装下载请求的相关信息
     */
    public final static class Request {
        public final String downloadKey;
        public final String packageName;
        public final String downPos;
        public final String cpd;
        public final String channel;
        public final String traceId;
        public final String tkCon;
        public final String tkRef;
        public final String tkExt;
        public final String enterMod;
        public final String downloadToken;
        public final FeedNativeAd nativeAd;
        public final JSONObject shareData;
        public final boolean useRestoreApp;
        public final int instDownloadFlag;

        public Request(Builder builder) {
            this.downloadKey = builder.downloadKey;
            this.packageName = builder.packageName;
            this.downPos = builder.downPos;
            this.cpd = builder.cpd;
            this.channel = builder.channel;
            this.traceId = builder.traceId;
            this.tkCon = builder.tkCon;
            this.tkRef = builder.tkRef;
            this.tkExt = builder.tkExt;
            this.enterMod = builder.enterMod;
            this.downloadToken = builder.downloadToken;
            this.nativeAd = builder.nativeAd;
            // A missing shareData becomes an empty object, so getShareData and toJSONObject never
            // see null here.
            this.shareData = builder.shareData != null ? builder.shareData : new JSONObject();
            this.useRestoreApp = builder.useRestoreApp;
            this.instDownloadFlag = builder.instDownloadFlag;
        }

        /**
         * Restores a Request from JSON text such as toJSONObject output. Null or empty input gives
         * null. Any parse or build failure is logged and also gives null, because builder is
         * assigned only after the whole chain succeeds. Missing string keys come back as empty
         * strings rather than null, a missing instDownloadFlag as 0, and a missing useRestoreApp
         * as false. Example: {"downloadKey":"k"} yields downloadKey "k", packageName "" and
         * instDownloadFlag 0.
         */
        public static Request createFromJson(String jsonStr) {
            if (TextUtils.isEmpty(jsonStr)) {
                return null;
            }
            Builder builder = null;

            try {
                JSONObject json = new JSONObject(jsonStr);
                // optString turns a nested nativeAd object back into its JSON text, which
                // FeedNativeAdImpl.createFromJson then parses. Its other two arguments are passed
                // as null.
                builder = new Builder(json.optString("downloadKey"))
                        .setPackageName(json.optString("packageName"))
                        .setDownPos(json.optString("downPos"))
                        .setCpd(json.optString("cpd"))
                        .setChannel(json.optString("channel"))
                        .setTraceId(json.optString("traceId"))
                        .setTkCon(json.optString("tkCon"))
                        .setTkRef(json.optString("tkRef"))
                        .setTkExt(json.optString("tkExt"))
                        .setEnterMod(json.optString("enterMod"))
                        .setDownloadToken(json.optString("downloadToken"))
                        .setShareData(json.optJSONObject("shareData"))
                        .setUseRestoreApp(json.optBoolean("useRestoreApp", false))
                        .setNativeAd(FeedNativeAdImpl.createFromJson(json.optString("nativeAd"), null, null))
                        .setInstDownloadFlag(json.optInt("instDownloadFlag"));
            } catch (Exception e) {
                LogTool.w(TAG, "createFromJson", e);
            }

            return builder != null ? builder.build() : null;
        }

        /**
         * The default form includes the native ad JSON.
         */
        public JSONObject toJSONObject() {
            return toJSONObject(true);
        }

        @Override
        public String toString() {
            // The ad is rendered through NativeAdUtilities.toSimpleString rather than as its full
            // JSON, and every other field is printed as is.
            StringBuilder sb = new StringBuilder("Request{");
            sb.append("downloadKey='").append(downloadKey).append('\'');
            sb.append(", packageName='").append(packageName).append('\'');
            sb.append(", downPos='").append(downPos).append('\'');
            sb.append(", cpd='").append(cpd).append('\'');
            sb.append(", channel='").append(channel).append('\'');
            sb.append(", traceId='").append(traceId).append('\'');
            sb.append(", tkCon='").append(tkCon).append('\'');
            sb.append(", tkRef='").append(tkRef).append('\'');
            sb.append(", tkExt='").append(tkExt).append('\'');
            sb.append(", enterMod='").append(enterMod).append('\'');
            sb.append(", downloadToken='").append(downloadToken).append('\'');
            sb.append(", nativeAd=").append(NativeAdUtilities.toSimpleString(nativeAd));
            sb.append(", shareData=").append(shareData);
            sb.append(", useRestoreApp=").append(useRestoreApp);
            sb.append(", instDownloadFlag=").append(instDownloadFlag);
            sb.append('}');
            return sb.toString();
        }

        /**
         * 转换为JSON，可选择是否包含nativeAd
         */
        public JSONObject toJSONObject(boolean includeNativeAdJson) {
            JSONObject json = new JSONObject();
            try {
                json.put("downloadKey", downloadKey);
                json.put("packageName", packageName);
                json.put("downPos", downPos);
                json.put("cpd", cpd);
                json.put("channel", channel);
                json.put("traceId", traceId);
                json.put("tkCon", tkCon);
                json.put("tkRef", tkRef);
                json.put("tkExt", tkExt);
                json.put("enterMod", enterMod);
                json.put("downloadToken", downloadToken);
                json.put("shareData", shareData);
                json.put("useRestoreApp", useRestoreApp);
                json.put("instDownloadFlag", instDownloadFlag);
                if (includeNativeAdJson) {
                    // Only a FeedNativeAdImpl is serialized. Any other ad type, or a null ad,
                    // leaves the nativeAd key absent. Passing false skips the key entirely, and a
                    // later createFromJson then reads an empty string for it.
                    json.put("nativeAd", nativeAd instanceof FeedNativeAdImpl ? ((FeedNativeAdImpl)nativeAd).toJSONObject() : null);
                }
            } catch (Exception e) {
                LogTool.w(TAG, "toJson", e);
            }
            return json;
        }

        public String getChannel() {
            return channel;
        }

        public String getCpd() {
            return cpd;
        }

        public String getDownPos() {
            return downPos;
        }

        public String getDownloadKey() {
            return downloadKey;
        }

        public String getDownloadToken() {
            return downloadToken;
        }

        public String getEnterMod() {
            return enterMod;
        }

        public int getInstDownloadFlag() {
            return instDownloadFlag;
        }

        public FeedNativeAd getNativeAd() {
            return nativeAd;
        }

        public String getPackageName() {
            return packageName;
        }

        public JSONObject getShareData() {
            return shareData;
        }

        public String getTkCon() {
            return tkCon;
        }

        public String getTkExt() {
            return tkExt;
        }

        public String getTkRef() {
            return tkRef;
        }

        public String getTraceId() {
            return traceId;
        }

        public boolean getUseRestoreApp() {
            return useRestoreApp;
        }

        /**
         * Mutable holder of Request fields. Only downloadKey is given at construction, and every
         * other field keeps its default (null, false or 0) unless a setter runs. Each setter
         * returns this for chaining, and each build call creates a new Request from the current
         * values.
         */
        public static final class Builder {

            public String downloadKey;
            public String packageName;
            public String downPos;
            public String cpd;
            public String channel;
            public String traceId;
            public String tkCon;
            public String tkRef;
            public String tkExt;
            public String enterMod;
            public String downloadToken;
            public FeedNativeAd nativeAd;
            public JSONObject shareData;
            public boolean useRestoreApp;
            public int instDownloadFlag;

            public Builder(String downloadKey) {
                this.downloadKey = downloadKey;
            }

            public Request build() {
                return new Request(this);
            }

            public Builder setChannel(String channel) {
                this.channel = channel;
                return this;
            }

            public Builder setCpd(String cpd) {
                this.cpd = cpd;
                return this;
            }

            public Builder setDownPos(String downPos) {
                this.downPos = downPos;
                return this;
            }

            public Builder setDownloadToken(String downloadToken) {
                this.downloadToken = downloadToken;
                return this;
            }

            public Builder setEnterMod(String enterMod) {
                this.enterMod = enterMod;
                return this;
            }

            public Builder setInstDownloadFlag(int instDownloadFlag) {
                this.instDownloadFlag = instDownloadFlag;
                return this;
            }

            public Builder setNativeAd(FeedNativeAd nativeAd) {
                this.nativeAd = nativeAd;
                return this;
            }

            public Builder setPackageName(String packageName) {
                this.packageName = packageName;
                return this;
            }

            public Builder setShareData(JSONObject shareData) {
                this.shareData = shareData;
                return this;
            }

            public Builder setTkCon(String tkCon) {
                this.tkCon = tkCon;
                return this;
            }

            public Builder setTkExt(String tkExt) {
                this.tkExt = tkExt;
                return this;
            }

            public Builder setTkRef(String tkRef) {
                this.tkRef = tkRef;
                return this;
            }

            public Builder setTraceId(String traceId) {
                this.traceId = traceId;
                return this;
            }

            public Builder setUseRestoreApp(boolean useRestoreApp) {
                this.useRestoreApp = useRestoreApp;
                return this;
            }
        }
    }

    /**
     * Immutable value pairing a package name with a token string and a loaded time. The
     * constructor is private, so instances come only from Token.Builder.
     */
    public static class Token {
        public final long loadedTime;
        public final String packageName;
        public final String token;

        private Token(Builder builder) {
            this.packageName = builder.packageName;
            this.token = builder.token;
            this.loadedTime = builder.loadedTime;
        }

        @SuppressWarnings("unused")
        public long getLoadedTime() {
            return loadedTime;
        }

        @SuppressWarnings("unused")
        public String getToken() {
            return token;
        }

        @Override
        public String toString() {
            return "Token{" +
                    "packageName='" + packageName + '\'' +
                    ", token='" + token + '\'' +
                    ", loadedTime=" + loadedTime +
                    '}';
        }

        /**
         * Setters are optional, and an unset field stays null, or 0 for loadedTime.
         */
        public static class Builder {

            public String packageName;
            public String token;
            public long loadedTime;

            @SuppressWarnings("unused")
            public Builder(){}

            public Token build() {
                return new Token(this);
            }

            @SuppressWarnings("unused")
            public Builder setLoadedTime(long loadedTime) {
                this.loadedTime = loadedTime;
                return this;
            }

            @SuppressWarnings("unused")
            public Builder setPackageName(String packageName) {
                this.packageName = packageName;
                return this;
            }

            @SuppressWarnings("unused")
            public Builder setToken(String token) {
                this.token = token;
                return this;
            }
        }
    }
}
