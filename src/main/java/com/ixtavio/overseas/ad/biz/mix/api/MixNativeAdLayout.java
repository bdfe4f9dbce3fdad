/*
 * Hosts one native ad inside a frame layout. setNativeAd resets per-ad state through init and
 * takes the raw IAdData and the listener. Each set...View method tags its view with a view-type
 * string and attaches one shared click listener, which debounces clicks, notifies the listener and
 * passes the click to AdClickHandler. A ViewMonitor, driven by attach, detach and focus callbacks,
 * calls onExpose once the ad counts as seen. While the layout is attached with an action delegate
 * and a package name, a package broadcast receiver and a foreground monitor keep ctaStatus in step
 * with installs and removals.
 */
package com.ixtavio.overseas.ad.biz.mix.api;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ixtavio.cmn.an.syssvc.pkg.PkgMgrTool;
import com.ixtavio.overseas.ad.api.IAdData;
import com.ixtavio.overseas.ad.api.IAdListener;
import com.ixtavio.overseas.ad.api.INativeAd;
import com.ixtavio.overseas.ad.api.IViewMonitorListener;
import com.ixtavio.overseas.ad.api.delegate.IMixAdActionDelegate;
import com.ixtavio.overseas.ad.api.utils.AdImageUtils;
import com.ixtavio.overseas.ad.api.utils.AdLogUtils;
import com.ixtavio.overseas.ad.api.utils.MixReportUtils;
import com.ixtavio.overseas.ad.api.widget.AbsNativeAdLayout;
import com.ixtavio.overseas.ad.biz.mix.R;
import com.ixtavio.overseas.ad.biz.mix.interapi.ad.NativeAdWrapper;
import com.ixtavio.overseas.ad.biz.mix.interapi.utils.ForegroundMonitor;
import com.ixtavio.overseas.ad.biz.mix.interapi.utils.AdClickHandler;
import com.ixtavio.overseas.ad.cmn.base.AppManager;
import com.ixtavio.overseas.ad.cmn.base.delegate.AdFrequencyDelegate;
import com.ixtavio.overseas.ad.cmn.base.manager.HandlerThreadManager;
import com.ixtavio.overseas.ad.cmn.base.widget.ViewMonitor;

import java.util.Arrays;
import java.util.List;

/**
 * 描述：原生广告控件
 */
public class MixNativeAdLayout extends AbsNativeAdLayout implements IViewMonitorListener {

    private static final String TAG = "MixNativeAdLayout";

    private IAdData adData;
    private IAdListener adListener;
    private AppInstallReceiver appInstallReceiver;
    private ForegroundMonitor foregroundMonitor;
    /**
     * Set by onExpose and cleared by init. Once it is true, attaching no longer starts the
     * monitor, and detaching destroys the monitor instead of pausing it.
     */
    private boolean exposed = false;
    /**
     * Raised when the ad's package is added or removed. It is cleared only when the foreground
     * callback has passed the status to the delegate, so the delegate hears the change again when
     * the app returns to the foreground.
     */
    private boolean frontNotifyPending = false;
    /**
     * Time in milliseconds of the last click that was handled; 0 means no click has been handled
     * yet.
     */
    private long lastClickTime = 0;
    private IMixAdActionDelegate actionDelegate;
    /**
     * CTA status shared with the delegate: 7 after the ad's package is installed, 0 after it is
     * removed, otherwise whatever AdClickHandler or the delegate's update callback set last.
     */
    private int ctaStatus = 0;
    private ViewMonitor viewMonitor;
    /**
     * Does not call setNativeAd, so adData, adListener and viewMonitor stay null until it is
     * called.
     */
    public MixNativeAdLayout(Context context) {
        super(context);
    }

    /**
     * One listener shared by every tagged view. Example: with clicks at 1000 ms and 1300 ms the
     * gap is 300 < 500, so the second click is dropped; a click at 1600 ms has a gap of 600, so it
     * is handled and becomes the new reference time.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            long current = System.currentTimeMillis();
            // ignore repeated clicks within 500 ms
            if ((current - lastClickTime) < 500) {
                return;
            }
            lastClickTime = current;
            try {
                Object tag = v.getTag(R.id.ad_tag);
                // Views without a string tag fall back to "6". The set...View methods tag the
                // headline "1", the media image "2", call-to-action "3", ad text "4", advertiser
                // "5" and body "8".
                String viewType = "6";
                if (tag instanceof String) {
                    viewType = (String) tag;
                }
                if(adListener != null){
                    AdLogUtils.w(TAG,"mAdListener != null, mAdListener.onAdClick()");
                    // A listener failure is caught here so the click is still routed below.
                    try{
                        adListener.onAdClick();
                    }catch(Exception ex){
                        AdLogUtils.e(TAG,ex);
                    }
                }else{
                    AdLogUtils.w(TAG,"mAdListener == null!");
                }
                // With a delegate, the handler returns the next CTA status, which is stored and
                // then sent back to the delegate. Without a delegate, the click is handled without
                // tracking any status.
                if (actionDelegate != null) {
                    ctaStatus = AdClickHandler.handleDelegateClick(getContext(),viewType,ctaStatus, adData, actionDelegate);
                    actionDelegate.onCTAStatusChanged(ctaStatus);
                } else {
                    AdClickHandler.handleClick(getContext(), viewType, adData);
                }
            } catch (Throwable e) {
                // This outer catch stops any click error from escaping the listener.
                AdLogUtils.w(TAG, "clickListener", e);
            }
        }
    };

    public MixNativeAdLayout(Context context, INativeAd ad) {
        super(context, ad);
        setNativeAd(ad);
    }

    /**
     * Reports the close and calls onAdDismissed before teardown. It then resets exposure and CTA
     * state, destroys the monitor, unregisters the receiver and foreground monitor, destroys the
     * ad data and removes every child view. Clicking the close view also runs this method.
     */
    @Override
    public void destroy() {
        AdLogUtils.d(TAG, "destroy");
        MixReportUtils.reportClose(getContext(), adData);
        try {
            if (adListener != null) {
                adListener.onAdDismissed();
            }
        } catch (Exception e) {
            AdLogUtils.e(TAG, e);
        }
        clickListener = null;
        exposed = false;
        ctaStatus = 0;
        if (viewMonitor != null) {
            viewMonitor.onDestroy();
            viewMonitor = null;
        }
        releaseResources();
        if (adData != null) {
            adData.destroy();
        }
        removeAllViews();
    }

    @Override
    public void setNativeAd(INativeAd ad) {
        super.setNativeAd(ad);
        try {
            AdLogUtils.d(TAG, "setNativeAd...");
            init();
            adData = (IAdData) ad.getRawData();
            if(ad instanceof NativeAdWrapper){
                adListener = ((NativeAdWrapper)ad).getAdListener();
            }
        } catch (Exception e) {
            AdLogUtils.e(TAG, e);
        }
    }

    /**
     * The list is not used; click handling comes from the set...View methods.
     */
    @Override
    public void registerClickView(List<View> clickViews) {
    }

    @Override
    public void unregisterClickView() {

    }

    /**
     * Only non-video ads get content. The container is emptied, then a full-size gray ImageView
     * tagged "2" is added and loaded from the first material's URL, with gray as the placeholder;
     * for video the container is left empty. Any exception is logged with its stack trace.
     */
    @Override
    public void setMediaView(ViewGroup mediaContainer) {
        try {
            AdLogUtils.d(TAG, "setMediaView...isVideo=" + adData.isVideo() + ",posId=" + adData.getPosId());
            mediaContainer.removeAllViews();
            if (!adData.isVideo()) {
                ImageView imageView = new ImageView(getContext());
                imageView.setImageDrawable(new ColorDrawable(Color.GRAY));
                imageView.setTag(R.id.ad_tag, "2");
                mediaContainer.addView(imageView,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
                AdImageUtils.loadImageIntoView(getContext(),adData.getMats()[0].getUrl(),imageView,new ColorDrawable(Color.GRAY));
                imageView.setOnClickListener(clickListener);
                AdLogUtils.d(TAG, "setMediaView...pic_url=" + adData.getMats()[0].getUrl());
            }
        } catch (Exception e) {
            AdLogUtils.d(TAG, "setMediaContainer..." + Arrays.toString(e.getStackTrace()));
        }
    }

    @Override
    public void setHeadlineView(View headlineView) {
        if (headlineView != null) {
            headlineView.setTag(R.id.ad_tag, "1");
            headlineView.setOnClickListener(clickListener);
        }
    }

    @Override
    public void setBodyView(View bodyView) {
        if (bodyView != null) {
            bodyView.setTag(R.id.ad_tag, "8");
            bodyView.setOnClickListener(clickListener);
        }
    }

    @Override
    public void setAdvertiserView(View advertiserView) {
        if (advertiserView != null) {
            advertiserView.setTag(R.id.ad_tag, "5");
            advertiserView.setOnClickListener(clickListener);
        }
    }

    @Override
    public void setAdTextView(View adTextView) {
        if (adTextView != null) {
            adTextView.setTag(R.id.ad_tag, "4");
            adTextView.setOnClickListener(clickListener);
        }
    }

    @Override
    public void setCallToActionView(View callToActionView) {
        if (callToActionView != null) {
            callToActionView.setTag(R.id.ad_tag, "3");
            callToActionView.setOnClickListener(clickListener);
        }
    }

    @Override
    public void setAdChoicesView(ViewGroup adChoicesView) {
        if(adChoicesView != null) {
            adChoicesView.removeAllViews();
            adChoicesView.setVisibility(GONE);
        }
    }

    @Override
    public void setCloseView(View closeView) {
        if (closeView != null) {
            closeView.setOnClickListener((View v) -> {
                AdLogUtils.d(TAG, "click close...");
                destroy();
            });
        }
    }

    @Override
    public void setAdView(View adView) {
        // The ad view is added at full width with wrapped height.
        addView(adView,new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        AdLogUtils.w(TAG, "onAttachedToWindow...");
        if (!exposed && viewMonitor != null) {
            viewMonitor.onAttach(this);
        }
        registerInstallReceiver(getContext());
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        AdLogUtils.w(TAG, "onDetachedFromWindow...");
        if (viewMonitor != null) {
            if(exposed){
                viewMonitor.onDestroy();
                viewMonitor = null;
            }else{
                viewMonitor.onDetach();
            }
        }
        releaseResources();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        AdLogUtils.d(TAG, "onWindowFocusChanged...");
        if (viewMonitor != null) {
            viewMonitor.onFocus(hasWindowFocus);
        }
    }

    @Override
    public void isViewCover(boolean cover) {

    }

    @Override
    public void onExpose() {
        exposed = true;
        AdLogUtils.d(TAG, "onExpose...");
        MixReportUtils.recordAdExpEvent(getContext(), adData);
        try {
            AdFrequencyDelegate.INSTANCE.recordAdExpTime(getContext(),adData.getPosId());
            if (viewMonitor != null) {
                viewMonitor.onDestroy();
                viewMonitor = null;
            }
            if (adListener != null) {
                adListener.onAdExpose();
            }
        } catch (Exception e) {
            AdLogUtils.e(TAG, e);
        }
    }

    /**
     * Resets per-ad state for a newly set ad and releases the receivers left from the previous ad;
     * an existing monitor is kept. Errors are logged and, when the app is not a release build,
     * rethrown as a RuntimeException.
     */
    private void init(){
        try{
            AdLogUtils.d(TAG, "init...");
            releaseResources();
            exposed = false;
            frontNotifyPending = false;
            actionDelegate = null;
            lastClickTime = 0;
            ctaStatus = 0;
            if (viewMonitor == null) {
                viewMonitor = new ViewMonitor(mNativeAd.getPosId(), HandlerThreadManager.getInstance().getHandler(), this);
            }
        }catch(Exception e){
            AdLogUtils.e(TAG,"init ===> ",e);
            if (!AppManager.Companion.getInstance().isRelease()) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Unregisters the install receiver and the foreground monitor and sets both to null, so a
     * later registerInstallReceiver creates new ones. Failures are only logged.
     */
    private void releaseResources() {
        if (getContext() != null) {
            try {
                if (appInstallReceiver != null) {
                    getContext().unregisterReceiver(appInstallReceiver);
                    appInstallReceiver = null;
                }
                if (foregroundMonitor != null) {
                    foregroundMonitor.unregister((Application) getContext().getApplicationContext());
                    foregroundMonitor = null;
                }
            } catch (Exception ex) {
                AdLogUtils.w(TAG, "", ex);
            }
        }
    }

    @Override
    public void setMixAdActionDelegate(IMixAdActionDelegate adActionDelegate) {
        try{
            actionDelegate = adActionDelegate;
            if(actionDelegate != null && adData != null) {
                if (PkgMgrTool.hasPkgInstalled(getContext(), adData.getPkg())) {
                    // installed
                    ctaStatus = 7;
                }
                actionDelegate.onCTAStatusChanged(ctaStatus);
                actionDelegate.onUpdateCTAStatus(status -> {
                    ctaStatus = status;
                    AdLogUtils.d(TAG, "onUpdateCTAStatus...status=" + status);
                });
            }
        }catch(Exception e){
            AdLogUtils.e(TAG,"setMixAdActionDelegate===> ",e);
            if (!AppManager.Companion.getInstance().isRelease()) {
                throw new RuntimeException(e);
            }
        }
    }

    private void registerInstallReceiver(Context context) {
        // Needs a context, a delegate and a non-empty package name. Registration happens only
        // while appInstallReceiver is null. The filter matches package added and removed
        // broadcasts, which carry a package-scheme URI.
        if(context == null || actionDelegate == null || adData == null || TextUtils.isEmpty(adData.getPkg())){
            return;
        }
        if (appInstallReceiver == null) {
            try {
                IntentFilter filter = new IntentFilter();
                filter.addAction(Intent.ACTION_PACKAGE_ADDED);
                filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
                filter.addDataScheme("package");
                appInstallReceiver = new AppInstallReceiver();
                getContext().registerReceiver(appInstallReceiver, filter);
                foregroundMonitor = new ForegroundMonitor();
                foregroundMonitor.register((Application) getContext().getApplicationContext(), new ForegroundMonitor.ForegroundListener() {
                    @Override
                    public void onForeground() {
                        AdLogUtils.d(TAG, "onFront isFrontNotifyStatus=" + frontNotifyPending +
                                ",downloadStatus=" + ctaStatus);
                        // On foreground, a pending change is sent again only for store types other
                        // than 2, and only when the status is 0 or 7; any other status stays
                        // pending. Example: a removal sets ctaStatus to 0 and pending to true, and
                        // the next foreground sends 0 and clears pending.
                        if (frontNotifyPending && actionDelegate != null && adData.getStoreType() != 2) {
                            if (ctaStatus == 0
                                    || 7 == ctaStatus) {
                                AdLogUtils.d(TAG, "onCTAStatusChanged...downloadStatus=" + ctaStatus);
                                actionDelegate.onCTAStatusChanged(ctaStatus);
                                frontNotifyPending = false;
                            }
                        }
                    }

                    @Override
                    public void onBackground() {
                    }
                });
            } catch (Exception ex) {
                AdLogUtils.w(TAG,"",ex);
            }
        }
    }

    /**
     * An inner class, so it reads and changes the layout's adData, ctaStatus and pending flag
     * directly.
     */
    public class AppInstallReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || intent.getData() == null) {
                return;
            }
            // store type 2: Google Play
            if(adData.getStoreType() == 2){
                AdLogUtils.d(TAG, "STORE_TYPE_GOOGLE_PLAY return and Data = " + intent.getData().toString());
                return;
            }
            try {
                AdLogUtils.d(TAG, "AppInstallReceiver Data = " + intent.getData().toString());
                if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
                    // The scheme-specific part of the package URI is the package name, which is
                    // compared with the ad's package.
                    String packageName = intent.getData().getSchemeSpecificPart();
                    // A match marks a pending foreground notify, reports the install, sets status
                    // 7 and tells the delegate.
                    if (!TextUtils.isEmpty(packageName) && packageName.equals(adData.getPkg())) {
                        frontNotifyPending = true;
                        MixReportUtils.reportInstall(getContext(), adData);
                        ctaStatus = 7;
                        if(actionDelegate != null) {
                            actionDelegate.onCTAStatusChanged(7);
                        }
                    }
                    AdLogUtils.d(TAG, "AppInstallReceiver ACTION_PACKAGE_ADDED packageName=" + packageName + ",pkg" + adData.getPkg());
                } else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
                    String packageName = intent.getData().getSchemeSpecificPart();
                    // Removal of the ad's package resets the status to 0 and marks a pending
                    // notify; no report is sent.
                    if (!TextUtils.isEmpty(packageName) && packageName.equals(adData.getPkg())) {
                        frontNotifyPending = true;
                        ctaStatus = 0;
                        if(actionDelegate != null) {
                            actionDelegate.onCTAStatusChanged(0);
                        }
                    }
                    AdLogUtils.d(TAG, "AppInstallReceiver ACTION_PACKAGE_REMOVED packageName=" + packageName);
                }
            } catch (Exception e) {
                AdLogUtils.d(TAG, " ", e);
            }
        }
    }
}
