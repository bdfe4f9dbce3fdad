/*
 * Wraps a FeedNativeAdImpl and forwards content queries to it, such as title, app info, extra
 * info, materials and image mode. On top of that it keeps its own ad uid, group ads, sub-items and
 * a direct-download flag. The constructors register the wrapper on the native ad's mutable info
 * through setUniqueAd. Clicks, closes, player binding and interaction-listener calls all go to one
 * AdViewMonitor, which also serves as the click listener. bindView puts that monitor on every view
 * returned by getClickViews.
 */
package com.ixtavio.ca.core.innerapi.provider;

import android.text.TextUtils;
import android.view.View;

import com.ixtavio.ca.core.innerapi.utils.FeedUtilities;
import com.ixtavio.ca.core.monitor.AdViewMonitor;
import com.ixtavio.ca.core.utils.ViewUtilities2;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.feed.api.VideoController;
import com.ixtavio.feed.api.ad.FeedAd;
import com.ixtavio.feed.api.params.AdInteractionListener;
import com.ixtavio.feed.api.view.NativeAdTemplateView;
import com.ixtavio.feed.api.view.PlayerView;
import com.ixtavio.feed.nativead.AppInfo;
import com.ixtavio.feed.nativead.ExtraInfo;
import com.ixtavio.feed.nativead.impl.FeedNativeAdImpl;

import java.util.ArrayList;
import java.util.List;

public class FeedAdImpl extends FeedAd {

    public final FeedNativeAdImpl mNativeAd;
    public List mSubItems;
    public List mGroupAds;
    public String mAdUid;
    /**
     * One monitor per ad, used for clicks, external closes, player binding and the interaction
     * listener.
     */
    public final AdViewMonitor mAdViewMonitor;
    /**
     * Starts true and has no setter here; isDirectDownloadEnable reads it.
     */
    public boolean mDirectDownloadEnable = true;
    /**
     * getActionInterceptors returns this list object itself, so callers change it in place.
     */
    public List mActionInterceptorList = new ArrayList();

    /**
     * Registers this ad on the native ad's mutable info, then creates a monitor bound to this ad.
     */
    public FeedAdImpl(FeedNativeAdImpl nativeAd) {
        mNativeAd = nativeAd;
        nativeAd.getMutableInfo().setUniqueAd(this);
        mAdViewMonitor = new AdViewMonitor(this);
    }

    /**
     * Same registration as the other constructor, but uses a monitor supplied by the caller
     * instead of creating one.
     */
    public FeedAdImpl(FeedNativeAdImpl nativeAd, AdViewMonitor viewMonitor) {
        mNativeAd = nativeAd;
        nativeAd.getMutableInfo().setUniqueAd(this);
        mAdViewMonitor = viewMonitor;
    }

    @Override
    public String getAdUid() {
        return mAdUid;
    }

    /**
     * Always 0 at this level.
     */
    public int getDownloadType() {
        return 0;
    }


    /**
     * Each collected view gets the monitor as its click listener. Its clickable flag follows
     * whether a listener exists, so an override of getOnClickListener that returns null leaves the
     * views unclickable. The template and its player view are then handed to the monitor.
     */
    public void bindView(NativeAdTemplateView adTemplateView) {
        View.OnClickListener clickListener = getOnClickListener();
        View[] clickViews = getClickViews(adTemplateView);
        for (View clickView : clickViews) {
            ViewUtilities2.setClickListenerSafely(clickView, clickListener);
            ViewUtilities2.setClickableSafely(clickView, clickListener != null);
        }
        mAdViewMonitor.bindView(adTemplateView, null, adTemplateView.getPlayerView());
    }

    public synchronized List getActionInterceptors() {
        return mActionInterceptorList;
    }

    @Override
    public AdInteractionListener getAdInteractionListener() {
        return mAdViewMonitor.getInteractionListener();
    }

    @Override
    public AppInfo getAppInfo() {
        return mNativeAd.getAppInfo();
    }

    @Override
    public ExtraInfo getExtraInfo() {
        return mNativeAd.getExtraInfo();
    }

    @Override
    public String getId() {
        return mNativeAd.getId();
    }

    @Override
    public List getGroupAds() {
        return mGroupAds;
    }

    @Override
    public int getImageMode() {
        return mNativeAd.getImageMode();
    }

    public String getInteractionText() {
        return mNativeAd.getInteractionText();
    }

    public int getInteractionType() {
        return mNativeAd.getInteractionType();
    }

    /**
     * A reason from the native ad takes priority. Otherwise an empty ad uid makes the ad invalid.
     * A null result means no reason was found.
     */
    public String getInvalidReason() {
        String invalidReason = mNativeAd.getInvalidReason();
        if (!TextUtils.isEmpty(invalidReason)) {
            return invalidReason;
        }
        if(TextUtils.isEmpty(mAdUid)) {
            return "FeedAd mAdUid is empty";
        }
        return null;
    }

    @Override
    public List getMaterials() {
        return mNativeAd.getMaterials();
    }

    @Override
    public FeedNativeAdImpl getNativeAd() {
        return mNativeAd;
    }

    public View.OnClickListener getOnClickListener() {
        return mAdViewMonitor;
    }

    /**
     * Group ads replace this ad, and sub-items are appended after. With no group ads and two
     * sub-items, the result is [this, sub1, sub2]. With three group ads and no sub-items, it is
     * just those three.
     */
    public List getRelevantAds() {
        List relevantAds = new ArrayList();
        List groupAds = getGroupAds();
        if(groupAds == null || groupAds.isEmpty()) {
            relevantAds.add(this);
        } else {
            relevantAds.addAll(groupAds);
        }
        List subItems = getSubItems();
        if(subItems != null && !subItems.isEmpty()) {
            relevantAds.addAll(subItems);
        }
        return relevantAds;
    }

    public String getRequestId() {
        return mNativeAd.getExtraInfo().getRequestId();
    }

    @Override
    public List getSubItems() {
        return mSubItems;
    }

    @Override
    public String getTitle() {
        return mNativeAd.getTitle();
    }

    @Override
    public boolean isAdvertorial() {
        return mNativeAd.getExtraInfo().isAdvertorial();
    }

    public boolean isContentAd() {
        return mNativeAd.getExtraInfo().isContentAd();
    }

    public boolean isDirectDownloadEnable() {
        return mDirectDownloadEnable;
    }

    public boolean isPersistentEnable() {
        return mNativeAd.getExtraInfo().isPersistentEnable();
    }

    @Override
    public boolean isSkyFullAd() {
        return mNativeAd.getExtraInfo().isSkyFullAd();
    }

    /**
     * 根据 imageMode 判断是否是视频素材
     */
    public boolean isVideoMode() {
        return FeedUtilities.isVideoMode(getImageMode());
    }

    /**
     * 通知广告关闭事件
     */
    public void onExternalClose(int type, String closeActionExtra) {
        mAdViewMonitor.onExternalClose(type, closeActionExtra);
    }

    public void performClick(View target) {
        // Goes through the monitor's onClick, the same listener a bound view calls when tapped.
        LogTool.d("FeedAdImpl", "performClick: " + target);
        mAdViewMonitor.onClick(target);
    }

    public void setAdInteractionListener(AdInteractionListener adInteractionListener) {
        mAdViewMonitor.setInteractionListener(adInteractionListener);
    }

    public void setAdUid(String adUid) {
        mAdUid = adUid;
    }

    public void setGroupAds(List groupAds) {
        mGroupAds = groupAds;
    }

    public void setSubItems(List subItems) {
        mSubItems = subItems;
    }

    @Override
    public String toString() {
        // Uses the native ad's short form to keep the output compact.
        return "FeedAd{" +
                "adUid='" + getAdUid() + '\'' +
                ", nativeAd=" + mNativeAd.toSimpleString() +
                '}';
    }

    public void bindPlayerView(PlayerView playerView) {
        mAdViewMonitor.bindPlayerView(playerView);
    }

    /**
     * Concatenates a fixed row of ten slots with the view's own extra click views. The row holds
     * the nine named parts plus the ad view itself when it is a View, and absent parts appear as
     * nulls.
     */
    public View[] getClickViews(IAdView adView) {
        return (View[]) FeedUtilities.concat(new View[][]{
                {
                        adView.getInteractionButton(),
                        adView.getTitleView(),
                        adView.getSubTitleView(),
                        adView.getPlayerView(),
                        adView.getImageView(),
                        adView.getGroupImage1(),
                        adView.getGroupImage2(),
                        adView.getGroupImage3(),
                        adView.getBrandLogo(),
                        adView instanceof View ? (View) adView : null
                },
                adView.getClickViews()
        });
    }

    /**
     * Always null at this level.
     */
    public VideoController.VideoLifecycleListener getVideoLifecycleListener() {
        return null;
    }
}
