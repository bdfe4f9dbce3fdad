/*
 * Base for ad template views that hands image loading, feedback, close, app-info setup and
 * visible-rect changes to a NativeAdViewTemplate created at construction. Touch dispatch keeps the
 * last local touch point for getClickX/getClickY and writes the raw lift position into the ad's
 * stat info. It raises press feedback on down and clears it on up or cancel. bindData ties a
 * FeedAd to the view, syncs visited state and night mode, and registers the view with the activity
 * holder. performModeChanged passes night mode to the interaction button and player view that
 * subclasses supply. Flag bits live in mAdFlags and are updated through a mask.
 */
package com.ixtavio.feed.api.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtavio.ca.core.innerapi.provider.FactoryConfig;
import com.ixtavio.ca.core.innerapi.provider.FeedAdImpl;
import com.ixtavio.ca.core.innerapi.provider.IAdView;
import com.ixtavio.ca.core.innerapi.provider.Providers;
import com.ixtavio.ca.core.monitor.DetectorView;
import com.ixtavio.ca.core.monitor.ViewClickInfo;
import com.ixtavio.ca.core.play.NativeAdViewTemplate;
import com.ixtavio.ca.mediaplayer.api.view.AvpMediaPlayerView;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.feed.api.AbsAdViewFactory;
import com.ixtavio.feed.api.AdViewHelper;
import com.ixtavio.feed.api.ad.FeedAd;
import com.ixtavio.feed.api.params.AdConfigs;
import com.ixtavio.feed.api.params.ImageLoader;
import com.ixtavio.feed.nativead.BlockingTag;

import java.util.List;

public abstract class NativeAdTemplateView extends TemplateNativeAdView implements ViewClickInfo, IAdView {

    /**
     * One Rect instance is reused for the view's lifetime; setVisibleRect copies values into it
     * rather than keeping the caller's object.
     */
    public final Rect mVisibleRect = new Rect();
    public int mAdFlags;
    /**
     * Last local touch coordinates for which both x and y were nonzero; they are returned as the
     * click point.
     */
    public float mX;
    public float mY;

    public AbsAdViewFactory mAdViewFactory;
    public FeedAd mFeedAd;
    public DetectorView mDetectorView;
    public NativeAdViewTemplate mNativeAdViewTemplate;

    public NativeAdTemplateView(Context context) {
        super(context);
        init(context);
    }

    public final void init(Context context) {
        mNativeAdViewTemplate = new NativeAdViewTemplate(context, this);
    }

    public abstract static class OnExposeChangedListener {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();
        // If either coordinate is zero the event is only logged and the previous point is kept,
        // e.g. (0, 50) leaves mX and mY unchanged.
        if (x != 0 && y != 0) {
            mX = x;
            mY = y;
        } else {
            LogTool.iArray("NativeAdTemplateView", "dispatchTouchEvent: x=y=0, ev = ", ev);
        }

        int action = ev.getActionMasked();
        // The raw screen position is stored before super dispatch, so click handling during
        // dispatch already sees it.
        if (action == MotionEvent.ACTION_UP) {
            setClickPointStat(ev.getRawX(), ev.getRawY());
        }

        // Press state changes after children have handled the event. Feedback on down can be
        // suppressed by AdViewHelper, but up and cancel always clear it.
        boolean dispatch = super.dispatchTouchEvent(ev);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                LogTool.dArray("NativeAdTemplateView", "dispatchTouchEvent: down, ev = ", ev);
                if (!AdViewHelper.shouldDisallowPressFeedback(this)) {
                    onPressStateChanged(true);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                LogTool.dArray("NativeAdTemplateView", "dispatchTouchEvent: up, ev = ", ev);
                onPressStateChanged(false);
                break;
            default:
                break;
        }

        return dispatch;
    }

    public final void setClickPointStat(float rawX, float rawY) {

        // Skipped when mFeedAd is null or not a FeedAdImpl.
        if (mFeedAd instanceof FeedAdImpl) {
            ((FeedAdImpl) mFeedAd).getNativeAd().getMutableInfo().setCommonStatInfo("clickX", rawX);
            ((FeedAdImpl) mFeedAd).getNativeAd().getMutableInfo().setCommonStatInfo("clickY", rawY);
        }
    }

    public void onPressStateChanged(boolean pressed) {
        LogTool.d("NativeAdTemplateView", "onPressStateChanged: pressed = " + pressed);
    }

    public FactoryConfig getFactoryConfig() {
        // Returns null until a factory has been set.
        if (mAdViewFactory != null) {
            return mAdViewFactory.getFactoryConfig();
        }
        return null;
    }

    public void onExposeChanged(boolean expose) {
        LogTool.i("NativeAdTemplateView", "onExposeChanged: expose = " + expose);
    }

    public void onConversionFail() {
        LogTool.d("NativeAdTemplateView", "onConversionFail: ");
    }

    public void setAdViewFactory(AbsAdViewFactory adViewFactory) {
        mAdViewFactory = adViewFactory;
    }

    public AbsAdViewFactory getAdViewFactory() {
        return mAdViewFactory;
    }

    public boolean loadImage(ImageView imageView, String url) {
        // Reports true whatever the template does with the request.
        mNativeAdViewTemplate.loadImage(imageView, url);
        return true;
    }

    public void onFeedback(int index, BlockingTag tag) {
        mNativeAdViewTemplate.onFeedback(index, tag);
    }

    public void onClose(int index, String tag) {
        mNativeAdViewTemplate.onClose(index, tag);
    }

    public void showBlockingDialog(List<BlockingTag> tags) {
        LogTool.d("NativeAdTemplateView", "showBlockingDialog: " + tags);
    }

    public ImageLoader.Options getImageOptions(ImageView imageView) {
        return null;
    }

    @Override
    public void performModeChanged() {
        // Only the value 1 counts as night mode; any other value is passed on as day mode.
        int nightMode = getNightMode();
        LogTool.d("NativeAdTemplateView", "performModeChanged: nightMode = " + nightMode);
        InteractionButton interactionButton = getInteractionButton();
        LogTool.d("NativeAdTemplateView", "performModeChanged: interactionButton = " + interactionButton);
        if (interactionButton != null) {
            interactionButton.onModeChanged(nightMode == 1);
        }

        PlayerView playerView = getPlayerView();
        if (playerView != null) {
            playerView.onModeChanged(nightMode == 1);
        }

        // The base class handles the mode change only after the button and player have been told.
        super.performModeChanged();
    }

    @Override
    @Nullable
    public abstract InteractionButton getInteractionButton();

    @Override
    @Nullable
    public abstract PlayerView getPlayerView();

    @Nullable
    public AvpMediaPlayerView getAvpPlayerView() {
        return null;
    }

    @Override
    @Nullable
    public abstract ImageView getImageView();

    @Override
    @Nullable
    public abstract TextView getTitleView();

    @Override
    @Nullable
    public abstract TextView getSubTitleView();

    @Nullable
    public abstract View getCloseView();

    @Nullable
    public abstract TextView getAdFlagView();

    @Nullable
    public TextView getBrandView() {
        return null;
    }

    @Nullable
    public TextView getAppNameView() {
        return null;
    }

    @Override
    @Nullable
    public ImageView getBrandLogo() {
        return null;
    }

    @Override
    @Nullable
    public abstract ImageView getGroupImage1();

    @Override
    @Nullable
    public abstract ImageView getGroupImage2();

    @Override
    @Nullable
    public abstract ImageView getGroupImage3();

    @Override
    @Nullable
    public View[] getClickViews() {
        return null;
    }

    @Nullable
    public AppInfoView getAppInfoView() {
        return null;
    }

    @Override
    public float getClickX() {
        return mX;
    }

    @Override
    public float getClickY() {
        return mY;
    }

    public void addAdFlags(int adFlags) {
        // Using the same value as bits and mask sets exactly those bits and leaves the others
        // alone.
        setAdFlags(adFlags, adFlags);
    }

    public void clearAdFlags(int adFlags) {
        // A zero value under the mask clears exactly the given bits.
        setAdFlags(0, adFlags);
    }

    public boolean hasAdFlag(int flag){
        // True only when every bit of flag is set, so hasAdFlag(0) is always true.
        return (mAdFlags & flag) == flag;
    }

    public final void setAdFlags(int adFlags, int mask) {
        final int oldFlags = mAdFlags;
        // Bits outside the mask are kept and bits inside take the new value; for example flags
        // 0101 with value 0010 and mask 0011 give 0100 | 0010 = 0110.
        mAdFlags = (oldFlags & ~mask) | (adFlags & mask);
    }

    public boolean shouldShowBlockingDialog(){
        return true;
    }

    @Override
    public void setVisibleRect(@Nullable Rect visibleRect) {
        LogTool.d("NativeAdTemplateView", "setVisibleRect: " + visibleRect);
        // A non-null rect equal to the current one is ignored. Null never matches, so it always
        // empties the rect and notifies the template.
        if (mVisibleRect.equals(visibleRect)) {
            return;
        }
        if (visibleRect != null) {
            mVisibleRect.set(visibleRect);
        } else {
            mVisibleRect.setEmpty();
        }

        mNativeAdViewTemplate.onVisibleRectChanged();
    }

    @NonNull
    @Override
    public Rect getVisibleRect() {
        // Returns the internal instance itself, not a copy.
        return mVisibleRect;
    }

    public void bindData(FeedAd feedAd, AdConfigs adConfigs) {
        // The ad is stored before anything else so that touch stats and later calls can use it;
        // the cast throws for FeedAd types other than FeedAdImpl.
        mFeedAd = feedAd;
        mNativeAdViewTemplate.bindData((FeedAdImpl) feedAd, adConfigs);
        // Visited state is read after the template has bound the ad, then night mode is refreshed
        // before the view registers with the activity holder.
        setVisited(mFeedAd.getNativeAd().getMutableInfo().isVisited());
        updateNightMode();
        Providers.getInstance(getContext()).getActivityHolder().tryBind(this);
        setupAppInfo(feedAd);
    }

    public void setOnExposeChangedListener(OnExposeChangedListener listener) {
        // 不可以设置 listener
    }

    public void bindDetectorView(DetectorView detectorView) {
        mDetectorView = detectorView;
    }

    public boolean setupAppInfo(FeedAd feedAd) {
        // Hands the template the subclass's app-info view, which is null unless a subclass
        // overrides getAppInfoView, and returns the template's result.
        return mNativeAdViewTemplate.setupAppInfo(getAppInfoView());
    }
}
