/*
 * Stores an InstDownloadInfo on each native ad's mutable info under the key instDownloadInfo. It
 * holds an inst-download flag and the last recorded download state, which is -100 until set.
 * isEnableInstDownload requires both an appInstDownload value of 1 or 2 on the ad and the global
 * AdDataHelper switch. updateInstDownloadState builds on that: when enabled and a snapshot reports
 * state 0 after a different stored state, it asks AppDownloader on an IO thread. The answer is
 * stored as the flag, and the new state is also recorded.
 */
package com.ixtavio.ca.core.innerapi.provider;

import android.content.Context;
import android.text.TextUtils;

import com.ixtavio.ca.core.api.AdDataHelper;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.an.tp.ThreadPoolTool;
import com.ixtavio.feed.nativead.AppInfo;
import com.ixtavio.feed.nativead.ExtraInfo;
import com.ixtavio.feed.nativead.FeedNativeAd;

public abstract class InstDownloadHelper {

    /**
     * The class lock keeps two threads from both finding no record and each storing a new one. A
     * null ad is ignored.
     */
    public static void setInstDownload(FeedNativeAd nativeAd, boolean instDownload) {
        if (nativeAd != null) {
            synchronized (InstDownloadHelper.class) {
                InstDownloadInfo instDownloadInfo = getInstDownloadInfo(nativeAd);
                if (instDownloadInfo == null) {
                    instDownloadInfo = new InstDownloadInfo(instDownload);
                    nativeAd.getMutableInfo().put("instDownloadInfo", instDownloadInfo);
                } else {
                    instDownloadInfo.setInstDownload(instDownload);
                }
            }
        }
    }

    /**
     * Having no record counts as false.
     */
    public static boolean isInstDownload(FeedNativeAd nativeAd) {
        Boolean hasInstDownload = hasInstDownload(nativeAd);
        return hasInstDownload != null && hasInstDownload;
    }

    /**
     * Returns null when no record exists, so callers can tell a missing record from a stored
     * false.
     */
    public static Boolean hasInstDownload(FeedNativeAd nativeAd) {
        InstDownloadInfo instDownloadInfo = getInstDownloadInfo(nativeAd);
        return instDownloadInfo != null ? instDownloadInfo.isInstDownload : null;
    }

    /**
     * A null ad, no entry, or an entry of another type under the key all give null. This read
     * takes no lock.
     */
    public static InstDownloadInfo getInstDownloadInfo(FeedNativeAd nativeAd) {
        if (nativeAd != null) {
            Object obj = nativeAd.getMutableInfo().get("instDownloadInfo");
            return obj instanceof InstDownloadInfo ? (InstDownloadInfo) obj : null;
        }
        return null;
    }


    /**
     * For example, appInstDownload 2 with the global switch on gives true, while 0 or 3 gives
     * false whatever the switch says. The context is only checked for null.
     */
    public static boolean isEnableInstDownload(Context context, FeedNativeAd nativeAd) {
        boolean hasInstDownload = false;
        if (context != null && nativeAd != null) {
            ExtraInfo extraInfo = nativeAd.getExtraInfo();
            int appInstDownload = extraInfo.getAppInstDownload();
            boolean hasAdInstDownload = false;
            if (appInstDownload == 2 || appInstDownload == 1) {
                hasAdInstDownload = true;
            }
            boolean instDownloadEnable = AdDataHelper.isInstDownloadEnable();
            hasInstDownload = hasAdInstDownload && instDownloadEnable;
        }
        return hasInstDownload;
    }

    /**
     * Does nothing when the ad has no record yet.
     */
    public static void setDownloadState(FeedNativeAd feedNativeAd, int state) {
        InstDownloadInfo instDownloadInfo = getInstDownloadInfo(feedNativeAd);
        if (instDownloadInfo != null) {
            instDownloadInfo.setDownloadState(state);
        }
    }

    public static void updateInstDownloadState(Context context, final FeedNativeAd feedAd,
                                               DownloadInfoImpl downloadInfo) {
        AppInfo appInfo = feedAd != null ? feedAd.getAppInfo() : null;
        final String pkgName = appInfo != null ? appInfo.getPackageName() : null;
        // A null context or an empty package name skips everything.
        if (!(context == null || TextUtils.isEmpty(pkgName))) {
            boolean enableInstDownload = isEnableInstDownload(context, feedAd);
            // A missing snapshot counts as state 0.
            final int state = downloadInfo != null ? downloadInfo.getState() : 0;
            final int lastDownloadState = getLastDownloadState(feedAd);
            if (enableInstDownload) {
                // Queries only on a change into state 0. A stored 3 followed by 0 queries; a
                // stored 0 followed by 0 does not. With no record the stored value reads -100, so
                // the first 0 also queries, and setInstDownload then creates the record.
                if (state == 0 && lastDownloadState != 0) {
                    ThreadPoolTool.executeIOTask(new Runnable() {
                        @Override
                        public void run() {
                            // Runs off the calling thread. It builds a request keyed by the
                            // package name with the ad attached, and the result overwrites the
                            // stored flag.
                            AppDownloader appDownloader = Providers.getInstance(context).getAppDownloader();
                            AppDownloader.Request build = new AppDownloader.Request.Builder(pkgName)
                                    .setPackageName(pkgName)
                                    .setNativeAd(feedAd)
                                    .build();
                            boolean queryInstDownload = appDownloader.queryInstDownload(context, build);
                            setInstDownload(feedAd, queryInstDownload);
                            LogTool.i("InstDownloadHelper",
                                    "updateInstDownloadState,marketSupport=" + queryInstDownload + ",state=" + state +
                                            ",lastDownloadState=" + lastDownloadState + ",pkgName=" + pkgName +
                                            ",downloadInfo=" + downloadInfo);
                        }
                    });
                }
                // Runs right away, not after the background query. It does nothing when the ad has
                // no record yet.
                setDownloadState(feedAd, state);
            }
        }
    }

    /**
     * -100 when the ad is null or has no record.
     */
    public static int getLastDownloadState(FeedNativeAd nativeAd) {
        InstDownloadInfo instDownloadInfo = nativeAd != null ? getInstDownloadInfo(nativeAd) : null;
        return instDownloadInfo != null ? instDownloadInfo.downloadState : -100;
    }

    /**
     * A mutable pair with public fields. Only record creation in setInstDownload is done under a
     * lock.
     */
    public static class InstDownloadInfo {
        public int downloadState;
        public boolean isInstDownload;

        public InstDownloadInfo(boolean isInstDownload) {
            this.isInstDownload = isInstDownload;
            // -100 matches the fallback in getLastDownloadState, so a new record and a missing
            // record read the same state.
            downloadState = -100;
        }

        @Override
        public String toString() {
            return "InstDownloadInfo{" +
                    "isInstDownload=" + isInstDownload +
                    ", downloadState=" + downloadState +
                    '}';
        }

        public void setInstDownload(boolean instDownload) {
            isInstDownload = instDownload;
        }

        public void setDownloadState(int downloadState) {
            this.downloadState = downloadState;
        }
    }
}
