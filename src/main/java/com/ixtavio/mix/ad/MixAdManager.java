/*
 * Single entry point that configures shared SDK tools and forwards ad requests and monitor reports
 * to them. Callers get the lazily created singleton and call init with a context, brand and
 * region. Init stores the application context, optionally sets up log uploading, and initializes
 * MonitorManager. The monitor-report methods depend on that stored context and throw
 * MixAdException before init. Ad requests instead build one MixAdLoader on first use from the
 * context the first request passes, so they work without init.
 */
package com.ixtavio.mix.ad;

import android.content.Context;

import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.an.logan.api.IUploaderListener;
import com.ixtavio.cmn.an.logan.api.LogInitParams;
import com.ixtavio.cmn.an.logan.api.UploadParams;
import com.ixtavio.cmn.an.syssvc.conn.ConnMgrTool;
import com.ixtavio.cmn.an.syssvc.tel.TelMgrTool;
import com.ixtavio.cmn.biz.ext.BrandTool;
import com.ixtavio.cmn.biz.ext.RegionTool;
import com.ixtavio.cmn.biz.mixad.api.IHttpRequest;
import com.ixtavio.cmn.biz.mixad.api.MixAdLoader;
import com.ixtavio.cmn.biz.mixad.api.MixAdRequest;
import com.ixtavio.cmn.biz.mixad.api.MixAdResponse;
import com.ixtavio.cmn.biz.mixad.api.listener.IMixAdLoaderListener;
import com.ixtavio.cmn.biz.monitor.MonitorEvent;
import com.ixtavio.cmn.biz.monitor.MonitorManager;
import com.ixtavio.cmn.biz.monitor.net.IRequestResolver;

/**
 *混合广告多功能请求类
 *
 */
public class MixAdManager {

    private static final String LOG_TAG = "mix_ad";
    private static final String TAG = "MixAdManager";

    /**
     * Volatile so the unlocked read in getInstance sees a fully constructed instance published by
     * another thread.
     */
    private static volatile MixAdManager mInstance = null;
    /**
     * Application context saved by init; it stays null until init runs with a non-null context,
     * which the reportMonitor and resendCacheMonitorIfneed checks rely on.
     */
    private Context mContext;
    /**
     * Created once by initMixAdLoader and shared by every reqMixAd overload.
     */
    private volatile MixAdLoader mMixAdLoader;

    private MixAdManager() {
    }

    /**
     * Double-checked locking: the fast path skips the lock once the instance exists, and the
     * second null check inside the lock stops two racing threads from each building one.
     */
    public static MixAdManager getInstance() {
        if (null != mInstance) {
            return mInstance;
        }
        synchronized (MixAdManager.class) {
            if (null == mInstance) {
                mInstance = new MixAdManager();
            }
            return mInstance;
        }
    }

    /**
     * Called from init only after mContext is set, because the logger is built with it. Uploading
     * is limited to Wi-Fi and tagged with the "ad_mix" business type; the listener only logs the
     * outcome.
     */
    private void initLogan() {
        LogTool.init(new LogInitParams.Builder()
                .setBaseTag(LOG_TAG)
                .build(mContext)
        );
        //上传日志策略参数构造
        UploadParams uploadParams = new UploadParams.Builder()
                .setOnlyWifi(true)
                .setBusinessType("ad_mix")
                .build();

        //日志上传
        LogTool.tryUpload(uploadParams, new IUploaderListener() {
            /**
             * 没有待上传的日志文件
             * @param msg
             */
            @Override
            public void onDontNeedUpload(String msg) {
                LogTool.d(TAG, "onDontNeedUpload:" + msg);
            }

            /**
             * 上传成功
             */
            @Override
            public void onUploaderSuccess() {
                LogTool.d(TAG, "onUploaderSuccess");
            }

            /**
             * 上传失败
             * @param msg
             */
            @Override
            public void onUploaderFailed(String msg) {
                LogTool.d(TAG, "onUploaderFailed:" + msg);
            }
        });
    }

    /**
     * SDK初始化
     *
     * @param context Context
     * @param brand   客户的品牌
     * @param region  区域标识
     */
    public void init(Context context, String brand, String region) {
        init(context, brand, region, true);
    }

    /**
     * SDK初始化
     *
     * @param context Context
     * @param brand   客户的品牌
     * @param region  区域标识
     * @param needInitLogan 是否需要初始化Logan，true 需要， false 不需要
     */
    public void init(Context context, String brand, String region, boolean needInitLogan) {
        // A null context changes nothing, so mContext stays null and monitor reports keep failing
        // with MixAdException.
        if (context == null) {
            return;
        }
        // Keeping the application context means the singleton does not hold on to a short-lived
        // caller such as an Activity.
        mContext = context.getApplicationContext();
        // With false, LogTool init and log upload are skipped, but brand, region and monitor setup
        // still run.
        if(needInitLogan){
            initLogan();
        }
        BrandTool.setBrand(mContext, brand);
        RegionTool.setRegion(mContext, region);
        MonitorManager.getInstance().init(mContext);
    }

    /**
     * 开启调试日志
     */
    public void enableDebuglog() {
        LogTool.enableDebug();
        LogTool.d(TAG, "LogTool init");
    }

    public void setMonitorRequestResolve(IRequestResolver requestResolver) {
        MonitorManager.getInstance().setRequestHandler(requestResolver);
    }

    /**
     * Reports with an empty default MonitorEvent; calling before init is a declared, checked
     * failure.
     */
    public void reportMonitor(String url) throws MixAdException {
        if (null == mContext) {
            throw new MixAdException("had not init yet");
        }
        MonitorManager.getInstance().report(mContext, url, new MonitorEvent.Builder().build());
    }

    /**
     * Same pre-init check, but the MixAdException, like any Throwable from the report, is rethrown
     * through sneakyThrow, so this overload needs no throws clause.
     */
    public void reportMonitor(String url, MonitorEvent monitorEvent) {
        try {
            if (null == mContext) {
                throw new MixAdException("had not init yet");
            }
            MonitorManager.getInstance().report(mContext, url, monitorEvent);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * 重新发送本地监测
     *
     * @throws MixAdException
     */
    public void resendCacheMonitorIfneed() throws MixAdException {
        if (null == mContext) {
            throw new MixAdException("had not init yet");
        }
        MonitorManager.getInstance().reportCacheIfNeed();
    }

    /**
     * 返回运营商
     *
     * @param context
     * @return
     */
    public String getCarrier(Context context) {
        return TelMgrTool.getNetOperator(context);
    }

    /**
     * 返回网络类型
     *
     * @param context
     * @return
     */
    public String getNetType(Context context) {
        return ConnMgrTool.getNetEnv(context);
    }

    /**
     * 请求混合广告 同步接口
     *
     * @param paramContext    Context 必传
     * @param paramMixAdRequest MixAdRequest 必传
     * @return    MixAdResponse 混合广告返回
     */
    public MixAdResponse reqMixAd(Context paramContext, MixAdRequest paramMixAdRequest) {
        //初始化MixAdLoader
        initMixAdLoader(paramContext);
        return mMixAdLoader.reqMixAd(paramMixAdRequest);
    }

    /**
     * 请求混合广告
     *
     * @param paramContext Context 必传
     * @param paramMixAdRequest MixAdRequest 必传
     * @param paramIMixAdLoaderListener IMixAdLoaderListener 异步接口的回调 非必传
     */
    public void reqMixAd(Context paramContext, MixAdRequest paramMixAdRequest, IMixAdLoaderListener paramIMixAdLoaderListener) {
        //初始化MixAdLoader
        initMixAdLoader(paramContext);
        mMixAdLoader.reqMixAd(paramMixAdRequest, paramIMixAdLoaderListener);
    }

    /**
     * 请求混合广告 同步接口
     *
     * @param paramContext    Context 必传
     * @param paramMixAdRequest MixAdRequest 必传
     * @param paramIHttpRequest 网络请求实例 必传
     * @return    MixAdResponse 混合广告返回
     */
    public MixAdResponse reqMixAd(Context paramContext, MixAdRequest paramMixAdRequest, IHttpRequest paramIHttpRequest) {
        //初始化MixAdLoader
        initMixAdLoader(paramContext);
        return mMixAdLoader.reqMixAd(paramMixAdRequest, paramIHttpRequest);
    }

    /**
     * 请求混合广告
     *
     * @param paramContext Context 必传
     * @param paramMixAdRequest MixAdRequest 必传
     * @param paramIMixAdLoaderListener IMixAdLoaderListener 异步接口的回调 非必传
     * @param paramIHttpRequest 网络请求实例 必传
     */
    public void reqMixAd(Context paramContext, MixAdRequest paramMixAdRequest, IMixAdLoaderListener paramIMixAdLoaderListener, IHttpRequest paramIHttpRequest) {
        //初始化MixAdLoader
        initMixAdLoader(paramContext);
        mMixAdLoader.reqMixAd(paramMixAdRequest, paramIMixAdLoaderListener, paramIHttpRequest);
    }

    /**
     * 初始化MixAdLoader
     * @param paramContext Context
     */
    private void initMixAdLoader(Context paramContext){
        // Checked outside the lock for speed and again inside it so concurrent first requests
        // build only one loader; it shares the class lock used by getInstance.
        if(null == mMixAdLoader){
            synchronized(MixAdManager.class){
                if(null == mMixAdLoader){
                    // Only the first caller's context is used; a later request with a different
                    // context reuses this loader.
                    mMixAdLoader = new MixAdLoader.Builder(paramContext).build();
                }
            }
        }
    }



    /**
     * 此开关控制关键节点埋点日志打印到文件的功能
     * @param status true:开启 false:关闭
     */
    public static void setLogBuriedPointSwitch(boolean status) {
        LogTool.setLogBuriedPointSwitch(status);
    }

    /**
     * 设置游客模式状态
     * @param context 上下文
     * @param status true:开启 false:关闭
     */
    public static void setTouristModeSwitch(Context context, boolean status) {
        LogTool.setTouristModeSwitch(context, status);
    }

    // 抛出异常而不需要声明受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Checked exception thrown by the monitor methods when init has not stored a context.
     */
    public static class MixAdException extends Exception {
        public MixAdException(String msg) {
            super(msg);
        }
    }
}
