/*
 * Ties one feed ad to the view it is shown in and turns that view's clicks and video playback into
 * listener callbacks and statistics reports. bindView holds the ad view weakly, adds or reuses a
 * DetectorView whose listener is an ExposeTracker, and hooks the player view to
 * PlayerStateListener. ExposeTracker later sets exposed and resets playCycleCount, and those two
 * fields gate the video progress reports. onClick builds an ordered list of ActionInterceptor
 * objects for the ad's action type and hands it to RealActionInterceptorChain. Each built-in
 * interceptor calls one of the start or launch methods here, and its ActionCallback either
 * finishes the chain with a click result type, which reportClickStat sends, or lets the next
 * interceptor try. The listener, the interaction object and the ad view are all held through weak
 * references, so their getters can return null once the object is collected.
 */
package com.ixtavio.ca.core.monitor;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtavio.ca.core.apiimpl.FeedVideoController;
import com.ixtavio.ca.core.innerapi.process.ProcessFunctions;
import com.ixtavio.ca.core.innerapi.provider.ActionChainExtraParams;
import com.ixtavio.ca.core.innerapi.provider.ActionInterceptor;
import com.ixtavio.ca.core.innerapi.provider.FeedAdImpl;
import com.ixtavio.ca.core.innerapi.provider.InteractionImpl;
import com.ixtavio.ca.core.innerapi.provider.Providers;
import com.ixtavio.ca.core.innerapi.provider.RealActionInterceptorChain;
import com.ixtavio.ca.core.innerapi.utils.ActionUtilities;
import com.ixtavio.ca.core.innerapi.utils.AppContext;
import com.ixtavio.ca.core.innerapi.utils.FeedUtilities;
import com.ixtavio.ca.core.innerapi.utils.StartActivityParams;
import com.ixtavio.ca.core.innerapi.utils.Stat;
import com.ixtavio.ca.core.innerapi.utils.WebStat;
import com.ixtavio.ca.core.innerapi.utils.obus.BizOBusStat;
import com.ixtavio.ca.core.innerapi.utils.obus.TecOBusStat;
import com.ixtavio.ca.core.innerapi.utils.obus.bean.DpOBusStatObject;
import com.ixtavio.ca.core.innerapi.utils.obus.bean.OBusStatObject;
import com.ixtavio.ca.core.nativead.Interactive;
import com.ixtavio.ca.core.utils.AsyncHandler;
import com.ixtavio.ca.core.utils.MainHandler;
import com.ixtavio.ca.core.utils.StatMonitorUtilities;
import com.ixtavio.ca.core.utils.obus.corelink.CoreLinkOBusTrackUtils;
import com.ixtavio.ca.mediaplayer.api.view.MediaPlayerView;
import com.ixtavio.ca.mediaplayer.api.view.PlayerLifecycleListener;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.an.tp.ThreadPoolTool;
import com.ixtavio.cmn.biz.monitor.MonitorEvent;
import com.ixtavio.feed.api.AbsAdViewFactory;
import com.ixtavio.feed.api.AdFilter;
import com.ixtavio.feed.api.PlayCast;
import com.ixtavio.feed.api.params.AdInteractionListener;
import com.ixtavio.feed.api.params.AdShownContext;
import com.ixtavio.feed.api.params.InitConfigs;
import com.ixtavio.feed.api.params.WebInteractionListener;
import com.ixtavio.feed.api.view.InteractionButton;
import com.ixtavio.feed.api.view.NativeAdTemplateView;
import com.ixtavio.feed.api.view.PlayerView;
import com.ixtavio.feed.nativead.Action;
import com.ixtavio.feed.nativead.AppInfo;
import com.ixtavio.feed.nativead.Material;
import com.ixtavio.feed.nativead.impl.AppInfoImpl;
import com.ixtavio.feed.nativead.impl.FeedNativeAdImpl;
import com.ixtavio.feed.nativead.impl.MutableInfoImpl;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 广告view的监视器，保持广告view和广告相关数据的映射关系、处理广告上报、处理view的曝光、点击等事件
 *
 */
public class AdViewMonitor implements View.OnClickListener {

    /**
     * Package-visible so ExposeTracker logs under the same tag as the monitor.
     */
    static final String LOG_TAG = "AdViewMonitor";
    /**
     * 广告对象
     */
    public final FeedAdImpl feedAd;
    /**
     * 视频类的广告，播放相关控制器
     */
    public final FeedVideoController videoController;
    /**
     * 上下文，一般取自于AppContext
     */
    public final Context context;

    /**
     * 视频类的广告，播放相关监听器
     */
    public final PlayerStateListener playerListener = new PlayerStateListener();
    /**
     * 广告对象是否已经曝光
     */
    public boolean exposed;
    /**
     * 当前已经上报完成的视频播放循环的次数(最多3次)
     */
    public int playCycleCount;
    /**
     * 触发曝光的显示区域，如果没有设置，就是全显示
     */
    public final Rect exposeRect = new Rect();
    /**
     * 广告对象的展示view的弱引用
     */
    public WeakReference adViewRef;

    /**
     * 广告的展示上下文
     */
    public final AdShownContext shownContext = new AdShownContext() {
    };

    /**
     * Written by setInteractionListener and null when no listener was given; every callback path
     * reads it through getInteractionListener and skips the callback when it yields null.
     */
    public WeakReference listenerRef;
    /**
     * Read through getInteraction; ExposeTracker forwards attach, detach and window focus events
     * to the object it holds, if that object is still alive.
     */
    public WeakReference interactionRef;

    /**
     * Reset to null on every bindView and then taken from the view factory's AdFilter; passed on
     * to ActionUtilities.startWebActivity as the activity class to use.
     */
    public Class webActivity = null;
    /**
     * Recomputed on every bindView; when true, onClick turns off both web-with-video and
     * advertorial handling.
     */
    public boolean splashAd = false;
    /**
     * Scratch rect created lazily and reused by pointToPosition at every recursion level; each
     * child overwrites it, which is safe because the offsets for a nested call are read from it as
     * arguments before that call runs.
     */
    public Rect hitRect;

    /**
     * DetectorView的监听器对象。这个是该类和DetectorView联系的桥梁
     */
    public final DetectorView.DetectorListener detectorListener = new ExposeTracker(this);

    /**
     * 构造函数
     *
     * @param feedAd 广告对象
     */
    public AdViewMonitor(FeedAdImpl feedAd) {
        this.feedAd = feedAd;
        // The controller is created once per monitor around the same FeedAdImpl; bindView and
        // bindPlayerView later give it the view group and the player view.
        this.videoController = new FeedVideoController(this.feedAd);
        // Application context used for stats, launches and providers; startWebActivity prefers an
        // activity found from the clicked view instead.
        this.context = AppContext.get();
    }

    /**
     * 该广告是否已安装app
     *
     * @return true: 是, false：不是
     */
    public final boolean hasInstalledApp() {
        FeedNativeAdImpl feedNativeAd = this.feedAd.getNativeAd();
        // True only when all three checks pass: the extra info enables opening an installed app,
        // the interaction type is 3, and the app info's package is reported installed by
        // FeedUtilities.isAppInstalled. Missing app info, or any failed check, gives false.
        if (feedNativeAd.getExtraInfo().isOpenInstallApp()) {
            if (feedNativeAd.getInteractionType() == 3) {
                AppInfo AppInfo = feedNativeAd.getAppInfo();
                if (AppInfo != null && FeedUtilities.isAppInstalled(this.context, AppInfo.getPackageName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 功能：和广告对象绑定的view的处理函数
     *
     * @param view view的对象
     */
    @Override
    public void onClick(final View view) {
        // A fresh WebStat is made for each click and marked with the user click first; this one
        // instance is handed to every WebActivityInterceptor built below and from there to
        // startWebActivity.
        WebStat webStat = new WebStat();
        webStat.onUserClick();
        final View adView = this.getAdView();
        // For template views the player's current position is stored on the native ad, and
        // onBeforeJump is called, before any interceptor of the chain runs.
        if (adView instanceof NativeAdTemplateView) {
            NativeAdTemplateView nativeAdTemplateView = (NativeAdTemplateView) adView;
            FeedUtilities.recordVideoPosition(this.feedAd.getNativeAd(), nativeAdTemplateView.getPlayerView());
            nativeAdTemplateView.onBeforeJump();
        }
        FeedNativeAdImpl feedNativeAd = this.feedAd.getNativeAd();

        // Clicks on an InteractionButton are treated apart throughout: they turn off
        // web-with-video here and make handleClick call onAdInteractionClick instead of onAdClick.
        boolean isInteractionClick = view instanceof InteractionButton;

        // 判断是否是原生互动广告，如果是，就是true
        boolean isNativeInteractive = false;
        // Interactive type 2 is checked here to exclude those ads from web-with-video;
        // reportPlayPosition uses the same check for its extra stats.
        Interactive interactive = feedNativeAd.getInteractive();
        if (interactive != null) {
            isNativeInteractive = feedNativeAd.getInteractive().getType() == 2;
        }
        // 判断是否需要WebWithVideo处理：
        // 1、样式为4、17或15
        // 2、不是大按钮点击，不是原生互动广告，也不是开屏广告
        boolean webWithVideo = (feedAd.getImageMode() == 4
                || feedAd.getImageMode() == 17
                || feedAd.getImageMode() == 15) && !isInteractionClick && !isNativeInteractive && !this.splashAd;

        // 播放中的Web with video，不需要处理
        PlayerView playerView = this.videoController.getPlayerView();
        // An eligible click still drops web-with-video when the extra info's web-with-video value
        // is 1 and the player is playing. Example: image mode 17, a normal click, value 1, player
        // playing, so webWithVideo becomes false.
        if (webWithVideo && playerView != null && feedNativeAd.getExtraInfo().getWebWithVideo() == 1 && playerView.isPlaying()) {
            LogTool.d(LOG_TAG, "onClick: no WebWithVideo in playing");
            webWithVideo = false;
        }

        // PlayCast gets a source on every click, either the player view when web-with-video
        // applies or null, so the player from an earlier click is replaced each time.
        if (webWithVideo) {
            PlayCast.getInstance().setSource(playerView, this.feedAd);
        } else {
            PlayCast.getInstance().setSource(null, this.feedAd);
        }

        // Preload counts as true only when process function 4 is not disabled and the web resource
        // URL or the resource list URL is non-empty; the value is only recorded on the WebStat.
        boolean preload = !ProcessFunctions.getInstance().isFunctionDisabled(4) && (!TextUtils.isEmpty(feedNativeAd.getExtraInfo().getWebResourceUrl()) || !TextUtils.isEmpty(feedNativeAd.getExtraInfo().getWebResourceListUrl()));
        webStat.setResourcePreload(preload);

        final Action action = feedNativeAd.getAction();
        final AdInteractionListener listener = this.getInteractionListener();
        // Advertorial handling never applies to splash ads; when it applies it overrides the
        // action's own type with 1 in the switch below.
        boolean isAdvertorial = !this.splashAd && this.feedAd.isAdvertorial();

        // The position type must be computed before the interactive mode, because the mode falls
        // back to a value derived from the position. Both calls also clear one-shot flags on the
        // template view, so calling them again for the same click would give different answers.
        final String clickPositionType = this.createClickPositionType(view);
        final String clickInteractiveModeType = this.createClickInteractiveModeType(clickPositionType, view);

        // One trace id is made per click and travels both in the chain's extra params and in the
        // final click report.
        final String clickTraceId = FeedUtilities.createClickTraceId(feedAd);
        // The click is tracked as a success at once, before any interceptor has run, whatever the
        // chain's later outcome.
        CoreLinkOBusTrackUtils.trackAdClick(0, "success", clickPositionType, clickInteractiveModeType, false, null, feedNativeAd);

        LogTool.i(LOG_TAG, "onClick: view = " + view + ", listener = " + listener + ", webWithVideo = " +
                webWithVideo + ", isAdvertorial = " + isAdvertorial + ", isInteractionClicked = " + isInteractionClick +
                ", action = " + action + ", mFeedAd = " + this.feedAd + ", mIsSplashAd = " + this.splashAd +
                ", clickTraceId = " + clickTraceId);

        // Each case builds the chain in order: the ad's own interceptors wrapped for that case's
        // type, then the built-in interceptor for the type, then usually the web group (wrapped
        // interceptors for type 1, WebClickInterceptor, WebActivityInterceptor). A failing step
        // calls proceed, so the next step in the list is tried.
        List<ActionInterceptor> actionInterceptors = new ArrayList<>();
        // actionType is also the value passed to startAction, and several cases rewrite it (action
        // 7 becomes 12, action 8 becomes 13, an installed app gives 7), so it can differ from the
        // raw action type.
        int actionType = isAdvertorial ? 1 : action.getType();
        switch (actionType) {
            // The default label shares the case 2 body, so any unlisted action type gets the
            // deeplink chain with web fallback and is passed on as type 2.
            default:
            case 2: {
                actionType = 2;
                actionInterceptors.addAll(createInterceptors(actionType));
                actionInterceptors.add(new OpenAppInterceptor());

                actionInterceptors.addAll(createInterceptors(1));
                actionInterceptors.add(new WebActivityInterceptor(webStat));
                break;
            }
            case 1: {
                // Advertorial clicks get only the wrapped interceptors and the H5 interceptor,
                // with no web group behind them.
                if (isAdvertorial) {
                    actionInterceptors.addAll(createInterceptors(actionType));
                    actionInterceptors.add(new AdvertorialH5Interceptor());
                    break;
                }
                // If the app is already installed, launching it is tried first under type 7;
                // otherwise the chain goes straight to the web group under type 1.
                if (this.hasInstalledApp()) {
                    actionType = 7;
                    actionInterceptors.addAll(createInterceptors(actionType));
                    actionInterceptors.add(new InstalledAppInterceptor());
                } else {
                    actionType = 1;
                }

                actionInterceptors.addAll(createInterceptors(1));
                actionInterceptors.add(new WebActivityInterceptor(webStat));
                break;
            }
            case 3: {
                actionType = 3;
                actionInterceptors.addAll(createInterceptors(actionType));
                actionInterceptors.add(new AddShortcutInterceptor());

                actionInterceptors.addAll(createInterceptors(1));
                actionInterceptors.add(new WebActivityInterceptor(webStat));
                break;
            }
            // Case 4 has no web group: LaunchAppInterceptor is the last built-in step of its
            // chain.
            case 4: {
                actionInterceptors.addAll(createInterceptors(actionType));
                actionInterceptors.add(new LaunchAppInterceptor());
                break;
            }
            case 6: {
                actionType = 6;
                actionInterceptors.addAll(createInterceptors(actionType));
                actionInterceptors.add(new TkLiveRoomInterceptor());

                actionInterceptors.addAll(createInterceptors(1));
                actionInterceptors.add(new WebActivityInterceptor(webStat));
                break;
            }
            case 5: {
                actionType = 5;
                actionInterceptors.addAll(createInterceptors(actionType));
                actionInterceptors.add(new WxMiniProgramInterceptor());

                actionInterceptors.addAll(createInterceptors(1));
                actionInterceptors.add(new WebActivityInterceptor(webStat));
                break;
            }
            case 7: {
                actionType = 12;
                actionInterceptors.addAll(createInterceptors(actionType));
                actionInterceptors.add(new WxNativeInterceptor());

                actionInterceptors.addAll(createInterceptors(1));
                actionInterceptors.add(new WebActivityInterceptor(webStat));
                break;
            }
            // Case 8 chains three attempts in order: the deeplink, then the mini program (wrapped
            // interceptors for type 5), then the web group.
            case 8: {
                actionType = 13;
                actionInterceptors.addAll(createInterceptors(actionType));
                actionInterceptors.add(new OpenAppInterceptor());

                actionInterceptors.addAll(createInterceptors(5));
                actionInterceptors.add(new WxMiniProgramInterceptor());

                actionInterceptors.addAll(createInterceptors(1));
                actionInterceptors.add(new WebActivityInterceptor(webStat));
                break;
            }
        }
        // Only a non-empty result from the finished chain triggers the click report; an empty or
        // null result reports nothing.
        RealActionInterceptorChain.startAction(actionInterceptors, actionType, action, view, new RealActionInterceptorChain.OnActionFinishListener() {
            @Override
            public void onActionFinish(String result) {
                if (!TextUtils.isEmpty(result)) {
                    reportClickStat(view, result, clickPositionType, clickInteractiveModeType, clickTraceId);
                }
            }
        }, LOG_TAG, feedNativeAd, new ActionChainExtraParams.Builder().setClickTraceId(clickTraceId).build());
        // handleClick is called whatever the chain does, and posts the listener callback and the
        // visited marking to the main thread.
        this.handleClick(view);
    }

    /**
     * 功能：读取广告view工厂的配置
     *
     * @return 始终返回false
     */
    public final boolean checkFactoryConfig() {
        // Returns false on every path, both when the ad view is not a template view or has no
        // factory and after the factory config has been fetched.
        NativeAdTemplateView mNativeAdTemplateView;
        View adView = this.getAdView();
        if (adView == null || !(adView instanceof NativeAdTemplateView)) {
            return false;
        }
        mNativeAdTemplateView = (NativeAdTemplateView) adView;
        AbsAdViewFactory viewFactory = mNativeAdTemplateView.getAdViewFactory();
        if (viewFactory != null) {
            viewFactory.getFactoryConfig();
        }
        return false;
    }

    /**
     * 功能：获取当前点击事件的点击结果类型的名字
     *
     * @param clickResultType 点击事件的类型
     * @return 返回名字
     */
    public static String getClickResultTypeName(int clickResultType) {
        // Uses the same mapping as toClickResultType; for example 5 gives the mini program result
        // type.
        return toClickResultType(clickResultType);
    }

    /**
     * 功能：启动微信原生页面
     *
     * @param action   Action对象
     * @param view     view
     * @param callback 回调
     */
    public final void startWxNativePage2(final Action action, final View view, final ActionCallback callback) {
        // The lookup and start run on the IO pool and the callback is posted through MainHandler,
        // so the chain resumes from the main handler whatever thread called this.
        ThreadPoolTool.io().execute(new Runnable() {
            @Override
            public void run() {
                boolean started = false;
                String wxExtInfo = action.getWxExtInfo();
                // An empty ext info counts as a failure, and the external feature is not called.
                if (!TextUtils.isEmpty(wxExtInfo)) {
                    started = Providers.getInstance(context).getExternalFeature().startWxNativePage(wxExtInfo);
                }
                LogTool.i(LOG_TAG, "startWxNativePage: started = " + started);
                final boolean finalStarted = started;

                MainHandler.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            if (finalStarted) {
                                // Success reports the literal result type "9" rather than a value
                                // from toClickResultType.
                                callback.onSuccess("9");
                            } else {
                                callback.onFail();
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * 功能：启动微信小程序
     *
     * @param action   Action对象
     * @param view     view
     * @param callback 回调
     */
    public final void startWxMiniProgram2(final Action action, final View view, final ActionCallback callback) {
        // Same threading as startWxNativePage2: the start runs on the IO pool and the outcome is
        // posted back through MainHandler.
        ThreadPoolTool.io().execute(new Runnable() {
            @Override
            public void run() {
                boolean started = false;
                String wxMiniProgramId = action.getWxMiniProgramId();
                // Without a mini program id nothing is started and onFail lets the next
                // interceptor run; for action 8 that is the web group.
                if (!TextUtils.isEmpty(wxMiniProgramId)) {
                    started = Providers.getInstance(context).getExternalFeature()
                            .startWxMiniProgram(wxMiniProgramId, action.getWxMiniProgramPath());
                }
                LogTool.d(LOG_TAG, "startWxMiniProgram: wxMiniProgramId = " + wxMiniProgramId + ", started = " + started);
                final boolean finalStarted = started;

                MainHandler.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            if (finalStarted) {
                                // Success maps 5 to the mini program click result type.
                                callback.onSuccess(getClickResultTypeName(5));
                            } else {
                                callback.onFail();
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * 功能：处理view对象
     *
     * @param view 输入的view对象
     * @return 如果有绑定的广告view就返回广告view，否则返回view
     */
    public final View resolveView(View view) {
        // Prefers the bound ad view, so listeners receive the whole ad rather than the clicked
        // child; falls back to the given view when nothing is bound or the weak reference was
        // cleared.
        View adView = this.getAdView();
        return adView != null ? adView : view;
    }

    /**
     * 功能：获取弱引用的引用对象（{@link InteractionImpl}）
     *
     * @return 非null：弱引用对应的对象，null：没有弱引用对象或者弱引用对象被回收
     */
    public final InteractionImpl getInteraction() {
        // The reference is raw, so whatever was stored in interactionRef is cast to
        // InteractionImpl here.
        return this.interactionRef != null ? (InteractionImpl) this.interactionRef.get() : null;
    }

    /**
     * 功能：获取点击事件的点击位置类型
     *
     * @param view 点击的view对象
     * @return 点击事件的点击位置的类型
     */
    public final String createClickPositionType(View view) {
        // Resolved in priority order: a one-shot shake or swipe flag on the template view, then an
        // overlay position found on the clicked view, then a type derived from the clicked
        // widget's class.
        String clickPositionType = null;
        View adView = this.getAdView();
        if (adView instanceof NativeAdTemplateView) {
            NativeAdTemplateView nativeAdTemplateView = (NativeAdTemplateView) adView;
            // 标记1：摇一摇，标记2：滑动
            if (nativeAdTemplateView.hasAdFlag(1)) {
                clickPositionType = "9";
                nativeAdTemplateView.clearAdFlags(1);
                this.logDebug("createClickPositionType by shake");
            } else if (nativeAdTemplateView.hasAdFlag(2)) {
                clickPositionType = "16";
                nativeAdTemplateView.clearAdFlags(2);
                this.logDebug("createClickPositionType by swipe");
            }
        }

        if (TextUtils.isEmpty(clickPositionType)) {
            // Consulted only when no template flag gave a value; an empty result falls through to
            // the class-based type.
            clickPositionType = FeedUtilities.getClickPositionOverlay(view);
            if (!TextUtils.isEmpty(clickPositionType)) {
                this.logDebug("createClickPositionType clickPositionOverlay = " + clickPositionType);
            }
        }

        if (TextUtils.isEmpty(clickPositionType)) {
            // The last fallback goes through MonitorEvent.Builder so the string matches the
            // ClickPositionType enum, which is OTHER when nothing matched.
            clickPositionType = new MonitorEvent.Builder().setClickPosition(this.getClickPositionType2(view)).build().getClickPositionType();
        }
        return clickPositionType;
    }

    /**
     * 功能：设置广告对象的监听器
     *
     * @param listener ：监听器
     */
    public void setInteractionListener(AdInteractionListener listener) {
        // Only a weak reference is kept, so the caller must keep the listener alive itself;
        // passing null clears it.
        this.listenerRef = listener != null ? new WeakReference<>(listener) : null;
    }

    /**
     * 功能：获取弱引用的引用对象（{@link AdInteractionListener}）
     *
     * @return 非null：弱引用对应的对象，null：没有弱引用对象或者弱引用对象被回收
     */
    public AdInteractionListener getInteractionListener() {
        return this.listenerRef != null ? (AdInteractionListener) this.listenerRef.get() : null;
    }

    /**
     * 功能：把广告对象的展示view和广告对象绑定
     *
     * @param adView   广告对象的展示view
     * @param rect     触发曝光的显示区域，如果没有设置或者设置为空，就默认触发曝光为全显示
     * @param playerView 播放器视频
     */
    public void bindView(ViewGroup adView, final Rect rect, PlayerView playerView) {
        this.logInfo("bindView adView = " + adView + ", playerView = " + playerView);
        // Rebinding replaces the weak reference and resets playCycleCount, so video progress
        // reports can start again for the new view.
        this.adViewRef = new WeakReference(adView);
        this.playCycleCount = 0;

        // The detector delivers attach, focus, scroll, layout and visibility events to
        // ExposeTracker; without it no exposure is ever detected for this view.
        attachDetectorView(adView);
        this.videoController.setGroup(adView);
        this.bindPlayerView(playerView);

        // A null or empty rect clears exposeRect, which ExposeTracker treats as using the whole
        // view for exposure.
        if (rect != null && !rect.isEmpty()) {
            this.exposeRect.set(rect);
        } else {
            this.exposeRect.setEmpty();
        }

        // splashAd and webActivity are reset before being read again from the factory, so values
        // from an earlier binding do not carry over.
        this.splashAd = false;

        this.webActivity = null;

        if (adView instanceof NativeAdTemplateView) {
            NativeAdTemplateView nativeAdTemplateView = (NativeAdTemplateView) adView;
            AbsAdViewFactory viewFactory = nativeAdTemplateView.getAdViewFactory();
            // isSplashAd is asked even with a null factory; reading the web activity needs both a
            // factory and an AdFilter.
            this.splashAd = FeedUtilities.isSplashAd(viewFactory);
            if (viewFactory != null) {
                AdFilter adFilter = viewFactory.getAdFilter();
                if (adFilter != null) {
                    this.webActivity = adFilter.getWebActivity();
                }
                viewFactory.getFactoryConfig();
            }
        }
    }

    /**
     * 功能：把广告对象的PlayerView和广告对象绑定
     *
     * @param playerView PlayerView对象
     */
    public void bindPlayerView(final PlayerView playerView) {
        // Null clears the controller's player view. Only a non-null view gets the listener, and
        // the same PlayerStateListener is reused across rebinds, so its playPosition,
        // positionReported and handler carry over.
        this.videoController.setPlayerView(playerView);
        if (playerView != null) {
            playerView.setPlayerLifecycleListener(this.playerListener);
        }
    }

    /**
     * 外部关闭
     */
    public void onExternalClose(final int resultCode, final String resultMsg) {
        // Delegates to notifyAdClose, which needs both a listener and a live ad view.
        LogTool.i(LOG_TAG, "onExternalClose: reasonCode = " + resultCode + ", reasonMsg = " + resultMsg);
        this.notifyAdClose(resultCode, resultMsg);
    }

    /**
     * 功能：通知监听器，该广告对象已经展示了
     *
     * @param view 展示的view对象
     */
    public final void notifyAdShow(final View view) {
        // Nothing is posted without a listener or with a null view; otherwise the shown-context
        // request is delivered before onAdShow, both on the main thread and with the shared
        // shownContext.
        final AdInteractionListener listener = this.getInteractionListener();
        if (listener != null) {
            if (view != null) {
                MainHandler.execute(new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdRequestShownContext(view, feedAd, shownContext, null);
                        listener.onAdShow(view, feedAd, null);
                    }
                });
            }
        }
    }

    /**
     * 功能：处理view的点击事件
     *
     * @param view 点击事件的view对象
     */
    public final void handleClick(final View view) {
        // Runs through MainHandler after onClick has started the chain; the ad view is looked up
        // again at run time, so a collected ad view falls back to the clicked view.
        MainHandler.execute(new Runnable() {
            @Override
            public void run() {
                View adView = getAdView();
                View target = adView != null ? adView : view;
                final AdInteractionListener listener = getInteractionListener();
                if (listener != null) {
                    if (view instanceof InteractionButton) {
                        listener.onAdInteractionClick(target, feedAd, null);
                        LogTool.d(LOG_TAG, "handleClick: onAdInteractionClick, feedAd = " + feedAd);
                    } else {
                        listener.onAdClick(target, feedAd, null);
                    }
                }

                // The visited state and the expose stat's click are recorded whether or not a
                // listener exists.
                if (adView instanceof NativeAdTemplateView) {
                    ((NativeAdTemplateView) adView).onVisited();
                }
                MutableInfoImpl mutableInfo = feedAd.getNativeAd().getMutableInfo();
                mutableInfo.setVisited(true);
                mutableInfo.getExposeStat().onClicked();
            }
        });
    }

    /**
     * 功能：通知监听器，该广告对象已经关闭了
     */
    public final void notifyAdClose(final int reasonCode, final String reasonMsg) {
        // Listener and ad view are read now on the calling thread; if either is gone the close
        // callback is dropped.
        final AdInteractionListener listener = this.getInteractionListener();
        final View adView = this.getAdView();
        if (listener != null && adView != null) {
            MainHandler.execute(new Runnable() {
                @Override
                public void run() {
                    listener.onAdClose(adView, feedAd, reasonCode, reasonMsg, null);
                }
            });
        }
    }

    /**
     * 功能：获取和广告对象绑定的view对象
     *
     * @return 和广告对象绑定的view对象
     */
    public final View getAdView() {
        // Null before the first bindView and after the view has been collected.
        return this.adViewRef != null ? (View) this.adViewRef.get() : null;
    }

    /**
     * 功能：启动web页面
     *
     * @param actionUrl : web页面的url
     * @param view : 用来展示Web页面的view对象，最主要的用途是查找Activity
     * @param webStat : Web页面的统计对象
     * @param callback : 用来返回执行结果
     */
    public final void startWebActivity(final String actionUrl, final View view, final WebStat webStat, final ActionCallback callback) {
        // Uses an activity found from the clicked view's context when there is one, otherwise the
        // application context.
        Context activity = FeedUtilities.scanForActivity(view.getContext());
        Context targetContext = activity != null ? activity : this.context;

        LogTool.d(LOG_TAG, "onClick: startWebActivity");
        // webStat may be null; when present it records the start and the URL before the launch.
        if (webStat != null) {
            webStat.onStartActivity();
            webStat.attachHttpUrl(actionUrl);
        }
        FeedNativeAdImpl feedNativeAd = this.feedAd.getNativeAd();
        ActionUtilities.startWebActivity(targetContext, actionUrl, this.createShareData(), false, webStat, null,
                this.webActivity, FeedUtilities.isShowWhenLocked(feedNativeAd), feedNativeAd, this.getAdView());

        // The callback always gets the web URL result type after the start call, so
        // WebActivityInterceptor finishes the chain rather than proceeding.
        if (callback != null) {
            callback.onSuccess(toClickResultType(1));
        }
    }

    /**
     * 功能：创建分享数据
     *
     * @return 分享的json格式数据
     */
    public final String createShareData() {
        // The image comes from the video cover, else the first material, else stays null. Any
        // exception, for example from a null action, is logged and the empty string is returned
        // instead of JSON.
        String json = "";
        try {
            FeedNativeAdImpl feedNativeAd = this.feedAd.getNativeAd();
            String imageUrl = null;
            Material material = feedNativeAd.getVideoCover();
            if (material == null) {
                List materials = feedNativeAd.getMaterials();
                if (materials != null && !materials.isEmpty()) {
                    material = (Material) materials.get(0);
                }
            }
            if (material != null) {
                imageUrl = material.getUrl();
            }
            WebInteractionListener.ShareData.Builder builder = new WebInteractionListener.ShareData.Builder();
            builder.setTitle(feedNativeAd.getTitle());
            builder.setDescription(feedNativeAd.getSubTitle());
            builder.setUrl(feedNativeAd.getAction().getTargetUrl());
            builder.setImageUrl(imageUrl);
            json = builder.build().toJson();
        } catch (Exception e) {
            LogTool.w(LOG_TAG, "createShareData", e);
        }
        return json;
    }

    /**
     * 功能：把DetectorView和广告对象绑定，并添加到广告对象view中，实现view的位置、曝光、播放、暂停的检测处理
     *
     * @param adView 广告对象的view
     */
    public final void attachDetectorView(ViewGroup adView) {
        // Children are searched from last to first for an existing DetectorView, so rebinding the
        // same view group reuses one detector instead of adding another.
        DetectorView detectorView = null;

        int childCount = adView.getChildCount();
        for (int index = childCount - 1; index >= 0; index = index - 1) {
            View subView = adView.getChildAt(index);
            if (subView instanceof DetectorView) {
                detectorView = (DetectorView) subView;
                break;
            }
        }

        if (detectorView == null) {
            detectorView = new DetectorView(adView.getContext());
            // The three-argument addView here takes width and height, so the new detector is
            // appended with a size of 0 by 0 and takes no space in the layout.
            adView.addView(detectorView, 0, 0);
        }

        // The listener is set on every bind, so a reused detector reports to this monitor's
        // ExposeTracker.
        detectorView.setListener(this.detectorListener);

        if (adView instanceof NativeAdTemplateView) {
            ((NativeAdTemplateView) adView).bindDetectorView(detectorView);
        }
    }

    /**
     * 功能：把点击动作的类型转成MonitorEvent中定义的点击结果类型
     *
     * @param clickResultType 点击动作的类型
     * @return 转换之后的值
     */
    public static String toClickResultType(int clickResultType) {
        // Only 1, 2, 3 and 5 set a type; any other value leaves the builder without one and
        // returns whatever MonitorEvent gives for that case.
        MonitorEvent.Builder builder = new MonitorEvent.Builder();
        switch (clickResultType) {
            case 1:
                builder.setClickResultType(MonitorEvent.ClickResultType.WEB_URL);
                break;
            case 2:
                builder.setClickResultType(MonitorEvent.ClickResultType.DEEP_LINK);
                break;
            case 3:
                builder.setClickResultType(MonitorEvent.ClickResultType.QA);
                break;
            case 5:
                builder.setClickResultType(MonitorEvent.ClickResultType.MINI_PROGRAM);
                break;
        }
        return builder.build().getClickResultType();
    }

    /**
     * 功能：进入直播间
     *
     * @param action   : Action对象
     * @param view     : view对象
     * @param callback : 回调对象
     */
    public final void startTkLiveRoom(Action action, View view, ActionCallback callback) {
        // Runs synchronously on the calling thread with the monitor's current ad view; success
        // reports the literal result type "21", failure lets the chain go on to its web group.
        int liveType = action.getTkPosition();
        String requestId = action.getTkRequestId();
        final String roomId = action.getTkRoomId();
        final String trans = action.getTkTrans();
        boolean started = Providers.getInstance(context).getTkLiveManager()
                .enterRoom(this.getAdView(), liveType, roomId, requestId, trans);
        LogTool.d(LOG_TAG, "startTkLiveRoom, started = " + started);
        if (started) {
            if (callback != null) {
                callback.onSuccess("21");
            }
        } else {
            if (callback != null) {
                callback.onFail();
            }
        }
    }

    /**
     * 功能：把点击事件的点击区域的type变成模板view中定义的类型
     *
     * @param view 点击事件的view对象
     * @return 返回模板view中定义的类型
     */
    public final MonitorEvent.ClickPositionType getClickPositionType2(View view) {
        // Classification order: the template's interaction button, then the clicked view's own
        // class, and only for other views a hit test of the last click point. Example: a click on
        // a FrameLayout whose last touch fell on an ImageView gives IMAGE through findClickView.
        MonitorEvent.ClickPositionType result = MonitorEvent.ClickPositionType.OTHER;
        NativeAdTemplateView nativeAdTemplateView = null;
        View adView = this.getAdView();
        if (adView instanceof NativeAdTemplateView) {
            nativeAdTemplateView = (NativeAdTemplateView) adView;
        }

        if (nativeAdTemplateView != null && view == nativeAdTemplateView.getInteractionButton()) {
            result = MonitorEvent.ClickPositionType.CLICK_BUTTON;
        } else {
            // Any TextView subclass, including a Button that is not the template's interaction
            // button, is classed as TEXT here.
            if (view instanceof ImageView) {
                result = MonitorEvent.ClickPositionType.IMAGE;
            } else if (view instanceof TextView) {
                result = MonitorEvent.ClickPositionType.TEXT;
            } else {
                View clickView = this.findClickView();
                if (clickView instanceof InteractionButton) {
                    result = MonitorEvent.ClickPositionType.CLICK_BUTTON;
                } else if (clickView instanceof ImageView) {
                    result = MonitorEvent.ClickPositionType.IMAGE;
                } else if (clickView instanceof TextView) {
                    result = MonitorEvent.ClickPositionType.TEXT;
                }
            }
        }
        return result;
    }

    /**
     * 打开公助H5
     */
    public final void openAdvertorialH5(Action action, View view, ActionCallback callback) {
        // Only a listener result of 1 counts as success. Any other value, including -1 when no
        // listener is set, fires stat 17 with that code and the message, and the callback is not
        // called in that case.
        AdInteractionListener listener = this.getInteractionListener();
        int result = -1;

        String exception = "";
        FeedNativeAdImpl feedNativeAd = feedAd.getNativeAd();

        if (listener != null) {
            View finalAdView = resolveView(view);
            result = listener.openAdvertorialH5(finalAdView, feedAd, action.getTargetUrl(), null);
        } else {
            exception = "listener is null";
        }
        if (result != 1) {
            LogTool.w(LOG_TAG, "FeedWarn onClick: openAdvertorialH5 fail " + result);
            Stat.newStat(context, 17).
                    setFeedNativeAd(feedNativeAd).putStatCode(String.valueOf(result)).
                    putStatMsg(exception).setReportForce(true).fire();
        } else {
            if (callback != null) {
                callback.onSuccess(toClickResultType(1));
            }
        }
    }

    /**
     * 功能：启动广告对应的应用
     *
     * @param actionChain ：拦截链
     * @param callback    : 成功和失败回调
     */
    public final void launchApp(ActionInterceptor.ActionChain actionChain, ActionCallback callback) {
        // The result type string from launchAppWithResultType decides success: empty or null means
        // failure. A null app info passes a null package name through.
        FeedNativeAdImpl feedNativeAd = this.feedAd.getNativeAd();
        View adView = this.getAdView();
        boolean success = false;
        AppInfoImpl info = feedNativeAd.getAppInfo();
        String clickResultType = null;
        String traceId = FeedUtilities.getClickTraceId(actionChain);
        StartActivityParams startActivityParams = new StartActivityParams.Builder().setClickTraceId(traceId).build();
        clickResultType = ActionUtilities.launchAppWithResultType(context, info != null ? info.getPackageName() : null, feedNativeAd, startActivityParams);
        success = !TextUtils.isEmpty(clickResultType);

        // On failure a template view is told through onConversionFail before the callback lets the
        // chain proceed.
        if (!success && adView instanceof NativeAdTemplateView) {
            NativeAdTemplateView nativeAdTemplateView = (NativeAdTemplateView) adView;
            nativeAdTemplateView.onConversionFail();
        }
        if (callback != null) {
            if (success) {
                callback.onSuccess(clickResultType);
            } else {
                callback.onFail();
            }
        }
    }

    /**
     * 功能：应用已安装时启动该应用
     *
     * @param actionChain ：拦截链
     * @param callback    : 成功和失败回调
     */
    public final void launchAppIfInstalled(ActionInterceptor.ActionChain actionChain, ActionCallback callback) {
        FeedNativeAdImpl feedNativeAd = this.feedAd.getNativeAd();
        AppInfo appInfo = feedNativeAd.getAppInfo();
        String clickResultType = null;
        boolean success = false;
        // The installed check runs again here, so an app removed since onClick chose type 7 fails
        // and the chain moves on to the web group.
        if (this.hasInstalledApp() && appInfo != null) {
            String traceId = FeedUtilities.getClickTraceId(actionChain);
            StartActivityParams startActivityParams = new StartActivityParams.Builder().setClickTraceId(traceId).build();
            clickResultType = ActionUtilities.launchAppWithResultType(context, appInfo.getPackageName(), feedNativeAd, startActivityParams);
            success = !TextUtils.isEmpty(clickResultType);
        }
        if (callback != null) {
            if (success) {
                callback.onSuccess(clickResultType);
            } else {
                callback.onFail();
            }
        }
    }

    /**
     * 功能：添加到桌面并打开
     *
     * @param action         Action 链接
     * @param view           点击区域
     * @param createIcon     是否创建快捷方式图标
     * @param clickCallback 成功和失败回调
     */
    public final void startInstantApp(Action action, View view, boolean createIcon, ActionCallback clickCallback) {
        LogTool.d(LOG_TAG, "onClick: startInstantApp createInstantIcon = " + createIcon);
        FeedNativeAdImpl feedNativeAd = this.feedAd.getNativeAd();
        String value = action.getInstantAppUrl();
        String appUrl = value;
        String clickResultType = null;
        String createInstantIcon = null;
        boolean isAtlas = false;
        // The icon parameter is appended only when createIcon is set and both the icon string and
        // the URL are non-empty; a '?' at index 0 counts as no query. Example: URL a?b with icon c
        // gives a?b&c, URL a gives a?c.
        if (createIcon && !TextUtils.isEmpty((createInstantIcon = action.getInstantCreateIcon()))
                && !TextUtils.isEmpty(value)) {
            if (value.indexOf('?') > 0) {
                appUrl = value + '&' + createInstantIcon;
            } else {
                appUrl = value + '?' + createInstantIcon;
            }
            LogTool.dArray(LOG_TAG, "startInstantApp createInstantIcon instantAppUrl = " + appUrl);
            isAtlas = true;
        }

        // With the icon parameter the result type is the literal "18", otherwise the type for 3.
        if (isAtlas) {
            clickResultType = "18";
        } else {
            clickResultType = toClickResultType(3);
        }

        // When checkFactoryConfig is false the URL goes through ActionUtilities.startInstantApp
        // with the init config values, and the callback fires from its success or failure
        // runnable.
        if (!checkFactoryConfig()) {
            InitConfigs initConfigs = Providers.getInstance(context).getInitConfigs();
            final String clickResultTypeFinal = clickResultType;
            ActionUtilities.startInstantApp(context, appUrl, initConfigs.instantOrigin, initConfigs.instantSecret, feedNativeAd.getExtraInfo().getTraceId(), initConfigs.instantByPlatform, new Runnable() {
                @Override
                public void run() {
                    LogTool.d(LOG_TAG, "onClick: startInstantApp success");
                    if(clickCallback != null) {
                        clickCallback.onSuccess(clickResultTypeFinal);
                    }
                }
            }, new Runnable() {
                @Override
                public void run() {
                    LogTool.d(LOG_TAG, "onClick: startInstantApp fail");
                    if(clickCallback != null) {
                        clickCallback.onFail();
                    }
                }
            });
        } else {
            String targetUrl = appUrl;
            if (targetUrl.startsWith("hap://game")) {
                targetUrl = "hap://app" + targetUrl.substring(10);
            }
            boolean success = ActionUtilities.startActivity(context, targetUrl);
            if (success) {
                LogTool.d(LOG_TAG, "onClick: startInstant By Dp success");
                if (clickCallback != null) {
                    clickCallback.onSuccess(clickResultType);
                }
            } else {
                LogTool.d(LOG_TAG, "onClick: startInstant By Dp fail");
                if (clickCallback != null) {
                    clickCallback.onFail();
                }
            }
        }
    }

    /**
     * 功能：上报点击相关统计
     *
     * @param clickPositionType 点击事件的发生区域描述
     * @param view              点击事件的view
     * @param clickResultType   点击事件的结果
     */
    public final void reportClickStat(View view, String clickResultType, String clickPositionType, String clickInteractiveModeType, String clickTraceId) {
        // The trace id is put in the extra map only when non-empty; the report is made with the
        // monitor's current ad view, which may be null.
        Map<String, String> extra = new HashMap<>();
        if (!TextUtils.isEmpty(clickTraceId)) {
            extra.put("clickTraceId", clickTraceId);
        }
        StatMonitorUtilities.reportClickWithResult(context, getAdView(), feedAd.getNativeAd(), clickPositionType, clickResultType, clickInteractiveModeType, extra, null);
    }

    /**
     * 功能：获取点击事件的交互模式
     *
     * @param clickPositionType 点击事件的点击位置的类型
     * @param view              点击的view对象
     * @return 点击事件的交互模式
     */
    public final String createClickInteractiveModeType(String clickPositionType, View view) {
        // As with the position type, a one-shot flag wins: slide (flag 4) before wipe (flag 8),
        // each cleared when used; otherwise the mode is derived from the position type computed
        // earlier.
        String clickInteractiveModeType = null;
        View adView = this.getAdView();
        if (adView instanceof NativeAdTemplateView) {
            NativeAdTemplateView nativeAdTemplateView = (NativeAdTemplateView) adView;
            // 标记4：滑动，标记8：擦除
            if (nativeAdTemplateView.hasAdFlag(4)) {
                clickInteractiveModeType = "3";
                nativeAdTemplateView.clearAdFlags(4);
                this.logDebug("createClickInteractiveModeType by slide");
            } else if (nativeAdTemplateView.hasAdFlag(8)) {
                clickInteractiveModeType = "7";
                nativeAdTemplateView.clearAdFlags(8);
                this.logDebug("createClickInteractiveModeType by wipe");
            }
        }

        if (TextUtils.isEmpty(clickInteractiveModeType)) {
            clickInteractiveModeType = ActionUtilities.getClickInteractiveModeFromClickPosition(clickPositionType);
        }

        return clickInteractiveModeType;
    }

    /**
     * 功能：把点击动作的{@link MonitorEvent.ClickResultType}类型转成监听器中定义的类型
     *
     * @param clickType 点击动作的{@link MonitorEvent.ClickResultType}类型
     * @return 转换之后的值
     */
    public static String buildClickResultType(MonitorEvent.ClickResultType clickType) {
        // Converts the enum directly; handleDeeplink uses it for APP_SHOP, which has no int code
        // in toClickResultType.
        MonitorEvent.Builder builder = new MonitorEvent.Builder();
        builder.setClickResultType(clickType);
        return builder.build().getClickResultType();
    }

    /**
     * PlayerView的状态改变回调接口的实现
     */
    public class PlayerStateListener extends PlayerLifecycleListener {
        /**
         * Last step recorded by reportPlayPosition (1 start to 5 end); 0 means none yet, so the
         * first step always passes the duplicate check.
         */
        public int playPosition = 0;
        /**
         * Counts steps reported in order within one play cycle; reaching 5 completes a cycle and
         * sets it back to 0.
         */
        public int positionReported;
        /**
         * Chosen lazily by getHandler and then kept for this listener's life.
         */
        public Handler handler;

        @Override
        public void onBind() {
            AdViewMonitor.this.logDebug("player onBind: ");
            MediaPlayerView playerView = AdViewMonitor.this.videoController.getPlayerView();
            // Progress polling starts here only when the bound player is already playing;
            // otherwise it waits for onPlay.
            if (playerView != null && playerView.isPlaying()) {
                this.scheduleProgressUpdates(true);
            }
        }

        @Override
        public void onUnbind() {
            AdViewMonitor.this.logDebug("player onUnbind: ");
            // Stops polling so no progress is read from a player that has been unbound.
            this.scheduleProgressUpdates(false);
        }

        @Override
        public void onPrepared() {
            AdViewMonitor.this.logDebug("onPrepared: ");
            // Lifecycle events are forwarded to the video controller's listener, in addition to
            // the reports made here.
            AdViewMonitor.this.videoController.getLifecycleListener().onVideoPrepared();
        }

        @Override
        public void onPlay() {
            AdViewMonitor.this.logDebug("onPlay: ");

            // If the last progress is still inside the start window, the start step is reported
            // now instead of at the first poll; -1 (no player or duration) skips it. Example: a 20
            // s video at 1.5 s gives 0.075, below the 0.10 threshold, so start is reported.
            float progress = this.getPlayProgress(); // 上一次进度
            if (progress >= 0 && progress < this.getReportThreshold(-1)) {
                this.reportPlayPosition(1);
            }

            this.scheduleProgressUpdates(true);
            AdViewMonitor.this.videoController.getLifecycleListener().onVideoPlay();
            // Arms the pause flag so that a later pause or stop sends one pause stat.
            resumeProgress();
        }

        @Override
        public void onPause() {
            AdViewMonitor.this.logDebug("onPause: ");
            this.scheduleProgressUpdates(false);
            AdViewMonitor.this.videoController.getLifecycleListener().onVideoPause();
            // The pause stat is sent only if onPlay armed it, and reportPauseStat disarms it, so a
            // pause followed by a stop reports once.
            this.reportPauseStat(this.getCurrentPosition());
        }

        @Override
        public void onStop() {
            AdViewMonitor.this.logDebug("onStop: ");
            this.scheduleProgressUpdates(false);
            AdViewMonitor.this.videoController.getLifecycleListener().onVideoStop();
            // Same as onPause: polling stops and the armed pause stat, if any, is sent with the
            // current position.
            this.reportPauseStat(this.getCurrentPosition());
        }

        @Override
        public void onMute(boolean mute) {
            AdViewMonitor.this.logDebug("onMute: " + mute);
            AdViewMonitor.this.videoController.getLifecycleListener().onVideoMute(mute);
        }

        @Override
        public void onSetUp() {
            AdViewMonitor.this.logDebug("onSetUp: ");
            // A new setup stops any polling left from earlier playback.
            this.scheduleProgressUpdates(false);
            AdViewMonitor.this.videoController.getLifecycleListener().onVideoSetUp();
        }

        @Override
        public void onEnd() {
            AdViewMonitor.this.logDebug("onEnd: ");
            // The end step is reported before polling stops, then the pause flag is cleared so a
            // stop after the end sends no pause stat.
            this.reportPlayPosition(5);
            this.scheduleProgressUpdates(false);
            AdViewMonitor.this.videoController.getLifecycleListener().onVideoEnd();
            setStatPause(false);
        }

        @Override
        public void onError(final int type, final int extra, final Bundle bundle, Throwable throwable) {
            AdViewMonitor.this.logDebug("onError: type = " + type + ", extra = " + extra + ", extras = " +
                    bundle + ", error = " + throwable);
            AdViewMonitor.this.videoController.getLifecycleListener().onVideoError(type, extra, bundle, throwable);
        }

        /**
         * Polls once per second on the handler from getHandler and reposts itself only while
         * checkPlayProgress returns true; no player or no duration ends the loop until
         * scheduleProgressUpdates is called again.
         */
        public final Runnable progressRunnable = new Runnable() {
            @Override
            public void run() {
                if (PlayerStateListener.this.checkPlayProgress()) {
                    Handler handler = PlayerStateListener.this.getHandler();
                    handler.postDelayed(this, 1000);
                }
            }
        };

        /**
         * 检测播放进度变化
         *
         * @return 是否继续检测
         */
        public final boolean checkPlayProgress() {
            MediaPlayerView playerView = AdViewMonitor.this.videoController.getPlayerView();
            if (playerView == null) {
                return false;
            }
            // A duration of 0 or less means the length is unknown, and polling stops.
            long duration = playerView.getDuration();
            if (duration <= 0) {
                return false;
            }
            return this.reportPlayProgress(duration, playerView.getCurrentPosition());
        }

        /**
         * -1 signals no player or an unknown duration; onPlay treats it as no progress.
         */
        public final float getPlayProgress() {
            MediaPlayerView playerView = AdViewMonitor.this.videoController.getPlayerView();
            if (playerView == null) {
                return -1;
            }
            long duration = playerView.getDuration();
            if (duration <= 0) {
                return -1;
            }
            return this.getProgressRatio(duration, playerView.getCurrentPosition());
        }

        /**
         * 按播放进度上报
         *
         * @return 是否继续检测
         */
        public boolean reportPlayProgress(long duration, long position) {
            // Maps the ratio to a step: below the start threshold gives 1, from there up to 0.25
            // nothing, then 2, 3 and 4 from 0.25, 0.5 and 0.75, and 5 at 1 or more. Example: a 30
            // s video at 12 s gives 0.4, so step 2.
            float ratio = this.getProgressRatio(duration, position);
            if (ratio < 0) { // 进度无效
                return false;
            }
            FeedUtilities.recordVideoPosition(AdViewMonitor.this.feedAd.getNativeAd(), position); // 无论广告曝光与否，都需要记录进度
            if (ratio < this.getReportThreshold(duration)) {
                this.reportPlayPosition(1);
            } else {
                // Between the start threshold and 0.25 no step is reported, so playPosition keeps
                // its earlier value.
                if (ratio < 0.25f) {
                    // nothing
                } else if (ratio < 0.5f) {
                    this.reportPlayPosition(2);
                } else if (ratio < 0.75f) {
                    this.reportPlayPosition(3);
                } else if (ratio < 1) {
                    this.reportPlayPosition(4);
                } else {
                    this.reportPlayPosition(5);
                }
            }
            // Any valid ratio returns true, so polling goes on, even after the end step.
            return true;
        }

        /**
         * 是否需要上报暂停
         */
        public final boolean isStatPauseNeeded() {
            // The flag is stored in the native ad's mutable info under needStatPause, not in this
            // listener, so it stays with the ad object.
            return AdViewMonitor.this.feedAd.getNativeAd().getMutableInfo().getBoolean("needStatPause", false);
        }

        public void reportPauseStat(long currentPosition) {
            // Reading and clearing the flag before reporting makes repeated pause and stop events
            // send one stat per armed play.
            if (this.isStatPauseNeeded()) {
                this.setStatPause(false);
                StatMonitorUtilities.reportVideoPlayPauseOrStop(AdViewMonitor.this.context, AdViewMonitor.this.getAdView(),
                        AdViewMonitor.this.feedAd.getNativeAd(), currentPosition, null);
            }
        }

        public void resumeProgress() {
            // Called from onPlay to arm the pause stat for the next pause or stop.
            this.setStatPause(true);
        }

        public final void setStatPause(boolean pause) {
            AdViewMonitor.this.feedAd.getNativeAd().getMutableInfo().put("needStatPause", pause);
        }

        public final void scheduleProgressUpdates(boolean schedule) {
            // Removing the runnable first means each call leaves at most one pending poll, even
            // when called twice with true.
            Handler handler = this.getHandler();
            handler.removeCallbacks(this.progressRunnable);
            if (schedule) {
                handler.post(this.progressRunnable);
            }
        }

        public final long getCurrentPosition() {
            MediaPlayerView playerView = AdViewMonitor.this.videoController.getPlayerView();
            // -1 when no player is bound.
            return playerView != null ? playerView.getCurrentPosition() : -1;
        }

        public final Handler getHandler() {
            if (this.handler == null) {
                MediaPlayerView playerView = AdViewMonitor.this.videoController.getPlayerView();
                // Player type 4 uses the main handler and any other type the async handler; a null
                // player on the first call also picks the async one, and the choice is kept
                // afterwards.
                if (playerView != null && playerView.getPlayerType(AdViewMonitor.this.context)
                        == 4) {
                    handler = MainHandler.handler();
                } else {
                    handler = AsyncHandler.getHandler();
                }
            }
            return this.handler;
        }

        public final float getProgressRatio(long duration, long position) {
            if (duration <= 0) {
                return -1;
            }
            // The float cast keeps the division from truncating to 0; a position past the duration
            // gives a ratio above 1.
            return ((float) position) / 1.0f / duration;
        }

        /**
         * 播放进度属于开始位置的最高进度
         *
         * @note 须小于0.25, 且避免1s未到时就进入25%
         */
        public final float getReportThreshold(long duration) {
            // With no valid duration argument the player's duration is used. Videos of 10 s or
            // more, or of unknown length, use 0.10; shorter ones use one second's share, capped at
            // 0.25. Example: a 5 s video gives 1000/5000 = 0.2, a 2 s video gives 0.5, capped to
            // 0.25.
            if (duration <= 0) {
                MediaPlayerView playerView = AdViewMonitor.this.videoController.getPlayerView();
                if (playerView != null) {
                    duration = playerView.getDuration();
                }
            }
            float ratio;
            if (duration <= 0 || duration >= 1000 * 10) {
                ratio = 0.10f;
            } else {
                ratio = 1000f / duration;
            }
            if (ratio > 0.25f) {
                ratio = 0.25f;
            }
            return ratio;
        }

        /**
         * 上报播放位置：1开始，2到25%，3到50%，4到75%，5结束
         */
        public final void reportPlayPosition(int playPosition) {
            int lastPlayPosition;
            // The check and update of playPosition are synchronized so two threads reporting the
            // same step send it once; nothing is reported before the ad is exposed.
            synchronized (this) {
                if (!AdViewMonitor.this.exposed
                        || this.playPosition == playPosition) {
                    return;
                }
                AdViewMonitor.this.logDebug("onPosition: mPlayPosition = " + this.playPosition +
                        ", newPlayPosition = " + playPosition + ", mPlayCycleReported = " +
                        AdViewMonitor.this.playCycleCount + ", mPlayPositionReported = " +
                        this.positionReported);
                // The previous step is kept for the in-order check of the cycle count below.
                lastPlayPosition = this.playPosition;
                this.playPosition = playPosition;
            }

            MediaPlayerView playerView = AdViewMonitor.this.videoController.getPlayerView();
            long currentPosition = playerView != null ? playerView.getCurrentPosition() : -1;
            FeedNativeAdImpl feedNativeAd = AdViewMonitor.this.feedAd.getNativeAd();
            Interactive interactive = feedNativeAd.getInteractive();
            // Ads with interactive type 2 send an extra stat (116, 117, 118 or 119) for steps 2 to
            // 5 with the appear countdown.
            boolean isBrokenWindow = interactive != null && interactive.getType() == 2;
            long appearCountdown = 0;
            if (isBrokenWindow) {
                appearCountdown = interactive.getBrokenWindowAppearCountDown();
                View view = AdViewMonitor.this.getAdView();
                if (view instanceof NativeAdTemplateView) {
                    NativeAdTemplateView nativeBroken = (NativeAdTemplateView) view;
                    nativeBroken.getAvpPlayerView();
                }
            }

            // Once three cycles are counted, steps still update playPosition but send nothing;
            // each expose state change sets the count back to 0.
            if (AdViewMonitor.this.playCycleCount >= 3) {
                AdViewMonitor.this.logDebug("onPosition: max reported already " +
                        AdViewMonitor.this.playCycleCount);
                return;
            }

            switch (playPosition) {
                case 1:
                    StatMonitorUtilities.reportVideoPlayStart(AdViewMonitor.this.context,
                            AdViewMonitor.this.getAdView(), AdViewMonitor.this.feedAd.getNativeAd(),
                            currentPosition, null);
                    break;
                case 2:
                    StatMonitorUtilities.reportVideoPlay25Percent(AdViewMonitor.this.context,
                            AdViewMonitor.this.getAdView(), AdViewMonitor.this.feedAd.getNativeAd(),
                            currentPosition, null);
                    if (isBrokenWindow) {
                        this.reportBrokenWindowStat(116, -1L, currentPosition, appearCountdown);
                    }
                    break;
                case 3:
                    StatMonitorUtilities.reportVideoPlay50Percent(AdViewMonitor.this.context,
                            AdViewMonitor.this.getAdView(), AdViewMonitor.this.feedAd.getNativeAd(),
                            currentPosition, null);
                    if (isBrokenWindow) {
                        this.reportBrokenWindowStat(117, -1L, currentPosition, appearCountdown);
                    }
                    break;
                case 4:
                    StatMonitorUtilities.reportVideoPlay75Percent(AdViewMonitor.this.context,
                            AdViewMonitor.this.getAdView(), AdViewMonitor.this.feedAd.getNativeAd(),
                            currentPosition, null);
                    if (isBrokenWindow) {
                        this.reportBrokenWindowStat(118, -1L, currentPosition, appearCountdown);
                    }
                    break;
                case 5:
                    StatMonitorUtilities.reportVideoPlayEnd(AdViewMonitor.this.context,
                            AdViewMonitor.this.getAdView(),
                            AdViewMonitor.this.feedAd.getNativeAd(), currentPosition, null);
                    if (isBrokenWindow) {
                        this.reportBrokenWindowStat(119, -1L, currentPosition, appearCountdown);
                    }
                    break;
                default:
                    break;
            }

            // 检查视频播放循环次数
            if (playPosition == 1) {
                // The start step sets positionReported to 1 and each step exactly one above the
                // previous adds one, so 1, 2, 3, 4, 5 in a row completes a cycle. Example: 1, 2,
                // 4, 5 gives 1, 2, 2, 3 and no cycle, because 4 followed 2.
                this.positionReported = 1;
            } else {
                if (playPosition - lastPlayPosition == 1) {
                    this.positionReported++;
                }
            }
            if (this.positionReported == 5) {
                this.positionReported = 0;
                AdViewMonitor.this.playCycleCount++;
            }
        }

        public final void reportBrokenWindowStat(int statId, long foregroundPlayerTime, long backgroundPlayerTime, long appearCountdown) {
            // Every caller here passes -1 as foregroundPlayerTime and the player position as
            // backgroundPlayerTime.
            Stat.newStat(AdViewMonitor.this.context, statId).putStatMsg(Stat.newStatMsgObject()
                    .put("appearCountdown", appearCountdown)
                    .put("backgroundPlayerTime", backgroundPlayerTime)
                    .put("foregroundPlayerTime", foregroundPlayerTime)
                    .getStatMsg()).setFeedNativeAd(AdViewMonitor.this.feedAd.getNativeAd()).fire();
        }
    }

    /**
     * Contract between the action methods and the chain: onSuccess ends it with a click result
     * type, onFail lets the next interceptor try.
     */
    public interface ActionCallback {

        void onSuccess(String clickResultType);

        void onFail();
    }

    /**
     * Adapts a chain to ActionCallback: success finishes it, which leads to the click report in
     * onClick, and failure proceeds with the chain's current action.
     */
    public static class ChainCallback implements ActionCallback {

        public final ActionInterceptor.ActionChain chain;

        public ChainCallback(ActionInterceptor.ActionChain chain) {
            this.chain = chain;
        }

        @Override
        public void onSuccess(String clickResultType) {
            chain.onActionFinish(clickResultType);
        }

        @Override
        public void onFail() {
            chain.proceed(this.chain.getAction());
        }
    }

    /**
     * Last step of each web group; it opens the action's target URL and always finishes the chain.
     */
    public class WebActivityInterceptor extends ActionInterceptor {

        public final WebStat webStat;

        public WebActivityInterceptor(WebStat webStat) {
            this.webStat = webStat;
        }

        @Override
        public void intercept(ActionInterceptor.ActionChain chain) {
            View view = chain.getView();
            startWebActivity(chain.getAction().getTargetUrl(), view, webStat, new ChainCallback(chain));
        }
    }

    /**
     * Wraps an ad-supplied interceptor so it sees the chain with this type set through
     * withActionType; with no delegate it simply proceeds.
     */
    public class ActionTypeInterceptor extends ActionInterceptor {

        public final int actionType;
        public final ActionInterceptor delegate;

        public ActionTypeInterceptor(int actionType, ActionInterceptor delegate) {
            this.actionType = actionType;
            this.delegate = delegate;
        }

        @Override
        public String toString() {
            // Logs of the chain name the wrapped interceptor rather than the wrapper.
            return this.delegate != null ? this.delegate.toString() : super.toString();
        }

        @Override
        public final void intercept(ActionInterceptor.ActionChain chain) {
            if (this.delegate != null) {
                this.delegate.intercept(chain.withActionType(this.actionType));
            } else {
                chain.proceed(chain.getAction());
            }
        }
    }

    // 打开已安装应用
    public class InstalledAppInterceptor extends ActionInterceptor {

        @Override
        public void intercept(ActionInterceptor.ActionChain chain) {
            // Fails and proceeds when the app is no longer installed or has no app info.
            launchAppIfInstalled(chain, new ChainCallback(chain));
        }
    }

    public class LaunchAppInterceptor extends ActionInterceptor {

        @Override
        public void intercept(ActionInterceptor.ActionChain chain) {
            // Always tries the launch, without the installed check, and reports failure to the
            // template view.
            launchApp(chain, new ChainCallback(chain));
        }
    }

    public class OpenAppInterceptor extends ActionInterceptor {

        @Override
        public void intercept(ActionInterceptor.ActionChain chain) {
            // On failure the chain proceeds only if the action needs the web or has a target URL;
            // otherwise a failure toast is shown and the chain neither finishes nor proceeds.
            handleDeeplink(chain, new ActionCallback() {
                @Override
                public void onSuccess(String clickResultType) {
                    chain.onActionFinish(clickResultType);
                }

                @Override
                public void onFail() {
                    if (chain.getAction().isWebNecessary() || !TextUtils.isEmpty(chain.getAction().getTargetUrl())) {
                        chain.proceed(chain.getAction());
                    } else {
                        Providers.getInstance(context).getToastProvider().showToast(context, "打开应用失败", 0);
                    }
                }
            });
        }
    }

    // 只打开广告中Deeplink
    public final void handleDeeplink(ActionInterceptor.ActionChain chain, ActionCallback callback) {
        // Opens the action's deeplink, either through the market or through the listener or the
        // built-in start, and reports the outcome through the callback.
        Action action = chain.getAction();
        View view = chain.getView();
        AdInteractionListener adInteractionListener = this.getInteractionListener();
        FeedNativeAdImpl feedNativeAd = this.feedAd.getNativeAd();
        String deeplinkUrl = action.getDeeplinkUrl();
        boolean deeplinkDpIsMarket = action.isMarketDp();
        // An empty deeplink counts as a failure and fires the same stat 110 and deeplink tracking
        // with code 1001 as a failed launch.
        if (TextUtils.isEmpty(deeplinkUrl)) {
            Stat.newStat(context, 110).
                    setFeedNativeAd(feedNativeAd).putStatMsg(deeplinkUrl).setReportForce(true).fire();
            TecOBusStat.getInstance(context).track(new DpOBusStatObject.Builder().setIsMarketDp(deeplinkDpIsMarket).setUrl(deeplinkUrl).setFeedNativeAd(feedNativeAd).setRetCode(1001).build());
            if (callback != null) {
                callback.onFail();
            }
        } else {
            boolean success = false;
            String clickTraceId = FeedUtilities.getClickTraceId(chain);
            // Market deeplinks go to GlobalDownloadMonitor.startMarketDetail and never reach the
            // listener.
            if (deeplinkDpIsMarket) {
                StartActivityParams params = new StartActivityParams.Builder().setClickTraceId(clickTraceId).build();
                success = GlobalDownloadMonitor.getInstance(context).startMarketDetail(deeplinkUrl, feedNativeAd, params);
            } else {
                // openResult 3 means built-in handling, and it is also the value when no listener
                // is set; 1 means the listener opened the link; any other value counts as failure.
                int openResult = 3;
                if (adInteractionListener != null) {
                    Map<String, String> extra = new HashMap<>();
                    if (!TextUtils.isEmpty(clickTraceId)) {
                        extra.put("clickTraceId", clickTraceId);
                    }
                    View finalAdView = this.resolveView(view);
                    openResult = adInteractionListener.openDeeplink(
                            finalAdView, this.feedAd, deeplinkUrl, extra); // 使用用户设置的广告控制
                    LogTool.i(LOG_TAG, "openDeeplink to listener: openResult = " + openResult + ", deeplink = " + deeplinkUrl + " extra = " + extra);
                }
                if (openResult == 3) { // 采用内置逻辑处理
                    LogTool.d(LOG_TAG, "onClick: startActivity clickTraceId:" + clickTraceId);
                    StartActivityParams params = new StartActivityParams.Builder().setClickTraceId(clickTraceId).build();
                    success = ActionUtilities.startActivity(context, deeplinkUrl, params);
                } else if (openResult == 1) {
                    success = true;
                }
            }
            if (success) {
                if (callback != null) {
                    // The result type is APP_SHOP for market deeplinks and the deep link type
                    // otherwise.
                    callback.onSuccess(deeplinkDpIsMarket ? buildClickResultType(MonitorEvent.ClickResultType.APP_SHOP) : toClickResultType(2));
                }
            } else {
                Stat.newStat(context, 110).
                        setFeedNativeAd(feedNativeAd).putStatMsg(deeplinkUrl).setReportForce(true).fire();
                TecOBusStat.getInstance(context).track(new DpOBusStatObject.Builder().setIsMarketDp(deeplinkDpIsMarket).setUrl(deeplinkUrl).setFeedNativeAd(feedNativeAd).setRetCode(1001).build());
                if (callback != null) {
                    callback.onFail();
                }
            }
        }
    }

    public class AdvertorialH5Interceptor extends ActionInterceptor {

        @Override
        public void intercept(ActionInterceptor.ActionChain chain) {
            // Success or failure depends on openAdvertorialH5, which calls the callback only on
            // success.
            openAdvertorialH5(chain.getAction(), chain.getView(), new ChainCallback(chain));
        }
    }

    public class TkLiveRoomInterceptor extends ActionInterceptor {

        @Override
        public void intercept(ActionInterceptor.ActionChain chain) {
            // Failure lets the chain go on to its web group.
            startTkLiveRoom(chain.getAction(), chain.getView(), new ChainCallback(chain));
        }
    }

    public class AddShortcutInterceptor extends ActionInterceptor {

        @Override
        public void intercept(ActionInterceptor.ActionChain chain) {
            View view = chain.getView();
            // The icon is requested for interaction-button clicks or for a TextView whose text
            // equals the fixed label compared here.
            boolean createIcon = (view instanceof InteractionButton) ||
                    (view instanceof TextView && TextUtils.equals("加桌并打开", ((TextView) view).getText()));
            // The resulting result type depends on whether the icon parameter was actually
            // appended.
            startInstantApp(chain.getAction(), view, createIcon, new ChainCallback(chain));
        }
    }

    public class WxNativeInterceptor extends ActionInterceptor {

        @Override
        public void intercept(ActionInterceptor.ActionChain chain) {
            // The outcome arrives later on the main handler, after the IO work in
            // startWxNativePage2.
            startWxNativePage2(chain.getAction(), chain.getView(), new ChainCallback(chain));
        }
    }

    public class WxMiniProgramInterceptor extends ActionInterceptor {

        @Override
        public void intercept(ActionInterceptor.ActionChain chain) {
            // For action 8 this runs after the deeplink failed, under type 5.
            startWxMiniProgram2(chain.getAction(), chain.getView(), new ChainCallback(chain));
        }
    }

    public class WebClickInterceptor extends ActionInterceptor {

        /**
         * Only type 1 gives the host listener a chance to take the click; other types always
         * proceed.
         */
        public final int actionType;

        public WebClickInterceptor(int actionType) {
            this.actionType = actionType;
        }

        @Override
        public void intercept(final ActionInterceptor.ActionChain chain) {
            final AdInteractionListener listener = getInteractionListener();

            final int imageMode = feedAd != null ? feedAd.getImageMode() : 0;
            // Image modes 2, 16, 15, 17 and 4 count as small video here.
            boolean isSmallVideo = imageMode == 2 || imageMode == 16
            || imageMode == 15 || imageMode == 17 || imageMode == 4;
            boolean isContentAd = feedAd != null ? feedAd.isContentAd() : false; // 内容广告

            View adView = getAdView();
            AbsAdViewFactory viewFactory = null;
            if (adView instanceof NativeAdTemplateView) {
                NativeAdTemplateView nativeTempleView = (NativeAdTemplateView) adView;
                viewFactory = nativeTempleView.getAdViewFactory();
            }
            // The host must declare special config 1048576 on its AdFilter for the listener to be
            // asked about the click.
            AdFilter adFilter = viewFactory != null ? viewFactory.getAdFilter() : null;
            // 对接方是否支持sdk拦截
            boolean support = adFilter != null && adFilter.hasSpecialConfig(context, 1048576);

            LogTool.iArray(LOG_TAG, "WebClickActionInterceptor, support=", support, ",isContentAd=", isContentAd,
                    ",isSmallVideoMode", isSmallVideo, ",actionType=", this.actionType, ",interactionListener=",
                    listener, ",mFeedAd=", feedAd);
            // Any unmet condition proceeds at once to the built-in web step.
            if (this.actionType != 1 || listener == null || !isSmallVideo || isContentAd || !support) {
                chain.proceed(chain.getAction()); // 跳转走内建逻辑
                return;
            }

            // The listener runs on a business thread with any throwable caught, leaving result 0.
            // The decision is posted to the main thread, where 1 finishes with the web URL type
            // and anything else proceeds, while the tracking event is sent from the worker thread
            // with the raw result.
            ThreadPoolTool.executeBizTask(new Runnable() {
                @Override
                public void run() {
                    int result = 0;
                    try {
                        result = listener.webClickInterceptor(feedAd);
                    } catch (Throwable throwable) {
                        LogTool.e(LOG_TAG, "WebClickActionInterceptor error", throwable);
                    }
                    LogTool.i(LOG_TAG, "WebClickActionInterceptor, result=" + result);
                    final int finalResult = result;
                    MainHandler.execute(new Runnable() {
                        @Override
                        public void run() {
                            if (finalResult == 1) {
                                chain.onActionFinish(getClickResultTypeName(1));
                            } else {
                                chain.proceed(chain.getAction()); // 跳转走内建逻辑
                            }
                        }
                    });
                    BizOBusStat.getInstance(context).track(new OBusStatObject.Builder()
                            .setRetCode(finalResult).setEventId("listAd_showOnSmallVideo_click_result")
                            .setEventGroup("ad_event").setFeedNativeAd(chain.getFeedNativeAd()).build());
                }
            });
        }
    }

    /**
     * 根据最近一次点击坐标，从广告View中查找被点击的TextView或ImageView
     *
     * @return 被点击的view对象
     */
    public View findClickView() {
        View view = this.getAdView();
        View found = null;
        // Needs an ad view that is both a ViewClickInfo and a ViewGroup; the coordinates are cut
        // to int, and any throwable during the hit test leaves the result null.
        if (view instanceof ViewClickInfo && view instanceof ViewGroup) {
            ViewClickInfo viewClickInfo = (ViewClickInfo) view;
            int x = (int) viewClickInfo.getClickX();
            int y = (int) viewClickInfo.getClickY();
            try {
                found = this.pointToPosition((ViewGroup) view, x, y, 0, 0, 0);
                LogTool.d(LOG_TAG, "findClickView pointToPosition: x = " + x + ", y = " + y + ", positionView = " + found);
            } catch (Throwable throwable) {
                // nothing
            }
        }
        return found;
    }

    public final void logInfo(String message) {
        LogTool.i(LOG_TAG, this.buildLogMessage(message));
    }

    /**
     * Wraps each ad-supplied interceptor for the given type, in the ad's order; for type 1
     * WebClickInterceptor is appended after them, so the host listener is asked after the ad's own
     * interceptors and before the web activity.
     */
    public List<ActionInterceptor> createInterceptors(int clickResultType) {
        List<ActionInterceptor> list = new ArrayList<>();
        List<ActionInterceptor> actionInterceptors = this.feedAd.getActionInterceptors();
        if (actionInterceptors != null && actionInterceptors.size() > 0) {
            for (ActionInterceptor interceptor : actionInterceptors) {
                list.add(new ActionTypeInterceptor(clickResultType, interceptor));
            }
        }
        if (clickResultType == 1) {
            list.add(new WebClickInterceptor(clickResultType));
        }
        return list;
    }

    /**
     * 功能：查找坐标所在的TextView或ImageView
     *
     * @param view    查找的父view
     * @param x       点击的坐标
     * @param y       点击的坐标
     * @param offsetX 父view的横向偏移
     * @param offsetY 父view的纵向偏移
     * @param level   结构的深度，防止层级太深
     * @return 找到的view，没有找到返回null
     * @note 只查找TextView、ImageView的子View
     */
    public final View pointToPosition(ViewGroup view, int x, int y, int offsetX, int offsetY, int level) {
        // Walks children from the last (drawn on top) to the first, skipping non-visible ones; hit
        // rects are in parent coordinates, so each level adds its parent's left and top to compare
        // in the ad view's coordinates.
        int childrenCount = view.getChildCount();
        if (null == this.hitRect) {
            hitRect = new Rect();
        }
        View result = null;

        // 最多只查询6层
        if (level >= 6) {
            // Level 6 or more stops the search, so at most six levels below the ad view are
            // examined.
            LogTool.d(LOG_TAG, "pointToPosition: too deep : " + level);
            return result;
        }

        // 后显示的View更重要
        for (int i = childrenCount - 1; i >= 0; i--) {
            View child = view.getChildAt(i);
            if (child.getVisibility() != View.VISIBLE) {
                continue;
            }

            child.getHitRect(this.hitRect);
            this.hitRect.offset(offsetX, offsetY);

            if (hitRect.contains(x, y)) {
                if (child instanceof ViewGroup) {
                    // A ViewGroup under the point is searched recursively; if nothing is found
                    // inside it, the loop goes on to the siblings below it instead of stopping.
                    result = this.pointToPosition((ViewGroup) child, x, y, hitRect.left, hitRect.top, level + 1);
                    if (result != null) {
                        return result;
                    }
                } else if (child instanceof TextView || child instanceof ImageView) {
                    // Only TextView and ImageView leaves count; any other leaf under the point is
                    // ignored and the search goes on.
                    result = child;
                } else {
                    // nothing
                }
                if (result != null) {
                    break;
                }
            }
        }
        return result;
    }

    public final void logDebug(String message) {
        LogTool.d(LOG_TAG, this.buildLogMessage(message));
    }

    public final String buildLogMessage(String message) {
        // The ad and, if still bound, the ad view are appended so every monitor log line names the
        // ad it belongs to.
        message += ", mFeedAd = " + this.feedAd;
        View adView = this.getAdView();
        if (adView != null) {
            message += ", adView = " + adView;
        }
        return message;
    }
}
