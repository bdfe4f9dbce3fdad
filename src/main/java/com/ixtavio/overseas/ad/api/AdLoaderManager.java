/*
 * Public entry point of the ad SDK: a single process-wide instance that forwards every AdLoaderApi
 * call, unchanged, to an AdLoaderManagerImpl it creates. The instance is built the first time
 * InstanceHolder is loaded, and JVM class initialization makes that happen once even when several
 * threads call getInstance together. Region codes and brand values for callers are exposed as
 * constants here.
 */
package com.ixtavio.overseas.ad.api;

import android.content.Context;

import androidx.annotation.Nullable;

import com.ixtavio.cmn.biz.ext.Brand;
import com.ixtavio.overseas.ad.api.params.InitParams;
import com.ixtavio.overseas.ad.interapi.AdLoaderApi;
import com.ixtavio.overseas.ad.interapi.AdLoaderManagerImpl;

/**
 * 广告SDK入口，统一调用者传参类。<br/>
 * 所有调用都委托给内部的 AdLoaderManagerImpl 实现。
 */
public final class AdLoaderManager implements AdLoaderApi {
    private final AdLoaderApi mAdLoaderManagerImpl;

    /**
     * manager的构造方法，为AdLoaderImpl分配了内存空间
     */
    private AdLoaderManager() {
        // The delegate is fixed for the instance's lifetime, and the private constructor leaves
        // the holder's field as the only instance.
        mAdLoaderManagerImpl = new AdLoaderManagerImpl();
    }

    /**
     * 获取广告SDK Manager入口实例
     *
     * @return AdLoaderManager
     */
    public static AdLoaderManager getInstance() {
        // Reading the holder's field loads InstanceHolder on the first call, which constructs the
        // manager and its impl.
        return InstanceHolder.INSTANCE;//内部类的方法
    }

    @Override
    @Deprecated
    public void init(Context context, String serverId, String serverSecret, String areaPrefix,
                     InitParams params) {
        mAdLoaderManagerImpl.init(context, serverId, serverSecret, areaPrefix, params);
    }

    public void init(InitParams params) {
        // Same as init(params, callback) with a null callback, for callers that have no callback
        // to register.
        mAdLoaderManagerImpl.init(params, null);
    }

    @Override
    public void init(InitParams params, @Nullable IInitCallback callback) {
        mAdLoaderManagerImpl.init(params, callback);
    }

    @Override
        public void init(Context context, String serverId, String serverSecret, String areaPrefix) {
        mAdLoaderManagerImpl.init(context, serverId, serverSecret, areaPrefix);
    }

    /**
     * 结束广告
     *
     * @param paramContext context
     */
    @Override
    public void exit (Context paramContext) {
        mAdLoaderManagerImpl.exit(paramContext);
    }


    /**
     * 广告SDK版本信息
     */
    /**
     * 获取广告SDK versionCode
     *
     * @return 广告SDK versionCode
     */
    @Override
    public int getSdkVerCode() {
        return mAdLoaderManagerImpl.getSdkVerCode();
    }

    /**
     * 获取广告SDK versionName
     *
     * @return 广告SDK versionName
     */
    @Override
    public String getSdkVerName() {
        return mAdLoaderManagerImpl.getSdkVerName();
    }

    /**
     * 获取SDK当次构建时间戳
     *
     * @return SDK当次构建时间戳
     */
    @Override
    public String getSdkBuildTime() {
        return mAdLoaderManagerImpl.getSdkBuildTime();
    }

    /**
     * 是否是开发环境
     *
     * @return 是否是开发环境
     */
    @Override
    public boolean isDevSDK() {
        return mAdLoaderManagerImpl.isDevSDK();
    }

    /**
     * 开启调试日志
     *
     * @param paramContext
     */
    @Override
    public void openDebugLog(Context paramContext) {
        mAdLoaderManagerImpl.openDebugLog(paramContext);
    }

    @Override
    public void removeInitCallback(IInitCallback callback) {
        mAdLoaderManagerImpl.removeInitCallback(callback);
    }

    /**
     * 是否存在接入代码代码位
     *
     * @param posId 代码位
     * @return 是否存在该代码位
     */
    @Override
    public boolean hasAdStrategy(Context context, String posId) {
        return mAdLoaderManagerImpl.hasAdStrategy(context, posId);
    }

    /**
     * 封装单例至静态内部类 InstanceHolder。
     */
    public abstract static class InstanceHolder {
        /**
         * Being public, INSTANCE can also be read directly; it is the same object getInstance
         * returns.
         */
        public static final AdLoaderManager INSTANCE = new AdLoaderManager();
    }

    //服务器区域
    public static final String REGION_OF_CN = "CN";
    public static final String REGION_OF_IN = "IN";
    public static final String REGION_OF_ID = "ID";

    public static final String BRAND_OF_O = Brand.O;
    public static final String BRAND_OF_R = Brand.R;
    public static final String BRAND_OF_P = Brand.P;
}
