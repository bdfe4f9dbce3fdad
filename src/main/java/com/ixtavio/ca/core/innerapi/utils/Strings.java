/*
 * Holds Chinese user-facing text as public static fields. They are not final, so any code can
 * reassign them. They cover short action labels for an app or ad button, such as install, open,
 * reserve and download, and longer result messages.
 */
package com.ixtavio.ca.core.innerapi.utils;

public class Strings {
    public static String APPOINTMENT_NOW = "立即预约"; 
    public static String INSTALL = "安装"; 
    public static String INSTALLING = "安装中"; 
    public static String PENDING = "等待中"; 
    public static String OPEN = "打开"; 
    public static String AD = "广告"; 
    public static String RESERVE = "预约"; 
    public static String HAS_RESERVED = "已预约"; 
    public static String CONTINUE = "继续"; 
    public static String VIEW_DETAILS = "查看详情"; 
    public static String DOWNLOAD_NOW = "立即下载"; 
    public static String CREATE_INSTANT_ICON_AND_OPEN = "加桌并打开"; 

    /**
     * Calendar appointment results: success, no calendar write permission, or an unsupported
     * calendar version.
     */
    public static String APPOINTMENT_SUCCESS = "预约成功，可在日历查看"; 
    public static String APPOINTMENT_NO_PERMISSION = "预约失败，未开启日历写入权限"; 
    public static String APPOINTMENT_NO_SUPPORT = "预约失败，当前日历版本不支持"; 

    /**
     * Messages for game reservation, download failure and a missing map app.
     */
    public static String RESERVE_CANCEL = "已取消预约"; 
    public static String RESERVE_SUCCESS = "预约成功，游戏上架后将在WLAN网络下自动安装"; 
    public static String DOWNLOAD_FAIL = "下载失败，请稍后重试。"; 
    public static String NAVIGATION_FAIL = "你尚未安装地图软件，请前往应用市场下载"; 

}
