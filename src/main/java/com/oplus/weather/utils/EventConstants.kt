/*
 * Holds the string keys that name events passed between pages and components. Observers are
 * registered against these keys, and a sender reaches a receiver only when the two key strings are
 * equal. The payload that goes with a key is described only where an existing comment names it,
 * for example in the form wrap(...).
 */
package com.oplus.weather.utils

/**
 * 页面之间的传递数据观察者名称、使用场景、使用方法，请维护此模块
 *
 */
class EventConstants {
    /**
     * The keys are const vals in a companion object. Kotlin code reads them as EventConstants.NAME
     * without an instance, and Java code reaches them as static fields.
     */
    companion object {

        const val PAGE_CHANGE = "page_changed" //页面切换入参wrap(pageType, locationIndexBusiness)
        const val CONFIG_CHANGE_DPI_CHANGE = "config_change_dpi_change"//DPI切换
        const val CONFIG_CHANGE_RECREATE_EVENT = "config_change_recreate_event"//config change 导致activity被重建

        // 单位变化传递，入参 wrap(UnitChangeType.NONE)
        const val UNIT_CHANGED = "unit_changed"
        const val MINI_ACTIVITY_CREATED = "mini_activity_created"

        //是否需要播放
        const val SET_PLAY_ICON = "set_play_icon"

        //切换是否显示实时天气卡片
        const val REAL_TIME_NOTIFY_REMOVE_CARD = "real_time_notify_remove_card"

        const val RESET_CUR_PAGE_SCROLL_STATUS = "reset_cur_page_scroll_status"

        const val MAIN_ACTIVITY_RESUME = "main_activity_resume"

        const val CLOSE_DIALOG = "close_dialog"

        const val RESET_SINGLE_PRIVACY = "reset_single_privacy"

        const val MAIN_CITY_ADD = "main_city_add"

        const val MAIN_CITY_CHANGE = "main_city_change"

        const val OBW_CLICK_EXTENDED = "obw_click_extended"
        //改变定位的利弊
        const val GUIDE_LOCATION_RELATED_PERMISSION_ITEM_CHANGE = "guide_location_related_permission_item_change"
        //气象设置的变化
        const val METEOROLOGICAL_SETTING_CHANGED = "meteorological_setting_changed"

        //手动刷新天气后保存定位数据是gps还是network
        const val PASSIVE_LOCATION_DATA_TYPE = "passive_location_data_type"

        //新的街景级图标定位数据第一次过来后，更新街景级图标的配置
        const val CLOUD_CONFIG_CHANGED_START_LOCATION = "cloud_config_changed_start_location"

        const val CLOUD_CONFIG_HOLOGRAPHIC_UPDATE = "cloud_config_holographic_update"

        //注册云控配置变化来更新设置页的设置项
        const val CLOUD_STREET_CONFIG_CHANGED_UPDATE_SETTING = "cloud_street_config_changed_update_setting"

        const val STREET_LEVEL_SWITCH_CHANGED = "street_level_switch_changed"

        const val CLOUD_PLUGIN_RAIN_FALL_PANEL = "cloud_plugin_rain_fall_panel"

        const val CLOSE_AD_ITEM = "close_ad_item"

        const val POPULAR_RECOMMENDED_SHOW_FEED_AD = "popular_recommended_close_feed_ad"
        //关闭信息流广告
        const val POPULAR_RECOMMENDED_CLOSE_FEED_AD = "popular_recommended_close_feed_ad"

        //热门变化插件--卡片变化通知
        const val SWITCHES_POPULAR_RECOMMENDED = "switches_popular_recommended"

        //流体云扩展，homePage页面恢复动画
        const val FLEXIBLE_WINDOW_RESUME_HOME_ANIM = "flexible_window_resume_home_anim"

        // 页面卡片背景发生了变化，通知各个卡片更换背景
        const val PAGE_CARD_BG_CHANGE = "page_card_bg_change"

        //圈图/拨号后，纠正位置之后的回调
        const val LOCATION_FEEDBACK_CALIBRATED = "location_feedback_calibrated"
    }
}
