package com.ixtavio.overseas.ad.api;

import android.content.Context;

import com.ixtavio.overseas.ad.api.entity.MatData;

import java.util.List;

/**
 * 广告数据接口；
 * 1、媒体调用SDK获取广告实例时，SDK可能不是直接返回广告的相关数据实例，而是进行中间流程处理后才返回最终数据实例；
 * 2、IAdData封装了所有渲染广告的必要数据，不同类型、不同广告形式、不同应用场景等，渲染广告所需要的数据有一定的差异，
 * 所以渲染广告时，媒体需要先判断实例的接口类型，再转化为广告实体，再获取相关数据渲染。
 */
public interface IAdData extends IReportEntity {
    /**
     * Style codes are Strings, so compare them with equals(). A code built at runtime is not the
     * same object as the constant. Values are not contiguous or in order: FULL_SCREEN "102" is
     * declared after INTERSTITIAL "103".
     */
    public static final String STYLE_CODE_NATIVE_LARGE = "1";

    public static final String STYLE_CODE_NATIVE_SMALL = "2";
    public static final String STYLE_CODE_VIDEO = "4";

    public static final String STYLE_CODE_NATIVE_BANNER = "5";

    public static final String STYLE_CODE_REWARD = "8";
    public static final String STYLE_CODE_BANNER_SMALL = "11";

    public static final String STYLE_CODE_BANNER_LARGE = "12";
    public static final String STYLE_CODE_BANNER_MEDIUM = "13";

    public static final String STYLE_CODE_INTERSTITIAL = "103";
    public static final String STYLE_CODE_FULL_SCREEN = "102";
    public static final String STYLE_CODE_FLOAT_AD = "105";
    public static final String STYLE_CODE_ICON_ADS = "104";

    /* 点击区域 */
    public static final String CLICK_AREA_TITLE = "1";
    public static final String CLICK_AREA_PIC = "2";
    public static final String CLICK_AREA_CTA_BUTTON = "3";
    public static final String CLICK_AREA_AD_LOGO = "4";
    public static final String CLICK_AREA_ADVERTISER = "5";
    public static final String CLICK_AREA_OTHER = "6";
    public static final String CLICK_AREA_ICON = "7";
    public static final String CLICK_AREA_DESC = "8";
    public static final String CLICK_AREA_MORE_BUTTON = "9";

    /**上报参数*/
    /* 事件类型 */
    //广告点击后的类型
    public static final String EVENT_TYPE_APP_DOWNLOAD = "1";
    public static final String EVENT_TYPE_DEEPLINK = "2";
    public static final String EVENT_TYPE_TARGET_LINK = "3";
    public static final String EVENT_TYPE_OPEN_APP = "4";
    public static final String EVENT_TYPE_OTHER = "5";
    public static final String EVENT_TYPE_GP_DOWNLOAD = "6";
    /**
     * Jump codes and event types repeat the values in AdConstants as independent copies. Keep both
     * sets equal when one changes.
     */
    public static final String JUMP_SUCC = "1";
    public static final String JUMP_ERR_UNKOWEN = "0";
    public static final String JUMP_ERR_DEEPLINK = "-1";
    public static final String JUMP_ERR_TARGETLINK = "-2";
    public static final String JUMP_ERR_APP = "-3";

    //下载状态
    public static final int DOWNLOAD_STATE_NONE = 0;
    /**
     * Same numbering as AdConstants.DOWNLOAD_STATE_*, not the AdConstants lifecycle states where
     * INSTALLING is 4.
     */
    public static final int DOWNLOAD_STATE_DOWNLOADING = 1;
    public static final int DOWNLOAD_STATE_PAUSE = 2;
    public static final int DOWNLOAD_STATE_CANCEL = 3;
    public static final int DOWNLOAD_STATE_FINISH = 4;
    public static final int DOWNLOAD_STATE_FAIL = 5;
    public static final int DOWNLOAD_STATE_INSTALLING = 6;
    public static final int DOWNLOAD_STATE_INSTALLED = 7;

    /**
     * The int UI_TYPE_* and string TYPE_* sets use the same numbers for the same kinds. For
     * example, UI_TYPE_DOWNLOAD 2 corresponds to TYPE_APP "2".
     */
    public static final int UI_TYPE_LINK = 1;
    public static final int UI_TYPE_DOWNLOAD = 2;
    public static final int UI_TYPE_DEEPLINK = 3;

    public static final String TYPE_LINK = "1";
    public static final String TYPE_APP = "2";
    public static final String TYPE_DEEPLINK = "3";

    /**
     * Same values as AdConstants.URL_NORMAL and URL_DEEPLINK.
     */
    public static final int URL_NORMAL = 0;
    public static final int URL_DEEPLINK = 1;

    //素材展示sdk,单个素材展示
    public static final String TEMPLATE_SINGLE = "1";
    //素材展示sdk,多个素材展示
    public static final String TEMPLATE_MULTI = "2";

    /**
     * Result codes run "0" to "5", with "0" as the catch-all for any outcome not listed.
     */
    public static final String RESULT_OTHER = "0";
    public static final String RESULT_WEB_URL = "1";
    public static final String RESULT_DEEP_LINK = "2";
    public static final String RESULT_APP_HOME = "3";
    public static final String RESULT_QA = "4";
    public static final String RESULT_APP_SHOP= "5";

    /**
     * 销毁广告
     */
    public void destroy();

    /**
     * Unlike the report* methods below, onExpose and onClickArea take no Context.
     */
    void onExpose ();

    void onClickArea(String clickArea);

    //为统计信息流展示
    public void reportExpose(Context context);
    /**
     * The two flags separately mark a download started from video and one started from an info
     * flow. Both may be false.
     */
    public void reportDownload(Context context, String type, boolean isFromVideo, boolean isFromInfoFlow);
    public void reportInstall(Context context);
    public void reportClose(Context context);
    public void reportClickArea(Context context, String clickArea, String type);

    /**
     * 获取广告位
     *
     * @return String
     */
    public String getPosId();

    public String getPlacementId();

    /**
     * 获取广告id，请求sdk的接口时后台系统分配广告的id
     *
     * @return String
     */
    public String getId();

    /**
     * 获取广告SDK服务端请求ID。<br/>
     * 广告SDK后台返回广告数据时，会附带一个reqId到每一个具体广告数据中，万一遇到广告数据处理异常，
     * 可以向广告SDK提供此参数，sdk工程师可根据此参数查询问题。
     *
     * @return 广告SDK服务端请求ID
     */
    public String getReqId();

    /**
     * 获取广告标题
     *
     * @return String
     */
    String getTitle();

    /**
     * 获取广告副标题
     *
     * @return String
     */
    String getSubTitle();

    /**
     * 获取按钮文案
     *
     * @return String
     */
    String getBtnText();

    /**
     * 获得更多按钮上的文案
     *
     * @return String
     */
    String getMoreBtnText();

    /**
     * 获取广告描述 (全文内容)
     *
     * @return String
     */
    public String getAdText();

    /**
     * 获取广告描述 (全文内容)
     *
     * @return String
     */
    public String getAdDesc();

    /**
     * 获取Logo
     *
     * @return MatData
     */
    public MatData getAdLogo();

    /**
     * 获取广告的渲染界面类型：
     * 1：链接落地；
     * 2：应用EDL。
     * 3：Deep Link
     * {@link #UI_TYPE_LINK}
     * {@link #UI_TYPE_DOWNLOAD}
     * {@link #UI_TYPE_DEEPLINK}
     * @return int
     */
    public int getUiType();

    /**
     * 获取广告类型
     *
     * @return String
     */
    public String getTypeCode();

    /**
     * 获取广告样式：
     * 1：大图（竖版）；
     * 2：小图（左图右文）；
     * 11: 小Banner
     * 12: 大Banner
     * 13: 中Banner
     * {@link #STYLE_CODE_INTERSTITIAL}
     * {@link #STYLE_CODE_FULL_SCREEN}
     * {@link #STYLE_CODE_VIDEO}
     * {@link #STYLE_CODE_ICON_ADS}
     * {@link #STYLE_CODE_NATIVE_BANNER}
     * {@link #STYLE_CODE_BANNER_SMALL}
     * {@link #STYLE_CODE_BANNER_LARGE}
     * {@link #STYLE_CODE_BANNER_MEDIUM}
     * {@link #STYLE_CODE_FLOAT_AD}
     * {@link #STYLE_CODE_NATIVE_LARGE}
     * {@link #STYLE_CODE_NATIVE_SMALL}
     *
     * @return String
     */
    public String getStyleCode();


    /**
     * 获取渠道
     * @return
     */
    String getChannel();

    /**
     * 是否是视频类广告
     *
     * @return boolean
     */
    public boolean isVideo();

    public boolean isAdValid();
    /**
     * 获取广告图片
     *
     * @return MatData[]
     */
    public MatData[] getMats();

    /**
     * 获取广告详情页中的广告透传参数
     *
     * @return String
     */
    public String getExtId();

    /**
     * Returns an untyped Object, so callers must cast it. This is separate from the String
     * returned by getExtId().
     */
    public Object getExt();

    /**
     * 获取广告targetUrl
     *
     * @return String
     */
    public String getTargetUrl();

    /**
     * 获取视频url
     *
     * @return String
     */
    public String getVideoUrl();

    /**
     * 获取视频时长
     *
     * @return video Duration
     */
    public int getVideoDuration();

    //标志位
    public long getShowFlag();

    /**
     * 返回 创意id
     *
     * @return id
     */
    public int getCreative();

    /**
     * 应用市场客户端下载URL
     *
     * @return getEdlUrl
     */
    public String getEdlUrl();

    /**
     * 获取deepLinkUrl
     *
     * @return
     */
    public String getDplUrl();

    /**
     *  应用对接后台返回即时链接
     *
     * @return instantUrl
     */
    public String getInstantUrl();

    /**
     * 素材展示sdk,区分单素材和多素材展示方式
     *
     * @return
     */
    public String getTemplateId();

    /**
     * 获取埋点事件的上报链接
     *
     * @return List
     */
    public List<String> getEventUrlList(int trackEvent);

    /**
     * 获取广告主标题
     */
    public String getAdvertiser();

    /**
     * 获取请求id
     * @return
     */
    public String getTraceId();

    /**
     * 获取 chainId,随着链路走
     * @return
     */
    public String getChainId();

    public long getCostTime();

    /**
     * 获取包名
     * @return
     */
    public String getPkg();

    /**
     * 是否可缓存,视频素材
     * @return
     */
    public boolean isCacheVideo();

    /**
     * 获取下载样式
     * @return
     */
    public int getDownloadStyle();

    public String getAdm();

    public String getAdMarkup();

    public int getAdmSource();

    public int getAppSize();

    /**
     * 竞价广告位，获取胜利广告返回的广告位
     * @return
     */
    String getBidPlacementId();

    /**
     * 获取推广的类型
     * @return
     */
    public int getBizType();

    /**
     * 获取商店类型 1 OM 2 GP
     *
     * @return
     */

    public int getStoreType();

    public long getEcpm();

}
