/*
 * A native ad layout that hands its work to a network-specific AbsNativeAdLayout, chosen from the
 * ad's channel id and added as a full-size child. Most view setters and the click and destroy
 * calls simply forward to that delegate. setNativeAd must therefore have created the delegate
 * before any of them is called. The close view is the exception: its click handler reports the
 * close, tells the ad's listener, destroys the delegate and removes it. That removal makes the
 * next setNativeAd build a new delegate.
 */
package com.ixtavio.overseas.ad.third.api;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.ixtavio.overseas.ad.api.INativeAd;
import com.ixtavio.overseas.ad.api.utils.AdLogUtils;
import com.ixtavio.overseas.ad.api.utils.EventReportUtils;
import com.ixtavio.overseas.ad.api.widget.AbsNativeAdLayout;
import com.ixtavio.overseas.ad.third.interapi.ThirdNativeAd;
import com.ixtavio.overseas.ad.third.interapi.widget.FbNativeAdLayout;
import com.ixtavio.overseas.ad.third.interapi.widget.GoogleNativeAdLayout;
import com.ixtavio.overseas.ad.third.interapi.widget.MtNativeAdLayout;
import com.ixtavio.overseas.ad.third.interapi.widget.VgNativeAdLayout;

import java.util.List;

public class ThirdNativeAdLayout extends AbsNativeAdLayout {

    /**
     * Null until setNativeAd runs; after that it is the single child view, filling this layout.
     */
    private AbsNativeAdLayout delegate;

    /**
     * This constructor creates no delegate, so setNativeAd must be called before any forwarding
     * method is used.
     */
    public ThirdNativeAdLayout(@NonNull Context context) {
        super(context);
    }

    /**
     * The base constructor receives the ad, and setNativeAd then runs as well, so the delegate
     * exists as soon as this constructor returns.
     */
    public ThirdNativeAdLayout(@NonNull Context context, INativeAd nativeAd) {
        super(context, nativeAd);
        setNativeAd(nativeAd);
    }

    @Override
    public void setNativeAd(INativeAd nativeAd) {
        super.setNativeAd(nativeAd);
        // The delegate is created once, and again after the close handler removed it. Later ads go
        // to the existing delegate, even if their channel differs.
        if (delegate == null || delegate.getParent() != this) {
            // channel ids: 1 Google, 2 Facebook, 8 Mt, 6 Vg
            if (nativeAd.getChannel() == 1) {
                delegate = new GoogleNativeAdLayout(getContext(), nativeAd);
            } else if (nativeAd.getChannel() == 2) {
                delegate = new FbNativeAdLayout(getContext(), nativeAd);
            } else if (nativeAd.getChannel() == 8) {
                delegate = new MtNativeAdLayout(getContext(), nativeAd);
            } else if (nativeAd.getChannel() == 6) {
                delegate = new VgNativeAdLayout(getContext(), nativeAd);
            }
            // MATCH_PARENT in both directions makes the delegate fill this layout, so the
            // network-specific view occupies the whole ad area.
            addView(delegate, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            // A delegate already attached here is reused and simply given the new ad.
            delegate.setNativeAd(nativeAd);
        }
    }


    @Override
    public void setHeadlineView(View titleView) {
        delegate.setHeadlineView(titleView);

    }

    @Override
    public void setMediaView(ViewGroup mediaLayout) {
        delegate.setMediaView(mediaLayout);
    }

    @Override
    public void setCloseView(View actionButton) {
        // A null view installs no handler, so the ad then has no close action from this layout.
        if (actionButton != null) {
            // Order: report the close, notify the listener, destroy the delegate, then detach
            // every child. A failing listener is swallowed so that destroy and removal still
            // happen, and the removal is what makes the next setNativeAd create a fresh delegate.
            actionButton.setOnClickListener(v -> {
                EventReportUtils.reportClose(mNativeAd);
                if(mNativeAd instanceof ThirdNativeAd) {
                    try{
                        ((ThirdNativeAd) mNativeAd).getAdListener().onAdDismissed();
                    }catch (Exception e) {
                    }
                }
                destroy();
                removeAllViews();
            });
        }
    }

    @Override
    public void setAdvertiserView(View advertiserView) {
        delegate.setAdvertiserView(advertiserView);
    }

    /**
     * Intentionally empty: the ad-text view is not passed to the delegate.
     */
    @Override
    public void setAdTextView(View adTextView) {
    }

    @Override
    public void setAdView(View sponsorView) {
        delegate.setAdView(sponsorView);
    }

    @Override
    public void setAdChoicesView(ViewGroup adChoicesView) {
        delegate.setAdChoicesView(adChoicesView);
    }

    @Override
    public void setBodyView(View bodyView) {
        delegate.setBodyView(bodyView);
    }

    @Override
    public void setCallToActionView(View callToActionButton) {
        delegate.setCallToActionView(callToActionButton);
    }

    @Override
    public void registerClickView(List<View> clickViews) {

        // Logs the click views before they are registered with the delegate.
        AdLogUtils.d("ThirdNativeAdLayout", "registerClickView..." + clickViews);
        delegate.registerClickView(clickViews);
    }

    @Override
    public void unregisterClickView() {
        delegate.unregisterClickView();

    }

    /**
     * Only the delegate is destroyed; this layout stays attached, and its children are removed
     * only by the close handler.
     */
    @Override
    public void destroy() {
        delegate.destroy();

    }
}
