/*
 * Base adapter through which a host app supplies UI pieces and behaviour switches to the feed
 * code, including dialogs, themes, web activities, splash and live managers, downloaders, delays
 * and feature bits. Almost every hook has a neutral default (null, false, 0 or -1), so a subclass
 * overrides only what it needs. A concrete subclass must still supply getToastProvider,
 * getDownloadListener, getSDKVersionName, getSDKVersionCode and getWebActivity. Feature switches
 * share one path: getSpecialConfig returns a bit mask and hasSpecialConfig tests flags against it.
 */
package com.ixtavio.feed.api;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.ixtavio.ca.core.api.BlockingDialog;
import com.ixtavio.ca.core.api.WebInjection;
import com.ixtavio.ca.core.api.params.ToastProvider;
import com.ixtavio.ca.core.innerapi.process.IProcessFunctions;
import com.ixtavio.ca.core.innerapi.provider.AbsMobileDownloadDialog;
import com.ixtavio.ca.core.innerapi.provider.AbsMsgDialog;
import com.ixtavio.ca.core.innerapi.provider.AppTheme;
import com.ixtavio.ca.core.innerapi.provider.ILifeCycleCallback;
import com.ixtavio.ca.core.innerapi.provider.IReportStatInterceptor;
import com.ixtavio.ca.core.innerapi.provider.ISplashLinkManager;
import com.ixtavio.ca.core.innerapi.provider.ITkLiveManager;
import com.ixtavio.ca.core.innerapi.provider.InteractionImpl;
import com.ixtavio.ca.core.innerapi.provider.MarketRawDownloader;
import com.ixtavio.ca.core.innerapi.provider.splash.ISplashAdLoader;
import com.ixtavio.feed.api.params.DownloadListener;
import com.ixtavio.feed.nativead.FeedNativeAd;

public abstract class FeedUiAdapter implements IFeedUiAdapter {

    /**
     * Module Id
     */
    public static final int MODULE_UNDEFINE = -1;
    /**
     * Module ids run from 0 to 2. MODULE_UNDEFINE (-1) is what getModuleId returns when it is not
     * overridden.
     */
    public static final int MODULE_SPLASH = 0; // 开屏
    public static final int MODULE_SLIDE = 1; // 滑屏-信息流
    public static final int MODULE_PROCESS = 2; // 多进程区分

    /**
     * 特殊配置位，可以按位组合
     */
    public static final int SPECIAL_CONFIG_MARKET_CPD_ABANDON = 0x00000001;

    /**
     * Each flag uses its own bit (1, 2 and 4), so flags can be ORed together; for example,
     * MARKET_CPD_ABANDON | SPECIAL_CALENDAR_APPOINTMENT is 5.
     */
    public static final int SPECIAL_CONFIG_FEEDBACK = 1 << 1;

    /**
     * 以下参数代表是否使用日历预约组件
     */
    public static final int SPECIAL_CALENDAR_APPOINTMENT = 1 << 2;

    /**
     * @param context Context
     * @param code    特殊功能开关，可以按位组合
     * @return true/false
     */
    @Override
    public boolean hasSpecialConfig(Context context, int code) {
        // Every bit of code must be set, not just one of them. With a config of 3 (flags 1 and 2),
        // code 2 gives 3 & 2 = 2, which is true; code 6 gives 3 & 6 = 2, not 6, which is false. A
        // code of 0 is always true.
        return (getSpecialConfig(context) & code) == code;
    }

    @Override
    public void onLaunchApp(Context context, String processName, FeedNativeAd nativeAd, boolean isStartSplash){

    }

    @Override
    public boolean needDisableBgListenDownload(Context context){
        return false;
    }

    /**
     * The default mask is 0, so hasSpecialConfig reports false for every non-zero code until a
     * subclass overrides this.
     */
    public int getSpecialConfig(Context context){
        return 0;
    }

    @Override
    public ISplashLinkManager getSplashLinkManager(Context context){
        return null;
    }

    /**
     * Feed的底层ToastProvider
     *
     */
    @Override
    public abstract ToastProvider getToastProvider();

    @Override
    @Nullable
    public abstract DownloadListener getDownloadListener(Context context);

    @Override
    public IProcessFunctions getProcessFunctions(int module) {
        return null;
    }

    @Override
    public Class<? extends Activity> getDialogWebActivity() {
        return null;
    }

    /**
     * 获取广告基础框架的主题
     */
    @Override
    @Nullable
    public AppTheme getAppTheme(Context context){
        return null;
    }

    @Override
    public boolean needSetWebViewMixedContentModeAllow(){
        // The other boolean hooks here default to false, but this one defaults to true, so a
        // subclass must override it to turn the setting off.
        return true;
    }

    @Override
    @Nullable
    public IReportStatInterceptor getReportStatInterceptor(){
        return null;
    }

    /**
     * 获取弹窗类的UI实现
     */
    @Override
    @Nullable
    public AbsMsgDialog createMsgDialog(Context context){
        return null;
    }

    /**
     * 移动网络弹窗
     */
    @Nullable
    @Override
    public AbsMobileDownloadDialog createMobileDownloadDialog(Context context){
        return null;
    }

    @Override
    public int getPlayerType(){
        return 0;
    }

    /**
     * This method is not declared in IFeedUiAdapter, and neither are getSpecialConfig,
     * getMarketRawDownloader, createInteraction, getJsSdkType, getModuleId, getRunProcess and
     * createBlockingDialog. Callers need a FeedUiAdapter reference to reach them.
     */
    public WebInjection createWebInjection(Context context){
        return null;
    }

    @Override
    public long getNoExposeStatDelayTime(Context context){
        // The default delay is -1, while getAppDownloaderStartDelayTime signals "no value" with
        // null instead.
        return -1;
    }

    @Override
    @Nullable
    public Long getAppDownloaderStartDelayTime(){
        return null;
    }

    @Override
    public ITkLiveManager getTkManager(Context context){
        return null;
    }

    @Override
    public boolean getStartActivityAnimSwitch(Context context) {
        return false;
    }

    @Override
    public ISplashAdLoader getSplashAdLoader(Context context) {
        return null;
    }

    @Nullable
    public MarketRawDownloader getMarketRawDownloader(Context context,
                                                      MarketRawDownloader.MarketDownloadConfigs configs) {
        return null;
    }

    @Nullable
    public InteractionImpl createInteraction(Context context){
        return null;
    }

    @Override
    public ILifeCycleCallback getLifeCycleCallback() {
        return null;
    }

    /**
     * Defaults to 2, whereas getPlayerType defaults to 0.
     */
    public int getJsSdkType(){
        return 2;
    }

    public int getModuleId() {
        // Overrides should return one of the MODULE_ constants.
        return MODULE_UNDEFINE;
    }

    public String getRunProcess(Context context) {
        return null;
    }

    @Nullable
    public BlockingDialog createBlockingDialog(Context context) {
        return null;
    }

}
