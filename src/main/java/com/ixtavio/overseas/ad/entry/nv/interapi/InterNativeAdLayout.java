/*
 * Wraps whichever concrete native ad layout fits the current ad and forwards the view-binding
 * calls to it. setNativeAd decides for each ad what to do with the inner layout. It keeps it for
 * the same ad id, rebinds it for the same channel and creative, or else destroys it and replaces
 * it with a MixNativeAdLayout for channel 5 or a ThirdNativeAdLayout otherwise, added full size as
 * a child. The two fields are the shared state: nativeAdLayout is the inner layout and adView is
 * the caller's view, handed to each newly built inner layout. The forwarding setters do nothing
 * while no inner layout exists, so setNativeAd must come before them; only setAdView is
 * remembered.
 */
package com.ixtavio.overseas.ad.entry.nv.interapi;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixtavio.ad.overseas.base.utils.CheckUtils;
import com.ixtavio.overseas.ad.api.INativeAd;
import com.ixtavio.overseas.ad.api.delegate.IMixAdActionDelegate;
import com.ixtavio.overseas.ad.api.utils.AdLogUtils;
import com.ixtavio.overseas.ad.api.widget.AbsNativeAdLayout;
import com.ixtavio.overseas.ad.biz.mix.api.MixNativeAdLayout;
import com.ixtavio.overseas.ad.third.api.ThirdNativeAdLayout;

import java.util.List;

public class InterNativeAdLayout extends AbsNativeAdLayout {
    private final String TAG = "InterNativeAdLayout";

    public InterNativeAdLayout(Context context) {
        super(context);
    }

    /**
     * The inner layout currently attached as a child; null until setNativeAd first succeeds, and
     * each forwarding method checks it before calling through.
     */
    private AbsNativeAdLayout nativeAdLayout;

    /**
     * Kept even while there is no inner layout, so a later setNativeAd can pass it to the layout
     * it builds.
     */
    private View adView;

    @Override
    public View getNativeAdLayout() {
        return this;
    }

    public InterNativeAdLayout(Context context, View adView) {
        super(context);
        this.adView = adView;
        AdLogUtils.d(TAG, "InterNativeAdLayout...adView == " + adView);
    }

    @Override
    public void setNativeAd(INativeAd nativeAd) {
        try {
            AdLogUtils.d(TAG, "setNativeAd...nativeAdLayout = " + nativeAdLayout);
            if (nativeAdLayout != null) {
                // Same ad id as the current layout: nothing changes.
                if (nativeAd.getAdId().equals(nativeAdLayout.getAdId())) {
                    AdLogUtils.d(TAG, "the sam adId, return!");
                    return;
                }
                // Same channel and creative: the existing inner layout is rebound to the new ad
                // instead of being rebuilt.
                if (nativeAd.getChannel() == nativeAdLayout.getChannel() && nativeAd.getCreative() == nativeAdLayout.getCreative()) {
                    AdLogUtils.d(TAG, "channel or creative is same!...update nativeAd");
                    nativeAdLayout.setNativeAd(nativeAd);
                    return;
                }else {
                    AdLogUtils.d(TAG, nativeAdLayout.getChannel() + " nativeAdLayout destroy because of different channel or creative!");
                    // The destroyed layout stays attached until the new one has been added below.
                    nativeAdLayout.destroy();
                }
            }
            AbsNativeAdLayout absNativeAdLayout;
            // channel 5 is the ad server channel
            if (nativeAd.getChannel() == 5) {
                AdLogUtils.d(TAG, "setNativeAd...CHANNEL_ADSERVER");
                absNativeAdLayout = new MixNativeAdLayout(getContext(), nativeAd);
            } else {
                AdLogUtils.d(TAG,"setNativeAd..."+nativeAd.getChannel());
                absNativeAdLayout = new ThirdNativeAdLayout(getContext(), nativeAd);
            }
            // Only a detached adView is handed on; while it still sits in a parent, such as the
            // previous inner layout that is removed only after this step, it is left where it is.
            if (adView != null && adView.getParent() == null) {
                AdLogUtils.d(TAG, "setNativeAd...setAdView adView...");
                absNativeAdLayout.setAdView(adView);
            }

            // The new layout is added and raised before the old one is removed, so the wrapper is
            // never left without a child in between.
            addView(absNativeAdLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            absNativeAdLayout.bringToFront();
            if (nativeAdLayout != null) {
                removeView(nativeAdLayout);
            }
            nativeAdLayout = absNativeAdLayout;
        } catch (Exception e) {
            AdLogUtils.e(TAG, e);
        }
    }

    @Override
    public void destroy() {
        if (nativeAdLayout != null) {
            nativeAdLayout.destroy();
        }
    }

    @Override
    public View getAdView() {
        AdLogUtils.d(TAG, "getAdView..." + adView);
        return adView;
    }

    @Override
    public void setAdChoicesView(ViewGroup adChoicesView) {
        if (nativeAdLayout != null) {
            nativeAdLayout.setAdChoicesView(adChoicesView);
        }
    }

    @Override
    public void setAdTextView(View adTextView) {
        if (nativeAdLayout != null) {
            nativeAdLayout.setAdTextView(adTextView);
        }
    }

    @Override
    public void setAdView(View adView) {
        // Stored before forwarding so the view is kept when no inner layout exists yet or the
        // inner call throws.
        this.adView = adView;

        try {
            if(nativeAdLayout != null) {
                nativeAdLayout.setAdView(adView);
            }
        } catch (Exception e) {
            AdLogUtils.d(TAG, "setAdView...", e);
        }
    }

    @Override
    public void setAdvertiserView(View advertiserView) {
        if (nativeAdLayout != null) {
            nativeAdLayout.setAdvertiserView(advertiserView);
        }
    }

    @Override
    public void setBodyView(View bodyView) {
        if (nativeAdLayout != null) {
            nativeAdLayout.setBodyView(bodyView);
        }
    }

    @Override
    public void setCallToActionView(View callToActionView) {
        if (nativeAdLayout != null) {
            nativeAdLayout.setCallToActionView(callToActionView);
        }
    }

    @Override
    public void setCloseView(View closeView) {
        if (nativeAdLayout != null) {
            nativeAdLayout.setCloseView(closeView);
        }
    }

    @Override
    public void setHeadlineView(View headlineView) {
        if (nativeAdLayout != null) {
            nativeAdLayout.setHeadlineView(headlineView);
        }
    }

    @Override
    public void setMediaView(ViewGroup mediaView) {
        if (nativeAdLayout != null) {
            nativeAdLayout.setMediaView(mediaView);
        }
    }

    @Override
    public void registerClickView(List<View> clickViewList) {
        AdLogUtils.d(TAG, "registerClickView..." + clickViewList);
        if (nativeAdLayout != null) {
            // A list that CheckUtils reports as empty is not forwarded.
            if (!CheckUtils.INSTANCE.isListEmpty(clickViewList)) {
                nativeAdLayout.registerClickView(clickViewList);
            }
        }
    }

    @Override
    public void unregisterClickView() {
        if (nativeAdLayout != null) {
            nativeAdLayout.unregisterClickView();
        }
    }

    @Deprecated
    @Override
    public void setMixAdActionDelegate(IMixAdActionDelegate mixAdActionDelegate) {
        // Forwarded only when the current inner layout reports channel 5, the branch that builds a
        // MixNativeAdLayout; otherwise the delegate is dropped and not kept for later layouts.
        if (nativeAdLayout != null) {
            if (nativeAdLayout.getChannel() == 5) {
                nativeAdLayout.setMixAdActionDelegate(mixAdActionDelegate);
            }
        }
    }
}
