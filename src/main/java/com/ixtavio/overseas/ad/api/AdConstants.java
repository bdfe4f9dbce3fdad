/*
 * Integer and string codes shared across the ad SDK: scene identifiers, ad lifecycle and download
 * states, click areas, jump results, UI and store types, and tracking event types. Every member is
 * a static final compile-time constant, so callers carry copies of the values and must be
 * recompiled when one changes. Values from different groups overlap (3 is FINISHED among lifecycle
 * codes but DOWNLOAD_STATE_CANCEL among download states), so a code must only be compared within
 * its own group. IAdData declares several of these groups again with equal values.
 */
package com.ixtavio.overseas.ad.api;

public final class AdConstants {
    /**
     * Scene ids are multiples of 10 and are not declared in numeric order, so a new id has to be
     * checked against the whole group, not just its neighbours.
     */
    public static final int SCENESID_BROWSER = 10;
    public static final int SCENESID_WEATHER = 20;
    public static final int SCENESID_DESKTOP = 40;
    public static final int SCENESID_LOCK_SCREEN = 90;
    public static final int SCENESID_INTERNATIONAL = 60;

    public static final int SCENESID_TRIP = 30;
    public static final int SCENESID_THEME_DETAIL = 50;
    public static final int SCENESID_SHOP = 80;
    public static final int SCENESID_NEAR_SERVICE = 70;
    public static final int SCENESID_COMBINED_GAMES = 100;
    public static final int SCENESID_STEP_COUNT = 110;
    public static final int SCENESID_SYS_OPEN_SCREEN = 120;
    public static final int SCENESID_WALLET_LOAN = 130;
    public static final int SCENESID_OFUN_CARD = 140;
    public static final int SCENESID_NEGATIVE_SHOP = 150;
    public static final int SCENESID_NEGATIVE_BRAND = 160;
    public static final int SCENESID_NEGATIVE_GUIDE = 170;

    /*未初始化状态*/
    public static final int UNINITIALIZED = -1;

    /*广告更新*/
    public static final int UPDATE = 11;

    //广告初始状态
    public static final int STARTED = 0;

    //广告预加载状态
    public static final int PREPARE = 1;

    public static final int PAUSED = 2;

    //UI 适配
    public static final int ORIENTATION_PORTRAIT = 1;

    public static final int ORIENTATION_LANDSCAPE = 2;

    /*AdChoices位置*/
    public static final int ADCHOICES_TOP_LEFT = 0;
    /**
     * Corner positions run clockwise from 0 at top-left: top-right 1, bottom-right 2, bottom-left
     * 3.
     */
    public static final int ADCHOICES_TOP_RIGHT = 1;
    public static final int ADCHOICES_BOTTOM_RIGHT = 2;
    public static final int ADCHOICES_BOTTOM_LEFT = 3;

    /**
     * FINISHED, INSTALLING, INSTALLED and FAILED continue the sequence begun by STARTED 0, PREPARE
     * 1 and PAUSED 2; UNINITIALIZED -1, UPDATE 11 and RESERVED 12 sit outside that run.
     */
    public static final int FINISHED = 3;
    public static final int INSTALLING = 4;

    //已安装状态
    public static final int INSTALLED = 5;

    /*广告跳转 deeplink 跳转*/
    public static final String JUMP_SUCC = "1";
    /**
     * Success is "1" and each failure is "0" or negative, but as strings they must be compared
     * with equals rather than by numeric sign.
     */
    public static final String JUMP_ERR_UNKOWEN = "0";
    public static final String JUMP_ERR_DEEPLINK = "-1";
    public static final String JUMP_ERR_TARGETLINK = "-2";
    public static final String JUMP_ERR_APP = "-3";

    public static final int RESERVED = 12;

    /* 事件 */
    public static final String CLICK_AREA_TITLE = "1";
    public static final String CLICK_AREA_PIC = "2";
    public static final String CLICK_AREA_CTA_BUTTON = "3";
    public static final String CLICK_AREA_AD_LOGO = "4";
    public static final String CLICK_AREA_ADVERTISER = "5";
    public static final String CLICK_AREA_OTHER = "6";
    public static final String CLICK_AREA_ICON = "7";
    public static final String CLICK_AREA_DESC = "8";
    public static final String CLICK_AREA_MORE_BUTTON = "9";
    /**
     * Event types reuse the digits of the click-area codes, so a bare "1" cannot tell a title
     * click from an app download without knowing which field it came from.
     */
    public static final String EVENT_TYPE_APP_DOWNLOAD = "1";
    public static final String EVENT_TYPE_DEEPLINK = "2";
    public static final String EVENT_TYPE_TARGET_LINK = "3";
    public static final String EVENT_TYPE_OPEN_APP = "4";
    public static final String EVENT_TYPE_OTHER = "5";
    public static final String EVENT_TYPE_GP_DOWNLOAD = "6";

    //下载状态 0-未下载 1-下载中 2-暂停 3-取消 4-完成 5-失败 6-安装中 7-安装完成
    public static final int DOWNLOAD_STATE_NONE = 0;
    public static final int DOWNLOAD_STATE_DOWNLOADING = 1;
    public static final int DOWNLOAD_STATE_PAUSE = 2;
    public static final int DOWNLOAD_STATE_CANCEL = 3;
    public static final int DOWNLOAD_STATE_FINISH = 4;
    public static final int DOWNLOAD_STATE_FAIL = 5;
    public static final int DOWNLOAD_STATE_INSTALLING = 6;
    public static final int DOWNLOAD_STATE_INSTALLED = 7;

    // 下载失败
    public static final int FAILED = 8;

    public static final String STR_OPEN = "Open";
    public static final String STR_RESUME = "Resume";
    public static final String STR_INSTALLING = "Installing…";

    public static final int DEFAULT_GZIP_SIZE = 1024;

    /**
     * deeplink
     */
    public static final int URL_NORMAL = 0;
    public static final int URL_DEEPLINK = 1;

    /**
     * The int UI types and the string TYPE_ codes pair by digit: 1 link, 2 download or app, 3
     * deeplink.
     */
    public static final int UI_TYPE_LINK = 1;
    public static final int UI_TYPE_DOWNLOAD = 2;
    public static final int UI_TYPE_DEEPLINK = 3;

    /**
     * 商店类型 1-OM 2-GP
     */
    public static final int STORE_TYPE_OWN_MARKET = 1;
    public static final int STORE_TYPE_GOOGLE_PLAY = 2;

    public static final String TYPE_LINK = "1";
    public static final String TYPE_APP = "2";
    public static final String TYPE_DEEPLINK = "3";

    /**
     * 广告活动埋点类型
     */
    public static final int TRACK_EVENT_EXPOSE = 1;
    public static final int TRACK_EVENT_CLICK = 2;
    public static final int TRACK_EVENT_DOWNLOAD = 3;
    public static final int TRACK_EVENT_INSTALL = 4;
    public static final int TRACK_EVENT_CLOSE = 5;

    /**
     * 视频播放相关埋点类型
     **/
    public static final int TRACK_EVENT_PLAY_START = 101;
    /**
     * Video play events start at 101, so they never coincide with the 1 to 5 activity events that
     * IAdData.getEventUrlList also takes as its trackEvent.
     */
    public static final int TRACK_EVENT_PLAY_QUARTER = 102;
    public static final int TRACK_EVENT_PLAY_HALF = 103;
    public static final int TRACK_EVENT_PLAY_HALF_AND_QUARTER = 104;
    public static final int TRACK_EVENT_PLAY_END = 105;
    public static final int TRACK_EVENT_PLAY_FULL_SCREEN = 107;
}
