/*
 * Moves a playing feed video from one PlayerView to another and back again. setSource must come
 * first: it stores weak references to the source view and its FeedAd, plus a snapshot of whether
 * the view was started and muted. playCast asks the source view to hand playback to a target. On
 * success it returns a new FeedAdImpl that shares the original native ad but is monitored on the
 * new ad view. The CastData it returns lets castBack return playback to the original view later.
 */
package com.ixtavio.feed.api;

import android.view.ViewGroup;

import com.ixtavio.ca.core.innerapi.provider.ActionInterceptor;
import com.ixtavio.ca.core.innerapi.provider.FeedAdImpl;
import com.ixtavio.ca.core.monitor.AdViewMonitor;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.feed.api.ad.FeedAd;
import com.ixtavio.feed.api.view.PlayerView;
import com.ixtavio.feed.nativead.FeedNativeAd;
import com.ixtavio.feed.nativead.Material;
import com.ixtavio.feed.nativead.impl.FeedNativeAdImpl;

import java.lang.ref.WeakReference;
import java.util.List;

public class PlayCast {
    public static volatile PlayCast sPlayCast;
    /**
     * Held weakly so the cached source view can still be garbage collected; once it is, get()
     * returns null and playCast fails.
     */
    public WeakReference mPlayerViewReference;
    public boolean mIsStarted;
    public boolean mMute;

    public static PlayCast getInstance() {
        // The volatile field plus the second null check inside the lock stop two threads from each
        // building an instance.
        if (sPlayCast == null) {
            synchronized (PlayCast.class) {
                if (sPlayCast == null) {
                    sPlayCast = new PlayCast();
                }
            }
        }
        return sPlayCast;
    }

    public void setSource(PlayerView sourceView, FeedAd feedAd) {
        mPlayerViewReference = sourceView != null ? new WeakReference(sourceView) : null;
        mFeedAdReference = feedAd != null ? new WeakReference(feedAd) : null;
        mIsStarted = sourceView != null && sourceView.isStarted();
        mMute = sourceView != null && sourceView.isMuted();
        LogTool.i("PlayCast", "setSource: sourceView = " + sourceView + ", feedAd = " + feedAd + ", mIsStarted = " + mIsStarted + ", mMute = " + mMute);
    }

    public WeakReference mFeedAdReference;

    public FeedAd getFeedAd() {
        return mFeedAdReference != null ? (FeedAd) mFeedAdReference.get() : null;
    }

    public CastResult playCast(ViewGroup adView, PlayerView targetView, boolean mute) {
        PlayerView sourceView = mPlayerViewReference != null ? (PlayerView) mPlayerViewReference.get() : null;
        FeedAd originFeedAd = getFeedAd();
        LogTool.i("PlayCast", "playCast: adView = " + adView + ", targetView = " + targetView + ", mute = " + mute + ", sourceView = " + sourceView + ", originFeedAd = " + originFeedAd);
        // Built from the stored source before any casting, so it describes the original view even
        // when the cast fails.
        CastData castData = new CastData(mPlayerViewReference, mIsStarted, mMute);
        // The short-circuit order matters: sourceView.playCast, which actually moves playback,
        // runs only after every null check and the FeedAdImpl type check have passed.
        if (adView != null && targetView != null && sourceView != null && originFeedAd instanceof FeedAdImpl && sourceView.playCast(targetView)) {
            FeedAdImpl originFeedAdImpl = ((FeedAdImpl) originFeedAd);
            AdViewMonitor adViewMonitor = new AdViewMonitor(originFeedAdImpl);
            adViewMonitor.bindView(adView, null, targetView);
            // A fresh ad object is needed because its monitor tracks adView and targetView. Uid,
            // group ads, sub-items and action interceptors are copied so it behaves like the
            // original, and the same interceptor objects end up shared by both ads.
            FeedAdImpl feedAd = new FeedAdImpl(originFeedAdImpl.getNativeAd(), adViewMonitor);
            feedAd.setAdUid(originFeedAdImpl.getAdUid());
            feedAd.setGroupAds(originFeedAd.getGroupAds());
            feedAd.setSubItems(originFeedAd.getSubItems());
            List<ActionInterceptor> originList = originFeedAdImpl.getActionInterceptors();
            if (originList != null && originList.size() > 0) {
                for (ActionInterceptor interceptor : originList) {
                    feedAd.getActionInterceptors().add(interceptor);
                }
            }
            targetView.mute(mute);
            return new CastResult(feedAd, true, castData);
        } else {
            LogTool.i("PlayCast", "playCast: fail");
            // On failure the original ad (possibly null) is returned with success false, but
            // castData is still filled in.
            return new CastResult(originFeedAd, false, castData);
        }
    }

    public boolean castBack(PlayerView sourceView, CastData castData) {
        PlayerView targetView = null;
        WeakReference targetViewReference = castData != null ? castData.playerViewReference : null;
        if (targetViewReference != null) {
            targetView = (PlayerView) targetViewReference.get();
        }
        // A null castData makes both flags false, so castBack returns false without touching any
        // view.
        boolean isStarted = castData != null && castData.isStarted;
        boolean mute = castData != null && castData.mute;
        LogTool.i("PlayCast", "castBack: playerView = " + sourceView + ", targetView = " + targetView + ", isStarted = " + isStarted + ", mute = " + mute);
        // Here sourceView is the view now playing, and targetView is the one recorded by
        // setSource. Playback goes back only if that view was started when it was recorded, and
        // its recorded mute state is then restored.
        if (sourceView != null && targetView != null && isStarted && sourceView.playCast(targetView)) {
            targetView.mute(mute);
            return true;
        } else {
            LogTool.i("PlayCast", "castBack: fail");
            return false;
        }
    }

    public static class CastData {
        /**
         * Held weakly so a retained CastData does not keep the original view alive; after that
         * view is collected, castBack fails.
         */
        public final WeakReference playerViewReference;
        public final boolean isStarted;
        public final boolean mute;

        public CastData(WeakReference playerViewReference, boolean isStarted, boolean mute) {
            this.playerViewReference = playerViewReference;
            this.isStarted = isStarted;
            this.mute = mute;
        }

        @Override
        public String toString() {
            return "CastData{" +
                    "playerViewReference=" + playerViewReference +
                    ", isStarted=" + isStarted +
                    ", mute=" + mute +
                    '}';
        }
    }

    public static class CastResult {
        public final FeedAd feedAd;
        public final boolean success;
        public final CastData castData;

        public CastResult(FeedAd feedAd, boolean success, CastData castData) {
            this.feedAd = feedAd;
            this.success = success;
            this.castData = castData;
        }

        @Override
        public String toString() {
            return "CastResult{" +
                    "feedAd=" + feedAd +
                    ", success=" + success +
                    ", castData=" + castData +
                    '}';
        }
    }

    public CastResult playFromRemoteAd(PlayerView targetView, FeedNativeAd nativeAd) {
        // nativeAd must be a FeedNativeAdImpl or this cast throws ClassCastException. A null
        // nativeAd yields a null feedAd and a failed result.
        FeedAdImpl feedAd = nativeAd != null ? new FeedAdImpl((FeedNativeAdImpl) nativeAd) : null;
        CastResult result = new CastResult(feedAd, false, null);
        if (targetView != null && feedAd != null && feedAd.isVideoMode()) {
            final List<Material> materials = nativeAd.getMaterials();
            if (materials == null || materials.isEmpty()) {
                return result;
            }
            // Only the first material is played. An empty list or an invalid first entry returns
            // the failed result.
            final Material material = materials.get(0);
            if (material != null && material.isValid()) {
                try {
                    targetView.setUp(material.getUrl(), nativeAd.getVideoCover() != null ? nativeAd.getVideoCover().getUrl() : null, null);
                    targetView.start();
                    AdViewMonitor adViewMonitor = new AdViewMonitor(feedAd);
                    adViewMonitor.bindView(targetView, null, targetView);
                    return new CastResult(feedAd, true, null);
                } catch (Throwable e) {
                    LogTool.e("PlayCast", "start video error!", e);
                }
            }
        }
        return result;
    }
}
