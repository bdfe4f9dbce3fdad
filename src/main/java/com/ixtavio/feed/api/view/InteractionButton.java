/*
 * Shows an interaction's text and progress on a progress button, and passes view lifecycle,
 * visibility, window focus, night mode and taps to that interaction. The subclass creates the
 * InteractionImpl in createInteraction, which the constructor calls once. bindData attaches an ad:
 * it sets visibility from the ad's interaction type, binds the interaction, and decides whether
 * taps reach onClick. mInteractionListener copies each change into setTextAndProgress. It is added
 * in onAttachedToWindow and removed in onDetachedFromWindow, so updates only arrive while the
 * button is attached.
 */
package com.ixtavio.feed.api.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.ixtavio.ca.core.innerapi.provider.DownloadInfoImpl;
import com.ixtavio.ca.core.innerapi.provider.FeedAdImpl;
import com.ixtavio.ca.core.innerapi.provider.InteractionImpl;
import com.ixtavio.ca.core.innerapi.utils.FeedUtilities;
import com.ixtavio.ca.core.provider.CalendarAdHelper;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.feed.api.Interaction;
import com.ixtavio.feed.api.ad.FeedAd;

public abstract class InteractionButton extends ProgressButton implements View.OnClickListener, CalendarAdHelper.AppointmentUi {

    public static abstract class NavigateItem {
        public abstract void performClick();
    }

    public interface OnTextChangedListener {
    }

    /**
     * Holds a package name, its installed flag and its download info in final fields; toString
     * exists for log output.
     */
    public static class AppState {
        public final boolean isInstalled;
        public final String packageName;
        public final DownloadInfoImpl downloadInfo;

        public AppState(String packageName, boolean isInstalled, DownloadInfoImpl downloadInfo) {
            this.packageName = packageName;
            this.isInstalled = isInstalled;
            this.downloadInfo = downloadInfo;
        }

        @Override
        public String toString() {
            return "AppState{" +
                    "packageName='" + packageName + '\'' +
                    ", isInstalled=" + isInstalled +
                    ", downloadInfo=" + downloadInfo +
                    '}';
        }
    }

    public final InteractionImpl mInteractions;
    public FeedAdImpl mFeedAd;
    public ViewGroup mAdView;
    public boolean mFullProgressOnInit;

    /**
     * Reads text and progress from this button's own mInteractions, not from the interaction
     * passed in, so every notification shows the current state of mInteractions.
     */
    public final Interaction.InteractionListener mInteractionListener = new Interaction.InteractionListener() {
        @Override
        public void onChange(Interaction interaction) {
            setTextAndProgress(mInteractions.getText(), mInteractions.getProgress());
        }
    };

    /**
     * Default minimum size is applied only when both minimums are zero; a layout that sets just
     * one of them gets no default for the other.
     */
    public InteractionButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // This runs before the subclass constructor body and field initializers, so a
        // createInteraction implementation cannot rely on subclass fields yet.
        mInteractions = createInteraction(context);
        if (getMinimumWidth() == 0 && getMinimumHeight() == 0) {
            setMinimumHeight(FeedUtilities.dp2px(22));
            setMinimumWidth(FeedUtilities.dp2px(60));
        }
        setGravity(Gravity.CENTER);
        setMaxLines(1);
    }

    public abstract InteractionImpl createInteraction(Context context);

    public void bindData(FeedAd feedAd, ViewGroup adView) {
        mFeedAd = (FeedAdImpl) feedAd;
        mAdView = adView;
        int interactionType = mFeedAd.getInteractionType();
        // Interaction type 1 hides the button with GONE, and every other type shows it; the
        // interaction learns the visibility before it is bound.
        int visibility = interactionType == 1 ? View.GONE : View.VISIBLE;

        mInteractions.onVisibilityChanged(visibility);
        mInteractions.bindData(feedAd, adView);

        // Only types 4 and 5, and type 3 with download type 0, route taps to onClick. Nothing here
        // clears a listener set by an earlier bind.
        switch (interactionType) {
            case 4:
            case 5:
                setOnClickListener(this);
                break;
            case 3:
                if (mFeedAd.getDownloadType() == 0) {
                    setOnClickListener(this);
                }
                break;
            default:
                break;
        }

        setVisibility(visibility);
    }

    /**
     * If an ad is already bound, the button is bound again under the new flag; before the first
     * bindData only the flag is stored.
     */
    public void setFullProgressOnInit(boolean fullProgressOnInit) {
        this.mFullProgressOnInit = fullProgressOnInit;
        if (mFeedAd != null && mAdView != null) {
            bindData(mFeedAd, mAdView);
        }
    }

    public boolean isFullProgressOnInit() {
        return mFullProgressOnInit;
    }

    public void setTextAndProgress(CharSequence text, float progress) {
        // Only a progress of exactly -1 is replaced, and only when the flag is set; for example
        // (text, -1) shows a full bar of 100, while (text, 40) stays 40.
        if (progress == -1.0F && mFullProgressOnInit) {
            progress = 100F;
        }

        // Logs only when the text actually changes, but text and progress are applied on every
        // call.
        if (!TextUtils.equals(getText(), text)) {
            LogTool.d("InteractionButton", "setTextAndProgress: text = " + text + ", progress = " + progress);
        }
        setText(text);
        setProgress(progress);
    }

    public void setOnTextChangedListener(OnTextChangedListener listener) {
        //do nothing
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        mInteractions.onVisibilityChanged(visibility);
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int after) {
        super.onTextChanged(text, start, before, after);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        mInteractions.onAttachedToWindow();

        // Pushes the current state right away so the button is correct before the first change
        // notification, then subscribes for later changes.
        mInteractionListener.onChange(mInteractions);
        mInteractions.addInteractionsListener(mInteractionListener);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mInteractions.onDetachedFromWindow();
        // Unsubscribing here stops updates while detached; the next attach refreshes the state and
        // subscribes again.
        mInteractions.removeInteractionsListener(mInteractionListener);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        mInteractions.onWindowFocusChanged(hasWindowFocus);
    }

    public void onModeChanged(boolean isNightMode) {
        LogTool.d("InteractionButton", "onModeChanged: " + isNightMode);
        mInteractions.onModeChanged(isNightMode);
    }

    public void setTextOnDownload(String text) {
        mInteractions.setTextOnDownload(text);
    }

    public void setBtnClickListener(InteractionImpl.BtnClickListener listener) {
        mInteractions.setBtnClickListener(listener);
    }

    @Override
    public void onClick(View view) {
        // Runs only when bindData installed this view as its own click listener.
        mInteractions.onTap();
    }

    public int getInteractionType() {
        return mInteractions.getInteractionType();
    }

    @Override
    public void showToast(String text) {
        // DO NOTHING
    }

    @Override
    public void showAppointmentDialog(Runnable agreeRunnable, Runnable disAgreeRunnable) {
        // 需要主动添加相关的实现,否处理不响应
    }
}
