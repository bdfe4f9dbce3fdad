package com.ixtavio.feed.api.params;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtavio.feed.api.ad.UniqueAd;

import java.util.Map;

/**
 * 广告交互（点击，曝光）交互回调监听.
 *
 */
public abstract class AdInteractionListener {

    /**
     * OPEN_* are the return codes of openAdvertorialH5 and openDeeplink.
     */
    public static final int OPEN_SUCCEEDED = 1;//打开成功

    public static final int OPEN_FAILED = 2;//打开失败

    public static final int OPEN_UNTREATED = 3;//未处理

    //点击拦截状态
    public static final int WEB_CLICK_UNDEFINE = 0;//未定义

    /**
     * WEB_CLICK_* are the values webClickInterceptor may return.
     */
    public static final int WEB_CLICK_INTERCEPT = 1;//应拦截点击

    public static final int WEB_CLICK_NOT_INTERCEPT = 2;//不应拦截点击

    public static final String KEY_CLICK_TRACE_ID = "clickTraceId";

    /**
     * 广告项曝光.
     * @param view 广告的view
     * @param uniqueAd 广告信息
     * @param params 数据
     */
    public abstract void onAdShow(View view, UniqueAd uniqueAd, Map<String, String> params);

    /**
     * 网页点击拦截判断.
     * @param uniqueAd 广告信息
     * @return 返回为{@link #WEB_CLICK_UNDEFINE}表示未定义；返回为{@link #WEB_CLICK_INTERCEPT}表示应拦截；
     *         返回为{@link #WEB_CLICK_NOT_INTERCEPT}表示不应拦截.
     */
    public int webClickInterceptor(UniqueAd uniqueAd) {
        // By default this makes no decision. A subclass must override it to ask for interception
        // or to refuse it.
        return WEB_CLICK_UNDEFINE;
    }

    /**
     * 需要进行广告请求曝光时调用.
     * @param view
     * @param uniqueAd
     * @param retval
     * @param params
     */
    public void onAdRequestShownContext(@NonNull View view, @NonNull UniqueAd uniqueAd,
                                        @NonNull AdShownContext retval, @Nullable Map<String, String> params) {

    }

    /**
     * 用户点击关闭广告按钮.
     *
     * @param view       广告的view
     * @param uniqueAd   广告信息{@link UniqueAd}
     * @param closeType  关闭的方式
     * @param adProgress 关闭广告时的视频播放进度
     * @param params     数据
     */
    public abstract void onAdClose(View view, UniqueAd uniqueAd, int closeType, String adProgress, Map<String, String> params);

    /**
     * 广告点击.
     * @param view    广告的view
     * @param uniqueAd   广告对象{@link UniqueAd}
     * @param params     数据
     */
    public abstract void onAdClick(View view, UniqueAd uniqueAd, Map<String, String> params);

    /**
     * 打开广告H5落地页 .
     *
     * @param view    广告的view
     * @param uniqueAd   广告信息{@link UniqueAd}
     * @param url        广告H5落地页的 URL
     * @param params     数据
     *
     * @return {@link #OPEN_SUCCEEDED}、{@link #OPEN_FAILED} 或 {@link #OPEN_UNTREATED}.
     */
    public abstract int openAdvertorialH5(View view, UniqueAd uniqueAd, String url, Map<String, String> params);


    /**
     * 唤起三方deeplink链接.
     * 默认返回 {@link #OPEN_UNTREATED}.
     *
     */
    public int openDeeplink(@NonNull View view, @NonNull UniqueAd uniqueAd, String deeplink, @Nullable Map<String, String> params) {
        // By default the deeplink is reported as not handled. An override returns OPEN_SUCCEEDED
        // or OPEN_FAILED once it has acted on the link.
        return AdInteractionListener.OPEN_UNTREATED;
    }

    /**
     * 广告交互点击.
     * @param view 广告的view
     * @param uniqueAd 广告信息
     * @param params 数据
     */
    public void onAdInteractionClick(@NonNull View view,
                                     @NonNull UniqueAd uniqueAd,
                                     @Nullable Map<String, String> params) {

    }

    /**
     * 奖励达成回调.
     * @param uniqueAd 广告信息
     * @param rewardInfo 奖励信息
     */
    public void onRewardArrived(@NonNull UniqueAd uniqueAd, @NonNull RewardInfo rewardInfo) {

    }

    /**
     * Declares no members. Reward data is carried by subclasses and delivered through
     * onRewardArrived.
     */
    public abstract static class RewardInfo {
    }
}
