/*
 * Drives a feed ad's interaction button. It maps the bound ad's interaction type to a label and
 * progress value and pushes each change to weakly held listeners. It routes debounced taps to
 * download, app launch, game reservation, calendar appointment or map navigation flows. bindData
 * must run first, because nearly every method reads the mFeedAd and mAppInfoImpl fields it sets.
 * For download ads, attach, visibility, focus and downloader events trigger a throttled refresh:
 * an AsyncTask computes an AppState off the main thread, and setAppState turns it into text. Slow
 * lookups run on the I/O pool and post their results back to the main handler.
 */
package com.ixtavio.ca.core.innerapi.provider;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.ixtavio.ca.core.apiimpl.FeedUiAdapterHelper2;
import com.ixtavio.ca.core.innerapi.utils.ActionUtilities;
import com.ixtavio.ca.core.innerapi.utils.FeedUtilities;
import com.ixtavio.ca.core.innerapi.utils.StartActivityParams;
import com.ixtavio.ca.core.innerapi.utils.Stat;
import com.ixtavio.ca.core.innerapi.utils.StatUtils;
import com.ixtavio.ca.core.monitor.GlobalDownloadMonitor;
import com.ixtavio.ca.core.monitor.ViewClickInfo;
import com.ixtavio.ca.core.provider.CalendarAdHelper;
import com.ixtavio.ca.core.utils.StatMonitorUtilities;
import com.ixtavio.ca.core.utils.obus.corelink.CoreLinkOBusTrackUtils;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.an.tp.ThreadPoolTool;
import com.ixtavio.cmn.biz.monitor.MonitorEvent;
import com.ixtavio.cmn.third.map.api.MapSearchTool;
import com.ixtavio.cmn.third.map.api.SearchAppEntity;
import com.ixtavio.cmn.third.map.api.SearchParams;
import com.ixtavio.cmn.third.restore.app.api.params.RestoreAppInfoResult;
import com.ixtavio.feed.api.Interaction;
import com.ixtavio.feed.api.ad.FeedAd;
import com.ixtavio.feed.api.params.AdInteractionListener;
import com.ixtavio.feed.api.params.DownloadInfo;
import com.ixtavio.feed.api.params.MobileConfirmSizeListener;
import com.ixtavio.feed.api.view.InteractionButton;
import com.ixtavio.feed.api.view.NativeAdTemplateView;
import com.ixtavio.feed.nativead.AppointmentInfo;
import com.ixtavio.feed.nativead.ExtraInfo;
import com.ixtavio.feed.nativead.FeedNativeAd;
import com.ixtavio.feed.nativead.impl.ActionImpl;
import com.ixtavio.feed.nativead.impl.AppInfoImpl;
import com.ixtavio.feed.nativead.impl.FeedNativeAdImpl;
import com.ixtavio.feed.nativead.impl.LbsInfoImpl;
import com.ixtavio.feed.nativead.impl.MutableInfoImpl;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * Abstract because showToast has no body here. Implementing CalendarAdHelper.AppointmentUi lets
 * handleAppointment pass this object to the calendar helper, which can then call
 * showAppointmentDialog on it.
 */
public abstract class InteractionImpl extends Interaction implements CalendarAdHelper.AppointmentUi {
    private static final String TAG = "InteractionImpl";

    /**
     * Stored exactly as passed in. The quick-open and navigation paths switch to its application
     * context before doing background or launch work.
     */
    public final Context mContext;
    public FeedAdImpl mFeedAd;
    /**
     * Every UI-facing step goes through this main-looper handler: state refreshes, debounced
     * clicks, and results that background lookups hand back.
     */
    public final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds WeakReference entries wrapping InteractionListener objects, so this registry does not
     * keep listeners alive. The copy-on-write list lets pushOnChanged iterate a snapshot even when
     * a listener adds or removes itself inside onChange.
     */
    public final CopyOnWriteArrayList mAllListeners = new CopyOnWriteArrayList();
    /**
     * Current label and progress. They change only through setTextAndProgress, which notifies
     * listeners. A progress of -1 marks states that carry no download percentage.
     */
    public CharSequence mText;
    public float mProgress;
    /**
     * True while the button shows its initial prompt rather than a download or install state.
     * setAppState clears it and sets it again when the download record is absent or in an unlisted
     * state.
     */
    public boolean mIsOnInit = true;
    /**
     * Any value other than VISIBLE makes isDownloadButtonEnable false, which turns listener
     * registration and state refreshes into no-ops.
     */
    public int mVisibility = View.VISIBLE;
    public AppInfoImpl mAppInfoImpl;
    public ViewGroup mAdView;
    /**
     * Start time of the last state refresh. updateAppState uses it to space refreshes at least 200
     * ms apart.
     */
    public long mLastUpdateTime;
    /**
     * Updated only for taps that run at once. Taps folded into a delayed click leave it unchanged,
     * so the 200 ms window keeps counting from the last immediate tap.
     */
    public long mLastClickTime;
    /**
     * Written only by the attach and detach callbacks, and required by isDownloadButtonEnable.
     */
    public boolean mAttachedToWindow;
    /**
     * Non-null while a DownloadListener is registered. registerDownloadListener checks it to avoid
     * a second registration, and onDetachedFromWindow clears it after unregistering.
     */
    public AppDownloader.AppDownloadListener mDownloadListener;
    /**
     * Optional prompt for the not-yet-downloaded state. loadTextOnDownload falls back to a fixed
     * label when it is null or empty.
     */
    public String mTextOnDownload;
    /**
     * Package whose download click was already reported. The report step in startDownload uses it
     * to report one click per package; bindData and onDetachedFromWindow reset it so a new binding
     * or reattach reports again.
     */
    public String mDownloadClickedPackage;

    /**
     * Dialogs kept so onModeChanged can switch their night mode. The mobile-data dialog is also
     * dismissed on detach and before a new one replaces it.
     */
    public AbsMobileDownloadDialog mMobileDownloadDialog;
    public AbsMsgDialog mAppointmentDialog;
    public AbsMsgDialog mGameReserveDialog;
    public boolean mNightMode;
    /**
     * Last state accepted by setAppState. createAppState reuses its installed flag when the
     * package still matches, so a rebound button gets a plausible label before the async refresh
     * finishes.
     */
    public InteractionButton.AppState mLastAppState;

    public InteractionImpl(Context context) {
        mContext = context;
    }

    public void setBtnClickListener(BtnClickListener btnClickListener) {
    }

    public interface BtnClickListener {
    }

    /**
     * Null is ignored. Each call adds a new weak entry, so registering the same listener twice
     * makes it receive onChange twice.
     */
    public void addInteractionsListener(InteractionListener listener) {
        if (listener == null) {
            return;
        }
        LogTool.d(TAG, "addInteractionsListener: listener = " + listener);
        mAllListeners.add(new WeakReference(listener));
    }

    /**
     * Compares by identity against each live referent and removes only the first matching entry.
     * Entries whose listener was already collected stay in the list; pushOnChanged simply skips
     * them.
     */
    public void removeInteractionsListener(InteractionListener listener) {
        if (listener == null) {
            return;
        }
        WeakReference toRemove = null;
        for (Object entry : mAllListeners) {
            WeakReference ref = (WeakReference) entry;
            InteractionListener registered = (InteractionListener) ref.get();
            if (registered == listener) {
                toRemove = ref;
                break;
            }
        }
        LogTool.d(TAG, "removeInteractionsListener: listener = " + listener + ", toRemove = "
                + toRemove);
        if (toRemove != null) {
            mAllListeners.remove(toRemove);
        }
    }

    public CharSequence getText() {
        return mText;
    }

    public float getProgress() {
        return mProgress;
    }

    /**
     * This class ignores the app state and forwards only text and progress. Subclasses can
     * override this public method to react to the state itself.
     */
    public void setDownloadTextAndProgress(
            InteractionButton.AppState appState,
            CharSequence text, float progress) {
        setTextAndProgress(text, progress);
    }

    /**
     * Notifies only on a real change. TextUtils.equals treats two nulls as equal, and
     * Float.compare makes a repeated -1 compare equal, so redundant updates fire no callbacks.
     */
    public void setTextAndProgress(CharSequence text, float progress) {
        if (!TextUtils.equals(text, mText) || Float.compare(progress, mProgress) != 0) {
            mText = text;
            mProgress = progress;
            pushOnChanged();
        }
    }

    /**
     * Returns 0 before bindData. bindData handles types 2 to 5, and handleClick sends every other
     * type to the ad's performClick.
     */
    public int getInteractionType() {
        return mFeedAd != null ? mFeedAd.getInteractionType() : 0;
    }

    /**
     * Only interaction type 1 hides the button. An unbound instance reports type 0 and keeps it.
     */
    public boolean shouldHideButton() {
        return getInteractionType() == 1;
    }

    /**
     * Precondition: feedAd must be a FeedAdImpl with a native ad, because it is cast and
     * dereferenced without checks. Resetting mIsOnInit and mDownloadClickedPackage lets a reused
     * button start fresh for the new ad.
     */
    public void bindData(FeedAd feedAd, ViewGroup adView) {
        mFeedAd = (FeedAdImpl) feedAd;
        mAdView = adView;
        mAppInfoImpl = mFeedAd.getNativeAd().getAppInfo();
        int interactionType = mFeedAd.getInteractionType();
        mIsOnInit = true;
        mDownloadClickedPackage = null;
        // For type 3 the order matters. The listener is registered first, which succeeds only if
        // the view is already attached and visible. A state built from the cached mLastAppState
        // then gives an immediate label. The throttled async refresh replaces it with the real
        // installed and download status.
        if (interactionType == 3) {
            registerDownloadListener();
            setAppState(createAppState());
            updateAppState();
            preRestoreAppList();
        } else if (interactionType == 2) {
            // Types 2 and 5 show the ad's own interaction text with progress -1 and need no state
            // tracking.
            setTextAndProgress(mFeedAd.getInteractionText(), -1);
        } else if (interactionType == 4) {
            AppointmentInfo appointmentInfo = feedAd.getNativeAd().getAppointmentInfo();
            // An appointment ad without AppointmentInfo returns here and also skips the night-mode
            // read at the end of the method.
            if (appointmentInfo == null) {
                return;
            }
            int appointmentType = appointmentInfo.getType();
            CharSequence text = getText();
            // Type 1 picks one of two labels from the reservation flag in the ad's mutable info,
            // so a reservation made earlier still shows after rebinding. Type 2 uses a fixed
            // label, and any other type keeps the current text with progress -1.
            if (appointmentType == 1) {
                text = mFeedAd.getNativeAd().getMutableInfo().isGameAdReserved() ? "已预约" : "预约";
            } else if (appointmentType == 2) {
                text = "立即预约";
            }
            setTextAndProgress(text, -1);
        } else if (interactionType == 5) {
            setTextAndProgress(mFeedAd.getInteractionText(), -1);
        }
        // Read on every bind so dialogs opened later start in the host's current mode.
        // onModeChanged keeps it current afterwards.
        mNightMode = Providers.getInstance(mContext).getAppNightMode().isNightMode();
    }

    /**
     * 预缓存可使用的预装app数据
     */
    public final void preRestoreAppList() {
        // Warms the restore cache only for ads that declare pre-install capability.
        // canUseRestoreApp later queries the same helper when a download is requested.
        FeedNativeAdImpl nativeAd = mFeedAd.getNativeAd();
        if (nativeAd != null && nativeAd.getPreInstallCapability()) {
            RestoreAppHelper.getInstance(mContext).cacheRestoreAppListIfNeed();
        }
    }

    /**
     * Every live listener receives this same instance and reads the new values through getText and
     * getProgress. Cleared weak references are skipped.
     */
    public final void pushOnChanged() {
        for (Object entry : mAllListeners) {
            WeakReference ref = (WeakReference) entry;
            InteractionListener listener = (InteractionListener) ref.get();
            if (listener != null) {
                listener.onChange(this);
            }
        }
    }

    /**
     * Registers at most one listener per instance, and only while the download button is enabled.
     * Calls made before attach do nothing, and the attach and visibility callbacks try again.
     */
    public final void registerDownloadListener() {
        if (!isDownloadButtonEnable() || mDownloadListener != null) {
            return;
        }
        mDownloadListener = new DownloadListener();
        getDownloadProvider(mContext).addDownloadListener(mDownloadListener);
        LogTool.d(TAG, "registerDownloadListener: ");
    }

    public final void updateAppState() {
        if (!isDownloadButtonEnable()) {
            return;
        }

        // Removing the pending runnable first coalesces bursts, so many calls inside the window
        // produce one refresh. Example: a refresh started at 1000 ms; a call at 1150 schedules the
        // next one 50 ms later, at 1200; a call at 1300 runs it at once.
        mMainHandler.removeCallbacks(mUpdateRunnable);
        long timeDelta = System.currentTimeMillis() - mLastUpdateTime;
        if (timeDelta > 200) {
            mMainHandler.post(mUpdateRunnable);
        } else {
            mMainHandler.postDelayed(mUpdateRunnable, 200 - timeDelta);
        }
    }

    /**
     * Stamps the time when the refresh actually starts, not when it was requested, so the spacing
     * in updateAppState counts from real runs.
     */
    public final Runnable mUpdateRunnable = new Runnable() {
        @Override
        public void run() {
            mLastUpdateTime = System.currentTimeMillis();
            new AppStateUpdateTask(InteractionImpl.this).execute();
        }
    };

    /**
     * One shared instance so onTap can cancel a still-queued click with removeCallbacks.
     */
    public final Runnable mClickRunnable = new Runnable() {
        @Override
        public void run() {
            handleClick();
        }
    };

    /**
     * Used by quick-open so an app is launched only while the ad's window has focus.
     */
    public boolean hasWindowFocus(ViewGroup adView) {
        return adView != null && adView.hasWindowFocus();
    }

    /**
     * Static, with a weak reference, so a pending task does not keep the interaction, and through
     * it the ad view, alive. doInBackground computes the state off the main thread because it
     * checks app presence and queries the downloader; onPostExecute applies the result on the main
     * thread.
     */
    public static class AppStateUpdateTask extends AsyncTask<Void, Void, InteractionButton.AppState> {
        public final WeakReference reference;

        public AppStateUpdateTask(InteractionImpl impl) {
            reference = new WeakReference(impl);
        }

        @Override
        public InteractionButton.AppState doInBackground(Void... params) {
            InteractionImpl impl = (InteractionImpl) reference.get();
            if (isCancelled() || impl == null) {
                return null;
            }

            InteractionButton.AppState appState = impl.getAppState();
            // Syncs the inst-download bookkeeping with the same download info in this background
            // pass. A null state passes null.
            impl.updateInstInstallState(appState != null ? appState.downloadInfo : null);

            return appState;
        }

        @Override
        public void onPostExecute(InteractionButton.AppState appState) {
            LogTool.d(TAG, "onPostExecute: appState = " + appState);

            InteractionImpl impl = (InteractionImpl) reference.get();
            // A null state means the impl had no app info or ad when the task ran, so nothing is
            // applied. A collected impl is also skipped.
            if (isCancelled() || appState == null || impl == null) {
                return;
            }
            impl.setAppState(appState);
        }
    }


    /**
     * Becoming visible may enable the download button, so registration and a refresh are retried.
     * Becoming hidden turns both into no-ops but does not unregister the listener.
     */
    public void onVisibilityChanged(int visibility) {
        LogTool.d(TAG, "onVisibilityChanged: " + visibility);
        mVisibility = visibility;
        registerDownloadListener();
        updateAppState();
    }

    /**
     * Attach is where download tracking usually starts, because isDownloadButtonEnable requires
     * mAttachedToWindow.
     */
    public void onAttachedToWindow() {
        LogTool.d(TAG, "onAttachedToWindow: ");
        mAttachedToWindow = true;
        registerDownloadListener();
        updateAppState();
    }

    public void onDetachedFromWindow() {
        LogTool.d(TAG, "onDetachedFromWindow: ");
        mAttachedToWindow = false;
        // Unregistering here means the downloader holds no callback into a detached view; a later
        // attach registers a new listener.
        if (mDownloadListener != null) {
            getDownloadProvider(mContext).removeDownloadListener(mDownloadListener);
            mDownloadListener = null;
        }
        if (mMobileDownloadDialog != null) {
            mMobileDownloadDialog.dismiss();
        }
        // Cleared so that a download click after reattach is reported as a new click and not as a
        // duplicate.
        mDownloadClickedPackage = null;
    }

    /**
     * Refreshes on regaining focus, since the app may have been installed or removed while another
     * window was in front. Losing focus changes nothing.
     */
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        if (hasWindowFocus) {
            updateAppState();
        }
    }

    public void onTap() {
        long currentTimeMillis = System.currentTimeMillis();
        boolean isClickInterval;
        // 距上次点击不足 200ms 时，取消未执行的点击并延迟执行
        if (currentTimeMillis - mLastClickTime > 200) {
            mLastClickTime = currentTimeMillis;
            mMainHandler.post(mClickRunnable);
            isClickInterval = false;
        } else {
            mMainHandler.removeCallbacks(mClickRunnable);
            mMainHandler.postDelayed(mClickRunnable, 200);
            isClickInterval = true;
        }
        // Every tap is logged, including taps folded into a delayed click, which isClickInterval
        // marks.
        statClick(isClickInterval);
    }

    /**
     * Runs on the I/O pool because isInstalledState checks app presence and queries the
     * downloader, and the JSON is built here. Any throwable is logged and dropped, so statistics
     * cannot interrupt the tap. Event 210 is sent with forced reporting, and an unbound instance
     * produces a "fail" record instead.
     */
    public final void statClick(final boolean isClickInterval) {
        ThreadPoolTool.io().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Stat stat = Stat.newStat(mContext.getApplicationContext(), 210)
                            .setReportForce(true);
                    if (mFeedAd != null) {
                        FeedNativeAd nativeAd = mFeedAd.getNativeAd();
                        JSONObject statMsg = new JSONObject();
                        if (nativeAd != null) {
                            statMsg.put("actionTypeCode", nativeAd.getAction().getType());
                            statMsg.put("interactionType", getInteractionType());
                            statMsg.put("interactionText", nativeAd.getInteractionText());
                            statMsg.put("interactionButtonText", getText());
                            statMsg.put("actionPkgName", nativeAd.getAction().getPackageName());
                            ExtraInfo extraInfo = nativeAd.getExtraInfo();
                            if (extraInfo != null) {
                                statMsg.put("isAdvertorial", extraInfo.isAdvertorial());
                                statMsg.put("downloadToken", extraInfo.getDownloadToken());
                                statMsg.put("isQuickOpen", extraInfo.isQuickOpenApp());
                                statMsg.put("isButtonHidden", extraInfo.isButtonHidden());
                                statMsg.put("serverTypeCode", extraInfo.getServerTypeCode());
                            }
                            // Recomputes the installed state at logging time, so it reflects the
                            // moment of the tap and not the last refresh.
                            statMsg.put("isPkgInstalled", isInstalledState());
                            statMsg.put("isClickInterval", isClickInterval);
                        }
                        String msg = FeedUtilities.replaceComma(statMsg.toString());
                        stat.putStatType("success").putRequestId(mFeedAd.getRequestId())
                                .setFeedNativeAd(nativeAd).putStatMsg(msg).fire();
                    } else {
                        stat.putStatType("fail").putStatMsg("nativeAd is null").fire();
                    }
                } catch (Throwable e) {
                    LogTool.w(TAG, "statClick", e);
                }
            }
        });
    }

    /**
     * All four conditions must hold: attached, visible, interaction type 3 and app info present.
     * Listener registration and state refreshes check this first.
     */
    public final boolean isDownloadButtonEnable() {
        return mAttachedToWindow && mVisibility == View.VISIBLE
                && getInteractionType() == 3 && mAppInfoImpl != null;
    }

    public final AppDownloader getDownloadProvider() {
        return getDownloadProvider(mContext);
    }

    public final String getDownloadPackage() {
        return mAppInfoImpl != null ? mAppInfoImpl.getPackageName() : null;
    }

    /**
     * Calls getAppState synchronously, so app presence and the downloader are queried on the
     * calling thread.
     */
    public boolean isInstalledState() {
        InteractionButton.AppState appState = getAppState();
        return appState != null && appState.isInstalled;
    }

    /**
     * The private constructor means only registerDownloadListener creates instances. Each
     * downloader event is filtered to this ad's package before it triggers a refresh.
     */
    public class DownloadListener extends AppDownloader.AppDownloadListener {
        private DownloadListener() {
        }

        @Override
        public void onDownloadInfoChanged(DownloadInfo info) {
            String pkg = info.getPackageName();
            if (!onInfoChanged(pkg)) {
                return;
            }
            // A download record in state 7 is also passed to onAppInstalled, after the throttled
            // refresh has been queued.
            if (info.getState() == 7) {
                onAppInstalled(pkg);
            }
        }

        @Override
        public void onDownloadInfoRemoved(DownloadInfo info) {
            onInfoChanged(info.getPackageName());
        }

        @Override
        public void onPackageAdded(String packageName) {
            onInfoChanged(packageName);
        }

        @Override
        public void onPackageRemoved(String packageName) {
            onInfoChanged(packageName);
        }

        /**
         * Reads the field once into a local, so the null check and the comparison see the same
         * object. The return value tells callers whether the event concerned this ad.
         */
        public final boolean onInfoChanged(String packageName) {
            AppInfoImpl appInfo = mAppInfoImpl;
            if (appInfo == null || !TextUtils.equals(appInfo.getPackageName(), packageName)) {
                return false;
            }
            updateAppState();
            return true;
        }

        /**
         * The app opens automatically only when all of these hold: the ad view implements
         * ViewClickInfo, the ad is marked quick-open, startDownload set quickOpenTriggered, and
         * the view is attached, focused and visible enough.
         */
        public final void onAppInstalled(String packageName) {
            FeedAdImpl feedAd = mFeedAd;
            ViewGroup adView = mAdView;
            if ((feedAd != null) && (adView instanceof ViewClickInfo)) {
                ViewClickInfo viewClickInfo = (ViewClickInfo) adView;
                FeedNativeAdImpl nativeAd = feedAd.getNativeAd();
                if (!nativeAd.getExtraInfo().isQuickOpenApp()) {
                    return;
                }
                MutableInfoImpl mutableInfo = nativeAd.getMutableInfo();
                if (!mutableInfo.getBoolean("quickOpenTriggered", false)) {
                    return;
                }
                Context appContext = getContext().getApplicationContext();
                float quickOpenAppVisibleAreaRatio =
                        nativeAd.getExtraInfo().getQuickOpenAppVisibleAreaRatio();
                Rect visibleRect = viewClickInfo.getVisibleRect();
                // The visible area is compared with the measured area times the configured ratio.
                // Example: a 1000x500 view with ratio 0.5 needs 250000 px; a 1000x300 visible rect
                // gives 300000 and passes. An empty rect always fails.
                boolean isVisible = !visibleRect.isEmpty() && visibleRect.width() * visibleRect.height()
                        >= adView.getMeasuredWidth() * adView.getMeasuredHeight()
                        * quickOpenAppVisibleAreaRatio;
                boolean isAttachedToWindow = adView.isAttachedToWindow();
                boolean hasWindowFocus = hasWindowFocus(adView);
                LogTool.i(TAG, "onAppInstalled: packageName = " + packageName
                        + ", isAttachedToWindow = " + isAttachedToWindow
                        + ", hasWindowFocus = " + hasWindowFocus
                        + ", isVisible = " + isVisible + ", rect = " + visibleRect
                        + ", quickOpenAppVisibleAreaRatio = " + quickOpenAppVisibleAreaRatio);
                if (!isAttachedToWindow || !hasWindowFocus || !isVisible) {
                    return;
                }
                // Cleared before launching so that one download triggers at most one automatic
                // open, even if the install event arrives again.
                mutableInfo.put("quickOpenTriggered", Boolean.FALSE);
                String clickTraceId = FeedUtilities.createClickTraceId(mFeedAd);
                // The launch goes through the interceptor chain as action 7 with trigger type 1.
                // The interceptor starts the app and passes the result type to onActionFinish,
                // which reports it with position "10" and the click trace id.
                FeedUtilities.startActionInterceptor(
                        mFeedAd, 7, new ActionImpl.Builder()
                                .setPackageName(packageName)
                                .setTriggerType(1)
                                .build(),
                        mAdView,
                        new RealActionInterceptorChain.OnActionFinishListener() {
                            @Override
                            public void onActionFinish(String resultType) {
                                Map extraParams = new HashMap();
                                if (!TextUtils.isEmpty(clickTraceId)) {
                                    extraParams.put("clickTraceId", clickTraceId);
                                }
                                ActionUtilities.reportLaunchApp(mContext, nativeAd, null,
                                        "10", resultType,
                                        extraParams);
                            }
                        },
                        TAG, new ActionInterceptor() {
                            @Override
                            public void intercept(ActionInterceptor.ActionChain chain) {
                                StartActivityParams startActivityParams = new StartActivityParams.Builder()
                                        .setClickTraceId(clickTraceId).build();
                                String resultType = ActionUtilities.launchAppWithResultType(appContext,
                                        packageName, nativeAd, startActivityParams);
                                chain.onActionFinish(resultType);
                            }
                        }, new ActionChainExtraParams.Builder()
                                .setClickTraceId(clickTraceId).build());
                LogTool.i(TAG, "onAppInstalled: quickOpenApp nativeAd = " + nativeAd.toSimpleString());
            }
        }
    }

    /**
     * Installed apps are launched. Otherwise the download record's state decides between starting,
     * resuming, pausing or doing nothing. mFeedAd is dereferenced after the null checks, so the
     * instance must be bound.
     */
    public void handleDownload() {
        InteractionButton.AppState appState = getAppState();
        AppInfoImpl appInfo = mAppInfoImpl;
        LogTool.i(TAG, "handleClick: appState = " + appState + ", appInfo = " + appInfo);
        if (appState == null || appInfo == null) {
            return;
        }
        final FeedNativeAdImpl nativeAd = mFeedAd.getNativeAd();
        if (appState.isInstalled) {
            final String clickTraceId = FeedUtilities.createClickTraceId(mFeedAd);
            // Opening goes through the interceptor chain as action 7. When the launch result comes
            // back, the click is tracked with the open-button position and the launch is reported
            // under the same click trace id.
            FeedUtilities.startActionInterceptor(mFeedAd, 7,
                    new ActionImpl.Builder().setPackageName(appInfo.getPackageName()).build(),
                    mAdView,
                    new RealActionInterceptorChain.OnActionFinishListener() {
                        @Override
                        public void onActionFinish(String resultType) {
                            String clickPositionType = ActionUtilities.getClickPositionType(
                                    MonitorEvent.ClickPositionType.OPEN_BUTTON);
                            CoreLinkOBusTrackUtils.trackAdClick(0, "success",
                                    clickPositionType, "1",
                                    false, null, nativeAd);
                            Map extraParams = new HashMap();
                            if (!TextUtils.isEmpty(clickTraceId)) {
                                extraParams.put("clickTraceId",
                                        clickTraceId);
                            }
                            ActionUtilities.reportLaunchApp(mContext, nativeAd, null,
                                    clickPositionType, resultType, extraParams);
                        }
                    },
                    TAG, new ActionInterceptor() {
                        @Override
                        public void intercept(ActionInterceptor.ActionChain chain) {
                            StartActivityParams startActivityParams =
                                    new StartActivityParams.Builder()
                                            .setClickTraceId(clickTraceId)
                                            .build();
                            String resultType = ActionUtilities.
                                    launchAppWithResultType(mContext, appInfo.getPackageName(),
                                            nativeAd, startActivityParams);
                            chain.onActionFinish(resultType);
                        }
                    }, new ActionChainExtraParams.Builder()
                            .setClickTraceId(clickTraceId).build()
            );
        } else {
            DownloadInfoImpl downloadInfo = appState.downloadInfo;
            // A start or resume is allowed when there is no record or the state is 0, 5, 3, 8 or
            // 7. States 1 and 2 are paused. Any other state, such as 4 or 6, falls through with no
            // action.
            boolean canDownload = downloadInfo == null
                    || downloadInfo.getState() == 0
                    || downloadInfo.getState() == 5
                    || downloadInfo.getState() == 3
                    || downloadInfo.getState() == 8
                    || downloadInfo.getState() == 7;
            if (canDownload) {
                // With direct download turned off, a fresh start (no record, state 0 or 7) goes to
                // the ad's normal click handling instead. States 3, 5 and 8 still go straight to
                // the download path.
                if (!mFeedAd.isDirectDownloadEnable() && (downloadInfo == null
                        || downloadInfo.getState() == 0
                        || downloadInfo.getState() == 7)) {
                    LogTool.i(TAG, "handleDownload: !isDirectDownloadEnable");
                    mFeedAd.performClick(mAdView);
                } else {
                    CoreLinkOBusTrackUtils.trackAdClick(0, "success",
                            ActionUtilities.getClickPositionType(MonitorEvent.ClickPositionType.CLICK_BUTTON),
                            "1", false, null, nativeAd);

                    // A restorable pre-installed copy starts at once, skipping the network checks
                    // and the mobile-data dialog, and is logged as action "7".
                    boolean useRestoreApp = canUseRestoreApp();
                    LogTool.i(TAG, "canUseRestoreApp:" + useRestoreApp);
                    if (useRestoreApp) {
                        startDownload(false, true);
                        statDownloadAction("7", 0L, 0L);
                    } else {
                        LogTool.i(TAG, "handleStartDownload");
                        handleStartDownload();
                    }
                }
            } else if ((downloadInfo.getState() == 1)
                    || (downloadInfo.getState() == 2)) {
                // Pausing is tracked as invalid effect 1005 rather than as a click.
                getDownloadProvider(mContext).pauseDownload(
                        FeedUtilities.createDownloadRequest(mContext, appInfo.getPackageName(),
                                nativeAd));
                CoreLinkOBusTrackUtils.trackAdEffect(
                        1005,
                        "invalid effect: pause download",
                        ActionUtilities.getClickResultType(MonitorEvent.ClickResultType.OTHER),
                        null, nativeAd);
            }
        }
    }

    /**
     * Requires a bound ad, app info, pre-install capability, and an ad that is not an inst
     * download. Only result code 1 allows restoring. Any other code is reported with its message
     * under scene "1" before false is returned.
     */
    public final boolean canUseRestoreApp() {
        FeedNativeAdImpl nativeAd = mFeedAd.getNativeAd();
        if (mAppInfoImpl != null &&
                nativeAd != null && nativeAd.getPreInstallCapability()
                && !InstDownloadHelper.isInstDownload(nativeAd)) {
            RestoreAppInfoResult restoreAppInfoResult = RestoreAppHelper.getInstance(mContext)
                    .getRestoreAppInfo(mAppInfoImpl.getPackageName(), true);
            if (restoreAppInfoResult.code == 1) {
                return true;
            } else {
                StatUtils.statNoUseRestoreAppReason(mContext, nativeAd,
                        new StatUtils.RestoreAppStateInfo.Builder()
                                .setCode(restoreAppInfoResult.code)
                                .setMsg(restoreAppInfoResult.msg)
                                .setPkgName(mAppInfoImpl.getPackageName())
                                .setScenes("1")
                                .build());
            }
        }
        return false;
    }

    /**
     * Returns null until both app info and ad are bound. Example: the app is present, its download
     * record is in state 6 and the download type is 2, so isInstalled becomes false and the button
     * keeps the in-progress label. With download type 1 the app counts as installed.
     */
    public final InteractionButton.AppState getAppState() {
        AppInfoImpl appInfo = mAppInfoImpl;
        FeedAdImpl feedAdImpl = mFeedAd;
        if (appInfo != null && feedAdImpl != null) {
            String packageName = appInfo.getPackageName();
            AppDownloader downloader = getDownloadProvider();
            boolean installed = FeedUtilities.isAppExist(mContext, packageName);
            DownloadInfoImpl downloadInfo = downloader.getDownloadInfo(packageName);
            // 应用已存在但仍在安装中时，除下载类型 1 外均视为未安装
            if (installed && downloadInfo != null && downloadInfo.getState() == 6
                    && feedAdImpl.getDownloadType() != 1) {
                LogTool.d(TAG, "getAppState: isInstalled && STATE_INSTALLING");
                installed = false;
            }

            return new InteractionButton.AppState(packageName, installed, downloadInfo);
        }
        return null;
    }

    /**
     * Does not check installed apps, which keeps it cheap enough for bindData. It reuses the
     * cached installed flag only when the packages match; otherwise the package stays null, which
     * setAppState accepts because its package check skips an empty name.
     */
    public final InteractionButton.AppState createAppState() {
        InteractionButton.AppState appState = mLastAppState;
        AppInfoImpl appInfo = mAppInfoImpl;
        boolean isInstalled = false;
        String packageName = null;
        if (appState != null && appInfo != null) {
            if (TextUtils.equals(appInfo.getPackageName(), appState.packageName)) {
                isInstalled = appState.isInstalled;
                packageName = appState.packageName;
            }
        }

        // The download record is read only when the button is enabled, so a bind before attach
        // gives a state with no download info and therefore the prompt label.
        DownloadInfoImpl downloadInfo = isDownloadButtonEnable() ? getDownloadInfo() : null;
        InteractionButton.AppState newState =
                new InteractionButton.AppState(packageName, isInstalled, downloadInfo);
        LogTool.i(TAG, "createAppState: isInstalled = " + isInstalled + ", appState = " +
                newState);
        return newState;
    }

    /**
     * Forwards the mode to every dialog still referenced. Dialogs created later pick it up through
     * isNightMode.
     */
    public void onModeChanged(boolean nightMode) {
        mNightMode = nightMode;
        if (mMobileDownloadDialog != null) {
            mMobileDownloadDialog.onModeChanged(nightMode);
        }
        if (mAppointmentDialog != null) {
            mAppointmentDialog.onModeChanged(nightMode);
        }
        if (mGameReserveDialog != null) {
            mGameReserveDialog.onModeChanged(nightMode);
        }
    }

    public boolean isNightMode() {
        return mNightMode;
    }

    /**
     * Performs the same downloader lookup as getAppState, but without the installed check.
     */
    public final DownloadInfoImpl getDownloadInfo() {
        AppInfoImpl appInfo = mAppInfoImpl;
        return appInfo != null ? getDownloadProvider(mContext).
                getDownloadInfo(appInfo.getPackageName()) : null;
    }

    @Override
    public abstract void showToast(String text);

    /**
     * Ignores states for non-download ads and for a different package. A late AsyncTask result
     * from a previous binding therefore cannot overwrite the new ad's label.
     */
    public final void setAppState(InteractionButton.AppState appState) {
        if (appState == null) {
            return;
        }
        FeedAdImpl feedAd = mFeedAd;
        if (feedAd == null) {
            LogTool.i(TAG, "no need setAppState, mFeedAd is null");
            return;
        }
        if (feedAd.getInteractionType() != 3) {
            LogTool.i(TAG, "no need setAppState, interactionType not download");
            return;
        }

        AppInfoImpl appInfo = mAppInfoImpl;
        if (!TextUtils.isEmpty(appState.packageName) && appInfo != null
                && !TextUtils.equals(appInfo.getPackageName(), appState.packageName)) {
            LogTool.i(TAG, "no need setAppState, package not match");
            return;
        }
        // Cached before mapping so that createAppState can reuse it after a rebind.
        mLastAppState = appState;
        float progress;
        String text;
        DownloadInfoImpl downloadInfo = appState.downloadInfo;
        boolean isInstalled = appState.isInstalled;
        mIsOnInit = false;
        if (isInstalled) {
            text = "打开";
            progress = 100;
        } else if (downloadInfo != null) {
            // Rounds to one decimal: 42.37 becomes 423.7, rounds to 424, then 42.4, shown as
            // "42.4%". A whole 50 shows as "50.0%" because float concatenation keeps the decimal.
            progress = Math.round(downloadInfo.getProgress() * 10) / 10f;
            switch (downloadInfo.getState()) {
                case 6:        //installing
                    text = "安装中";
                    progress = 100;
                    break;
                case 4:
                    text = "安装";
                    progress = 100;
                    break;
                case 2:        //downloading
                    text = progress + "%";
                    break;
                case 3:
                    text = "继续";
                    break;
                case 1:
                    text = "等待中";
                    break;
                case 8:
                    text = "继续";
                    break;
                // Any unlisted state is treated like having no download: mIsOnInit is set again,
                // the prompt text is shown, and progress is -1.
                default:
                    mIsOnInit = true;
                    text = loadTextOnDownload();
                    progress = -1;
            }
        } else {
            mIsOnInit = true;
            text = loadTextOnDownload();
            progress = -1;
        }
        setDownloadTextAndProgress(appState, text, progress);
    }

    /**
     * Quick-open ads keep the ad's own interaction text. Other ads use the text from
     * setTextOnDownload, or a fixed default label when it is null or empty.
     */
    public final String loadTextOnDownload() {
        FeedNativeAd nativeAd = mFeedAd != null ? mFeedAd.getNativeAd() : null;
        if (nativeAd != null && nativeAd.getExtraInfo().isQuickOpenApp()) {
            return nativeAd.getInteractionText();
        }

        String textOnDownload = mTextOnDownload;
        if (TextUtils.isEmpty(textOnDownload)) {
            textOnDownload = "立即下载";
        }
        return textOnDownload;
    }

    /**
     * Relabels only when the button currently shows the old prompt. A button showing a percentage
     * or an installed label keeps its text. Example: a button showing the default prompt switches
     * to the new custom text, and its progress is kept.
     */
    public void setTextOnDownload(String textOnDownload) {
        String oldTextOnDownload = loadTextOnDownload();
        mTextOnDownload = textOnDownload;
        String newTextOnDownload = loadTextOnDownload();
        if (!TextUtils.equals(oldTextOnDownload, newTextOnDownload)
                && TextUtils.equals(oldTextOnDownload, getText())) {
            setTextAndProgress(newTextOnDownload, getProgress());
        }
    }

    /**
     * No argument means no reservation and no restore.
     */
    public void startDownload() {
        startDownload(false);
    }

    public void startDownload(final boolean reserve) {
        startDownload(reserve, false);
    }

    /**
     * Returns silently if unbound. It builds two steps: reportRunnable reports the click once per
     * package, and downloadInterceptor starts the real download. Both run through the interceptor
     * chain as action 8 with minor-mode checking turned on.
     */
    public final void startDownload(final boolean reserve, final boolean useRestoreApp) {
        LogTool.i(TAG, "startDownload: reserve = " + reserve + " useRestoreApp:" + useRestoreApp);

        final FeedAdImpl feedAd = mFeedAd;
        final AppInfoImpl info = mAppInfoImpl;
        if (feedAd == null || info == null) {
            return;
        }
        final FeedNativeAdImpl nativeAd = feedAd.getNativeAd();

        final AppDownloader appDownloader = getDownloadProvider(mContext);
        final String packageName = info.getPackageName();
        Runnable reportRunnable = new Runnable() {
            @Override
            public void run() {
                // The global monitor is told first. If it did not handle the start and a record
                // already exists, the tap continues an existing download and is tracked as invalid
                // effect 1004 instead of a new click.
                boolean downloadHandledByMonitor = GlobalDownloadMonitor.getInstance(mContext)
                        .onDownloadStart(packageName, nativeAd, null, null);
                if (appDownloader.hasDownloadInfo(packageName) && !downloadHandledByMonitor) {
                    CoreLinkOBusTrackUtils.trackAdEffect(
                            1004,
                            "invalid effect: continue download, report already",
                            ActionUtilities.getClickResultType(MonitorEvent.ClickResultType.DOWNLOADER),
                            null, nativeAd);
                } else if (!TextUtils.equals(mDownloadClickedPackage, packageName)) {
                    // The result type tells a restore ("61") and an inst download ("70") apart
                    // from a plain downloader start.
                    String resultType = useRestoreApp ? "61" :
                            (InstDownloadHelper.isInstDownload(nativeAd) ? "70"
                                    : ActionUtilities.getClickResultType(MonitorEvent.ClickResultType.DOWNLOADER));
                    StatMonitorUtilities.reportClickWithResult(mContext, null, nativeAd,
                            ActionUtilities.getClickPositionType(MonitorEvent.ClickPositionType.CLICK_BUTTON),
                            resultType, "1",
                            null, null);
                    // Recording the package makes a second tap on the same ad fall into the
                    // already-reported branch until a rebind or detach clears it.
                    mDownloadClickedPackage = packageName;
                } else {
                    LogTool.d(TAG, "startDownload: report already, mDownloadClickedPackage "
                            + mDownloadClickedPackage);
                    CoreLinkOBusTrackUtils.trackAdEffect(
                            1004,
                            "invalid effect: download report already",
                            ActionUtilities.getClickResultType(MonitorEvent.ClickResultType.DOWNLOADER),
                            null, nativeAd);
                }
                // Runs after every branch above and records whether the monitor handled the start.
                StatUtils.statReportDownload(mContext, nativeAd, "1", reserve, downloadHandledByMonitor);
            }
        };

        ActionInterceptor downloadInterceptor = new ActionInterceptor() {
            @Override
            public void intercept(ActionInterceptor.ActionChain chain) {
                // The chain is told it finished before the downloader is called, so reporting is
                // requested ahead of the actual start.
                chain.onActionFinish(null);
                appDownloader.startDownload(
                        FeedUtilities.createDownloadRequest(mContext, packageName, nativeAd, useRestoreApp),
                        reserve);
                ActionUtilities.onDownloadTrackChanged(appDownloader, packageName, nativeAd);
                // Arms quick-open, so onAppInstalled may launch the app once for this download.
                if (nativeAd.getExtraInfo().isQuickOpenApp()) {
                    nativeAd.getMutableInfo().put("quickOpenTriggered", Boolean.TRUE);
                }
                StatUtils.statRealDownload(mContext, nativeAd, "1", reserve, useRestoreApp);
            }
        };

        FeedUtilities.startActionInterceptor(mFeedAd, 8,
                new ActionImpl.Builder().setPackageName(packageName).build(),
                mAdView,
                new RealActionInterceptorChain.OnActionFinishListener() {
                    @Override
                    public void onActionFinish(String resultType) {
                        if (reportRunnable != null) {
                            reportRunnable.run();
                        }
                    }
                }, TAG, downloadInterceptor,
                new ActionChainExtraParams.Builder().setNeedCheckMinorMode(true).build());
    }

    /**
     * Static so the lookup needs only a Context. Every call goes through Providers.getInstance.
     */
    public static AppDownloader getDownloadProvider(Context context) {
        return Providers.getInstance(context).getAppDownloader();
    }

    /**
     * Called from AppStateUpdateTask.doInBackground on a background thread. An unbound ad passes a
     * null native ad.
     */
    public final void updateInstInstallState(DownloadInfoImpl downloadInfoImpl) {
        FeedNativeAdImpl nativeAd = mFeedAd != null ? mFeedAd.getNativeAd() : null;
        InstDownloadHelper.updateInstDownloadState(mContext, nativeAd, downloadInfoImpl);
    }

    @Override
    public String toString() {
        return "InteractionImpl(" + super.toString() + "){" +
                "mText='" + mText + '\'' +
                ", mProgress=" + mProgress +
                ", interactionType=" + getInteractionType() +
                ", shouldHideButton=" + shouldHideButton() +
                '}';
    }

    /**
     * Mobile data is checked before general availability, so a device on mobile data gets the cost
     * check even though it is online. With no network at all, a reserved download is created.
     */
    public void handleStartDownload() {
        if (FeedUtilities.isMobileNetwork(mContext)) {
            handStartDownloadMobile();
        } else if (FeedUtilities.isNetworkAvailable(mContext)) {
            handStartDownloadWifi();
        } else {
            handStartDownloadNoNet();
        }
    }

    /**
     * The cost estimate runs on the I/O pool, and the decision runs on the main handler. The
     * dialog is skipped only when a size is known, a confirm-size listener exists and 0 < cost <=
     * threshold. Example: a cost of 20 MB with a 50 MB threshold starts at once, logged as "1"; 80
     * MB or an unknown size shows the dialog, logged as "2".
     */
    public void handStartDownloadMobile() {
        ThreadPoolTool.io().execute(new Runnable() {
            @Override
            public void run() {
                AbsMobileDownloadDialog.ExtInfo extInfo = getMobileDialogExtInfo();
                LogTool.d(TAG, "handStartDownloadMobile mobileCostInfo:"
                        + extInfo + " costBytes:" + (extInfo != null ? extInfo.getByteCost() : 0));
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        long costBytes = 0;
                        long space = 0;
                        if (extInfo != null) {
                            MobileConfirmSizeListener sizeListener =
                                    Providers.getInstance(mContext).getDownloadMobileConfirmSizeListener();
                            if (sizeListener != null) {
                                costBytes = extInfo.getByteCost();
                                space = sizeListener.getMobileConfirmSize();
                                LogTool.i(TAG, "handStartDownloadMobile,download size=" + costBytes + ",mobileConfirmSize=" + space);
                                // 如果 costBytes > 0 && costBytes <= space，无需弹窗，直接下载
                                if (costBytes > 0 && costBytes <= space) {
                                    startDownload();
                                    statDownloadAction("1", costBytes, space);
                                    return;
                                }
                            }
                        }
                        showMobileDownloadDialog();
                        statDownloadAction("2", costBytes, space);
                    }

                });
            }
        });
    }

    /**
     * Shows a toast, then starts the download with reserve set to true, logged as action "3".
     */
    public void handStartDownloadNoNet() {
        showToast("当前未连网，已创建下载任务，连接 WLAN 时将自动下载");
        startDownload(true);
        statDownloadAction("3", 0L, 0L);
    }

    public void handStartDownloadWifi() {
        startDownload();
        statDownloadAction("1", 0L, 0L);
    }

    /**
     * 获取流量费用情况
     */
    public AbsMobileDownloadDialog.ExtInfo getMobileDialogExtInfo() {
        DownloadInfo downloadInfo = queryDownloadInfo();
        LogTool.d(TAG, "getMobileDialogExtInfo downloadInfo:" + downloadInfo);
        final DownloadInfo finalDownloadInfo = downloadInfo;
        AbsMobileDownloadDialog.ExtInfo extInfo = null;
        // With a known total length, the cost is the remaining bytes: a total of 100000000 at
        // progress 40 gives 100000000 × 0.6 = 60000000. Otherwise the app's declared size is used.
        // If neither is positive, null means the cost is unknown.
        if (downloadInfo != null && downloadInfo.getTotalLength() > 0) {
            extInfo = new AbsMobileDownloadDialog.ExtInfo() {
                @Override
                public long getByteCost() {
                    return (long) (finalDownloadInfo.getTotalLength()
                            * (1 - (finalDownloadInfo.getProgress() / 100.0f)));
                }
            };
        } else if (mAppInfoImpl != null && mAppInfoImpl.getSize() > 0) {
            extInfo = new AbsMobileDownloadDialog.ExtInfo() {
                @Override
                public long getByteCost() {
                    return mAppInfoImpl.getSize();
                }
            };
        }
        return extInfo;
    }

    /**
     * Returns null before reaching the downloader when no package is bound.
     */
    public DownloadInfo queryDownloadInfo() {
        String packageName = getDownloadPackage();
        LogTool.d(TAG, "queryDownloadInfo: packageName = " + packageName);
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
        return getDownloadProvider().queryDownloadInfo(packageName);
    }

    /**
     * Called after a game reservation is made or cancelled. It does nothing here; subclasses can
     * override it.
     */
    public void onGameReserveChange(boolean reserve) {

    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Reports the click with position "7" and result "0", then hands the appointment to the
     * calendar helper. The helper receives this object as its UI and can call
     * showAppointmentDialog.
     */
    public void handleAppointment() {
        FeedAdImpl feedAd = mFeedAd;
        if (feedAd == null) {
            return;
        }
        reportClick("7", "0");
        FeedNativeAdImpl nativeAd = feedAd.getNativeAd();
        Providers.getInstance(mContext).getCalenderAdHelper().addAppointment(mContext, nativeAd, this);
    }

    /**
     * The replacer fills placeholders in tracking strings. Example: "cp=$cp$&cr=$cr$" with
     * position "8" and result "15" becomes "cp=8&cr=15". Null or empty strings pass through
     * unchanged.
     */
    public final void reportClick(final String position, final String result) {
        FeedAdImpl feedAd = mFeedAd;
        if (feedAd == null) {
            return;
        }
        Map<String, String> extras = new HashMap<String, String>();
        extras.put("position", position);
        extras.put("result", result);
        FeedNativeAdImpl nativeAd = feedAd.getNativeAd();
        StatMonitorUtilities.reportClick(mContext, null, nativeAd, null, "1", extras, new StatMonitorUtilities.StringReplacer() {
            @Override
            public String replace(String origin) {
                return !TextUtils.isEmpty(origin) ? origin.replace("$cp$", position).replace("$cr$", result) : origin;
            }
        });
    }

    /**
     * Accepts an unbound instance and then passes a null native ad to the stat helper.
     */
    public final void statDownloadAction(String clickPositionType, long dialogByteSize, long mobileConfirmSize) {
        FeedAdImpl feedAd = mFeedAd;
        StatUtils.statDownloadAction(mContext, feedAd != null ? feedAd.getNativeAd() : null, clickPositionType, "1", dialogByteSize, mobileConfirmSize);
    }

    /**
     * Looks up the data cost on the I/O pool, then shows the dialog on the main handler with
     * whatever estimate was found, which may be null.
     */
    public void showMobileDownloadDialog() {
        LogTool.d(TAG, "showMobileDownloadDialog: ");
        ThreadPoolTool.io().execute(new Runnable() {
            @Override
            public void run() {
                final AbsMobileDownloadDialog.ExtInfo finalExtInfo = getMobileDialogExtInfo();
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        showMobileDownloadDialog(finalExtInfo);
                    }
                });
            }
        });
    }

    /**
     * Any previous dialog is dismissed first, so at most one is tracked in mMobileDownloadDialog.
     * If the UI adapter provides no dialog, the download starts directly without confirmation.
     */
    public final void showMobileDownloadDialog(final AbsMobileDownloadDialog.ExtInfo info) {
        AbsMobileDownloadDialog mobileDownloadDialog = mMobileDownloadDialog;
        if (mobileDownloadDialog != null) {
            mobileDownloadDialog.dismiss();
        }

        Context context = getContext();
        mobileDownloadDialog = Providers.getInstance(context).getFeedUiAdapter()
                .createMobileDownloadDialog(context);
        final AbsMobileDownloadDialog finalMobileDialog = mobileDownloadDialog;
        if (finalMobileDialog != null) {
            finalMobileDialog.setInternalControlNightMode(false);
            finalMobileDialog.show(isNightMode(),
                    new Runnable() {
                        @Override
                        public void run() {
                            if (FeedUtilities.isNetworkAvailable(context)) {
                                startDownload();
                                statDownloadAction("4", 0L, 0L);
                            } else {
                                startDownload(true);
                                finalMobileDialog.onDownloadStart(true, null);
                                statDownloadAction("5", 0L, 0L);
                            }
                        }
                    },
                    new Runnable() {
                        // Second callback always reserves the download and tells the dialog,
                        // logged as action "5".
                        @Override
                        public void run() {
                            startDownload(true);
                            finalMobileDialog.onDownloadStart(true, null);
                            statDownloadAction("5", 0L, 0L);
                        }
                    },
                    new Runnable() {
                        // Third callback: click result 3 is tracked as invalid effect 1006.
                        // Clearing the field and calling DialogManager.onDismiss pairs with the
                        // onShow below, and the action is logged as "6".
                        @Override
                        public void run() {
                            if (finalMobileDialog.getMobileDownloadDialogClickResult() == 3) {
                                CoreLinkOBusTrackUtils.trackAdEffect(
                                        1006,
                                        "invalid effect: mobile dialog dismiss",
                                        ActionUtilities.getClickResultType(MonitorEvent.ClickResultType.OTHER),
                                        null, mFeedAd != null ? mFeedAd.getNativeAd() : null);
                            }
                            mMobileDownloadDialog = null;
                            statDownloadAction("6", 0L, 0L);
                            DialogManager.getInstance().onDismiss(
                                    2, mFeedAd, null);
                        }
                    }, info);
            mMobileDownloadDialog = finalMobileDialog;
            DialogManager.getInstance().onShow(
                    2, mFeedAd, null);
        } else {
            startDownload();
        }
    }


    /**
     * Runs on the main handler through mClickRunnable. For template views, the player position is
     * recorded before any action runs.
     */
    public final void handleClick() {
        FeedAdImpl feedAd = mFeedAd;
        if (feedAd == null) {
            return;
        }
        boolean notifyClick = true;
        String clickPositionType = ActionUtilities.getClickPositionType(MonitorEvent.ClickPositionType.OTHER);
        if (mAdView instanceof NativeAdTemplateView) {
            NativeAdTemplateView nativeAdTemplateView = (NativeAdTemplateView) mAdView;
            FeedUtilities.recordVideoPosition(mFeedAd.getNativeAd(), nativeAdTemplateView.getPlayerView());
        }
        // For type 3 the position stays OTHER, so the listener is notified but the final tracking
        // is skipped; handleDownload tracks its own clicks. Types 4 and 5 set position "8" and are
        // tracked at the end. The default hands the tap to performClick and suppresses both
        // notification and tracking.
        switch (feedAd.getInteractionType()) {
            case 3:
                registerDownloadListener();
                handleDownload();
                break;
            case 4:
                AppointmentInfo appointmentInfo = feedAd.getNativeAd().getAppointmentInfo();
                // Without AppointmentInfo the method returns before notifying or tracking.
                if (appointmentInfo == null) {
                    return;
                }
                switch (appointmentInfo.getType()) {
                    case 1:
                        handleGameReserve(feedAd);
                        break;
                    case 2:
                        handleAppointment();
                        break;
                }
                clickPositionType = "8";
                break;
            case 5:
                handleNavigation();
                clickPositionType = "8";
                break;
            default:
                // If no ad view is bound, nothing happens: notifyClick stays true, but the
                // listener needs a view and the position remains OTHER.
                if (mAdView != null) {
                    clickPositionType = ActionUtilities.getClickPositionType(MonitorEvent.ClickPositionType.OTHER);
                    feedAd.performClick(mAdView);
                    notifyClick = false;
                }
                break;
        }
        if (notifyClick) {
            AdInteractionListener interactionListener = feedAd.getAdInteractionListener();
            if (interactionListener != null && mAdView != null) {
                interactionListener.onAdInteractionClick(mAdView, feedAd, null);
                LogTool.d(TAG, "handleClick: onAdInteractionClick, feedAd = " + feedAd);
            }
        }

        if (notifyClick && !TextUtils.equals(clickPositionType, ActionUtilities.getClickPositionType(MonitorEvent.ClickPositionType.OTHER))) {
            CoreLinkOBusTrackUtils.trackAdClick(0, "success",
                    clickPositionType, "1", false, null, feedAd.getNativeAd());
        }
    }

    /**
     * An unreserved game is reserved at once, without a dialog. A reserved game asks first. The
     * first runnable (keep) does nothing, and the second cancels the reservation and resets the
     * label.
     */
    public final void handleGameReserve(final FeedAdImpl feedAd) {
        LogTool.i(TAG, "handleGameReserve: ");
        if (!feedAd.getNativeAd().getMutableInfo().isGameAdReserved()) {
            reportClick("7", "0");
            feedAd.getNativeAd().getMutableInfo().setGameAdReserved(true);
            setTextAndProgress("已预约", getProgress());
            showToast("预约成功，游戏上架后将在WLAN网络下自动安装");
            StatMonitorUtilities.reportAppointmentSuccess(mContext, feedAd.getNativeAd());
            onGameReserveChange(true);
            return;
        }

        showGameReserveDialog(new Runnable() {
            @Override
            public void run() {

            }
        }, new Runnable() {
            @Override
            public void run() {
                setTextAndProgress("预约", getProgress());
                showToast("已取消预约");
                feedAd.getNativeAd().getMutableInfo().setGameAdReserved(false);
                StatMonitorUtilities.reportAppointmentCancel(mContext, feedAd.getNativeAd());
                onGameReserveChange(false);
            }
        });
    }

    /**
     * If the UI adapter gives no dialog, the negative callback runs in its place.
     */
    @Override
    public void showAppointmentDialog(Runnable cancelRunnable, Runnable positiveRunnable) {
        AbsMsgDialog msgDialog = FeedUiAdapterHelper2.getUiAdapter().createMsgDialog(mContext);
        if (msgDialog != null) {
            msgDialog.show(new AbsMsgDialog.DialogParams.Builder()
                    .setNightMode(isNightMode())
                    .setTitle("预约")
                    .setMessage("将在日历中新建一个日程，是否写入日历")
                    .setNegativeButtonText("取消")
                    .setNegativeButtonListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            cancelRunnable.run();
                        }
                    })
                    .setPositiveButtonText("确定")
                    .setPositiveButtonListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            positiveRunnable.run();
                        }
                    })
                    .build());
            mAppointmentDialog = msgDialog;
        } else {
            cancelRunnable.run();
        }
    }

    /**
     * Here a missing dialog runs the positive callback, the opposite fallback to
     * showAppointmentDialog; from handleGameReserve that cancels the reservation.
     */
    public void showGameReserveDialog(Runnable cancelRunnable, Runnable positiveRunnable) {
        AbsMsgDialog msgDialog = FeedUiAdapterHelper2.getUiAdapter().createMsgDialog(mContext);
        if (msgDialog != null) {
            msgDialog.show(new AbsMsgDialog.DialogParams.Builder()
                    .setNightMode(isNightMode())
                    .setTitle("要取消游戏预约吗？")
                    .setMessage("取消预约后将失去预约福利领取资格，且游戏上架后无法第一时间为你自动安装。")
                    .setNegativeButtonText("暂不取消")
                    .setNegativeButtonListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            cancelRunnable.run();
                        }
                    })
                    .setPositiveButtonText("取消预约")
                    .setPositiveButtonListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            positiveRunnable.run();
                        }
                    })
                    .build());
            mGameReserveDialog = msgDialog;
        } else {
            positiveRunnable.run();
        }
    }

    /**
     * Lists supported map apps on the I/O pool, then posts the items, or null when there are none,
     * to showNavigation on the main handler. Each item's click runs through the interceptor chain
     * as action 0 with no finish listener.
     */
    public final void handleNavigation() {
        LogTool.i(TAG, "handleNavigation: ");
        final Context context = getContext().getApplicationContext();
        final FeedAdImpl feedAd = mFeedAd;
        if (feedAd == null) {
            return;
        }
        final LbsInfoImpl lbsInfo = feedAd.getNativeAd().getLbsInfo();
        ThreadPoolTool.io().execute(new Runnable() {
            @Override
            public void run() {
                List<SearchAppEntity> searchAppEntityList = MapSearchTool.getSupportSearchAppList(context);
                if ((searchAppEntityList == null) || (searchAppEntityList.isEmpty())) {
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            showNavigation(null);
                        }
                    });
                    return;
                }

                final List<InteractionButton.NavigateItem> navigateItems = new ArrayList<>();
                for (final SearchAppEntity searchAppEntity : searchAppEntityList) {
                    navigateItems.add(new InteractionButton.NavigateItem() {
                        @Override
                        public void performClick() {
                            LogTool.i(TAG, "handleNavigation performClick: " + searchAppEntity.appName);
                            FeedUtilities.startActionInterceptor(feedAd, 0,
                                    new ActionImpl.Builder().build(),
                                    mAdView,
                                    null,
                                    TAG, new ActionInterceptor() {
                                        @Override
                                        public void intercept(ActionInterceptor.ActionChain chain) {
                                            SearchParams.Builder builder = new SearchParams.Builder();
                                            // Without LBS info the search opens with default
                                            // parameters. The outcome is reported as "8"/"15" on
                                            // success and "8"/"17" on failure.
                                            if (lbsInfo != null) {
                                                builder.setQueryKey(lbsInfo.getKeyword())
                                                        .setSearchLat(lbsInfo.getLat())
                                                        .setSearchLon(lbsInfo.getLon());
                                            }
                                            if (MapSearchTool.openSearch(context, builder.build(), searchAppEntity)) {
                                                reportClick("8", "15");
                                            } else {
                                                reportClick("8", "17");
                                            }
                                            chain.onActionFinish(null);
                                        }
                                    });
                        }
                    });
                }
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        showNavigation(navigateItems);
                    }
                });
            }
        });
    }

    /**
     * With no map app, a toast is shown and result "17" is reported. A single app opens directly.
     * Several apps go to showNavigationDialog, and cancelling reports "16".
     */
    public final void showNavigation(List<InteractionButton.NavigateItem> navigateItems) {
        LogTool.d(TAG, "showNavigation: navigateItems = " + navigateItems);
        if ((navigateItems == null) || navigateItems.isEmpty()) {
            showToast("你尚未安装地图软件，请前往应用市场下载");
            reportClick("8", "17");
        } else if (navigateItems.size() == 1) {
            navigateItems.get(0).performClick();
        } else {
            showNavigationDialog(navigateItems, new Runnable() {
                @Override
                public void run() {
                    LogTool.d(TAG, "showNavigation: onCancel");
                    reportClick("8", "16");
                }
            });
        }
    }

    /**
     * This default opens the first item without a dialog and never calls onCancel. Subclasses can
     * override it to let the user choose.
     */
    public void showNavigationDialog(List<InteractionButton.NavigateItem> navigateItems,
                                     Runnable onCancel) {
        if (navigateItems.isEmpty()) {
            return;
        }
        navigateItems.get(0).performClick();
    }

}
