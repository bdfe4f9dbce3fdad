/*
 * Serves a list that asks for item view types, holder views and bindings for feed ads, and
 * delegates the view work to an AbsAdViewFactory. Helpers can be chained through concatHelper so
 * that several ad sources share one list. Each factory gets a view-type range that starts right
 * after the chained helper's range. Creating views, choosing view types and binding all defer to
 * the chained helper when it claims the view type or the ad. Lookups by uid check this helper's
 * own source first. Exceptions from the factory are caught and turned into logs, stats or
 * render-fail notices instead of reaching the caller.
 */
package com.ixtavio.ca.core.apiimpl;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ixtavio.ca.core.innerapi.provider.FeedAdImpl;
import com.ixtavio.ca.core.innerapi.utils.FeedUtilities;
import com.ixtavio.ca.core.innerapi.utils.Stat;
import com.ixtavio.ca.core.innerapi.utils.obus.TecOBusStat;
import com.ixtavio.ca.core.innerapi.utils.obus.bean.ErrorOBusStatObject;
import com.ixtavio.ca.core.innerapi.utils.obus.bean.corelink.AdRenderOBusStatObject;
import com.ixtavio.ca.core.play.EmptyNativeAdView;
import com.ixtavio.ca.core.play.RenderFailNotifier;
import com.ixtavio.ca.core.utils.obus.corelink.CoreLinkOBusTrackUtils;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.feed.api.AbsAdViewFactory;
import com.ixtavio.feed.api.FeedAdNative;
import com.ixtavio.feed.api.ad.FeedAd;
import com.ixtavio.feed.api.params.AdConfigs;
import com.ixtavio.feed.api.params.AdInteractionListener;
import com.ixtavio.feed.api.view.TemplateNativeAdView;

public class RecyclerAdHelperImpl {

    public final AdInteractionListener listener;
    public final FeedAdNativeImpl feedAdNative;
    public final AbsAdViewFactory viewFactory;

    /**
     * The helper this one is chained after, or null at the root of a chain.
     */
    public final RecyclerAdHelperImpl concatHelper;

    public RecyclerAdHelperImpl(FeedAdNative feedAdNative, AbsAdViewFactory adViewFactory, AdInteractionListener listener, AdConfigs adConfigs) {
        // With no chained helper, the factory range starts at this default index.
        this(feedAdNative, adViewFactory, 20200, listener, adConfigs, null);
    }

    public RecyclerAdHelperImpl(FeedAdNative feedAdNative, AbsAdViewFactory adViewFactory,
                                int itemViewTypeStartIndex, AdInteractionListener listener, AdConfigs adConfigs,
                                RecyclerAdHelperImpl concatRecyclerAdHelper) {
        // The cast requires a FeedAdNativeImpl; any other FeedAdNative throws ClassCastException
        // here.
        this.feedAdNative = (FeedAdNativeImpl) feedAdNative;
        this.viewFactory = adViewFactory;
        this.concatHelper = concatRecyclerAdHelper;
        this.listener = listener;
        // With a chain, the given start index is ignored. The range begins at the chain's start
        // plus its total type count, so the ranges do not overlap. Example: a chained helper
        // starting at 100 with 3 types in total makes this factory start at 103.
        adViewFactory.setup(feedAdNative, listener, adConfigs,
                concatRecyclerAdHelper != null ? concatRecyclerAdHelper.getItemViewTypeStartIndex()
                        + concatRecyclerAdHelper.getTotalItemViewTypeCount() : itemViewTypeStartIndex);
    }

    public int getItemViewTypeStartIndex() {
        // Recurses to the root, so every helper in a chain reports the same start; in the example
        // above this helper returns 100, not 103.
        return concatHelper != null ? concatHelper.getItemViewTypeStartIndex()
                : viewFactory.getItemViewTypeStartIndex();
    }

    public int getTotalItemViewTypeCount() {
        // Sums the counts down the chain: with 3 chained types and 2 of its own, this helper
        // returns 5.
        return viewFactory.getItemViewTypeCount() + (concatHelper != null ? concatHelper.getTotalItemViewTypeCount() : 0);
    }

    public boolean containsItemViewType(int itemViewType) {
        // Checks this helper's own factory first, then the chain recursively; it is false only
        // when no helper in the chain claims the type.
        boolean contains = viewFactory.containsItemViewType(itemViewType);
        if (contains) {
            return true;
        }
        if(concatHelper != null) {
            contains = concatHelper.containsItemViewType(itemViewType);
            if(contains) {
                return true;
            }
        }
        return false;
    }

    public final boolean containsAd(FeedAd ad) {
        // A null ad is reported as absent without any lookup.
        if (ad == null) {
            return false;
        }
        return hasAd(ad.getAdUid());
    }

    public boolean hasAd(String adUid) {
        FeedAd feedAd = findAd(adUid);
        return feedAd != null;
    }

    //通过adUid查找广告
    public final FeedAd findAd(String adUid) {
        // Checks this helper's own native source first and falls back recursively through the
        // chain; the result is null when no helper knows the uid.
        FeedAd feedAd = feedAdNative.findFeedAdDefault(adUid);
        if (feedAd == null && concatHelper != null) {
            feedAd = concatHelper.findAd(adUid);
        }
        return feedAd;
    }

    public TemplateNativeAdView createHolderView(ViewGroup root, int itemViewType) {
        // The chained helper gets first claim on a view type, so a type inside its range is built
        // by its own factory.
        if (concatHelper != null && concatHelper.containsItemViewType(itemViewType)) {
            return concatHelper.createHolderView(root, itemViewType);
        }

        Context ctx = root.getContext();
        TemplateNativeAdView adView = null;
        try {
            // 创建广告view
            adView = viewFactory.createHolderView(root, itemViewType, null);
        } catch (Throwable t) {
            logWarnWithError("createHolderView: ", t);
            String errMsg = FeedUtilities.getExceptionMessage(t);
            FeedUtilities.showDevExceptionToast("createHolderView error:" + errMsg);
            // Forced report, so that creation failures are sent as stats.
            Stat.newStat(ctx, 4).putStatMsg(errMsg).setReportForce(true).fire();
            // OBUS
            TecOBusStat.getInstance(ctx).track(new ErrorOBusStatObject.Builder()
                    .setOccurClass("RecyclerAdHelperImpl")
                    .setOccurMethod("createHolderView")
                    .setErrorMsg(errMsg)
                    .setCallTrace(t)
                    .build());
        }
        if (adView == null) {
            // The method never returns null. The placeholder it returns here is later rejected by
            // bindAdToHolderView, which turns a creation failure into a render-fail notice at bind
            // time.
            adView = new EmptyNativeAdView(ctx);
        }
        logInfo("createHolderView: viewType = " + itemViewType + ", adView = " + adView);
        return adView;
    }

    public int getItemViewType(FeedAd feedAd) {
        // Ads owned by the chain get their view type from that helper, which also records its own
        // expose stat.
        if (concatHelper != null && concatHelper.containsAd(feedAd)) {
            return concatHelper.getItemViewType(feedAd);
        }

        if (feedAd != null) {
            // The expose stat is recorded only for non-null ads, while a null ad is still passed
            // to the factory to choose a type.
            feedAd.getNativeAd().getMutableInfo().getExposeStat().onGetItemViewType();
        }
        return viewFactory.getItemViewType(feedAd);
    }

    public int getItemViewTypeForUid(String adUid) {
        // When the uid is unknown, a null ad goes on to getItemViewType, and the factory decides
        // the type.
        FeedAd feedAd = findAd(adUid);
        return getItemViewType(feedAd);
    }

    public void bindHolderView(View holderView, String adUid) {
        logInfo("bindHolderView: view = " + holderView + ", adUid = " + adUid);
        // An unknown uid gives a null ad, which bindAdToHolderView reports as illegal input.
        FeedAd ad = findAd(adUid);
        bindHolderView(holderView, ad);
    }

    public void bindHolderView(View holderView, FeedAd ad) {
        String adUid = ad != null ? ad.getAdUid() : null;
        bindAdToHolderView(holderView, ad, adUid);
    }

    public final void bindAdToHolderView(View holderView, FeedAd feedAd, String adUid) {
        logInfo("bindHolderView: view = " + holderView + ", feedAd = " + feedAd);
        // Binding requires a real template view that is not the empty placeholder, and an ad that
        // is a FeedAdImpl; the instanceof check also rejects a null ad.
        if (!(holderView instanceof TemplateNativeAdView) || holderView instanceof EmptyNativeAdView
                || !(feedAd instanceof FeedAdImpl)) {
            String errorMsg = "bindHolderView: illegal view = " + holderView + ", feedAd = " + feedAd;
            logWarn("FeedWarn " + errorMsg);
            RenderFailNotifier.notifyRenderFail(holderView, feedAd, adUid, listener, 3, errorMsg);
            return;
        }

        String errMsg;
        try {
            // The chained helper catches and reports its own failures, so returning right after
            // the delegation avoids a second report.
            if (concatHelper != null && concatHelper.containsAd(feedAd)) {
                concatHelper.bindHolderView(holderView, feedAd);
                return;
            }

            // A false result gives a fixed message and an exception gives its own message; both
            // paths report with a different code than the illegal-input case above.
            boolean bindSuccess = viewFactory.bindHolderView(holderView, feedAd);
            if (bindSuccess) {
                // Only a successful bind records the bind stat and tracks a successful render.
                feedAd.getNativeAd().getMutableInfo().getExposeStat().onBindHolderView();
                CoreLinkOBusTrackUtils.trackAdRender(0, "success", new AdRenderOBusStatObject.Builder(), feedAd.getNativeAd());
                return;
            }
            errMsg = "bindHolderView fail";
        } catch (Throwable t) {
            logWarnWithError("FeedWarn bindHolderView: ", t);
            errMsg = FeedUtilities.getExceptionMessage(t);
        }
        RenderFailNotifier.notifyRenderFail(holderView, feedAd, adUid, listener, 5, errMsg);
    }

    public final void logInfo(String msg) {
        LogTool.i("RecyclerAdHelperImpl", buildLogMessage(msg));
    }

    public final void logWarn(String msg) {
        LogTool.w("RecyclerAdHelperImpl", buildLogMessage(msg));
    }

    public final void logWarnWithError(String msg, Throwable t) {
        LogTool.w("RecyclerAdHelperImpl", buildLogMessage(msg), t);
    }

    public final String buildLogMessage(String msg) {
        // Appends the native source, the chained helper and this helper, so log lines from helpers
        // in one chain can be told apart.
        return msg + ", mFeedAdNative = " + feedAdNative + ", mConcatRecyclerAdHelper = "
                + concatHelper + ", RecyclerAdHelper = " + this;
    }

}
