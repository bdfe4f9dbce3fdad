/*
 * Sends analytics events for the location feedback panel, the calibration manager entry and
 * calibration results, each through StatisticsUtils.onCommon with a fixed event ID. Only
 * feedbackLocation adds parameters, a one-entry map; the other four send the event ID alone.
 */
package com.oplus.weather.locationfeedback.utils

import android.content.Context
import com.oplus.weather.utils.StatisticsUtils

/**
 * 反馈统计工具类
 */
object FeedbackStatisticsUtils {
    
    // 事件ID
    private const val EVENT_FEEDBACK_PANEL_DISPLAY = "event_feedback_panel_display"
    private const val EVENT_FEEDBACK_PANEL_CLICK = "event_feedback_panel_click"
    private const val EVENT_CALIBRATION_MANAGER_DISPLAY = "event_calibration_manager_display"
    private const val EVENT_CALIBRATION_MANAGER_CLICK = "event_calibration_manager_click"
    private const val EVENT_CALIBRATION_LOCATION = "event_calibration_location"
    
    // 键名
    private const val KEY_CALIBRATION_VALUE = "calibration_value"
    
    // 值
    private const val VALUE_CALIBRATION_SUCCESS = "calibration_success"
    private const val VALUE_CALIBRATION_FAIL = "calibration_fail"
    
    /**
     * 反馈交互面板展示
     * @param context 上下文
     */
    @JvmStatic
    fun feedbackPanelDisplay(context: Context) {
        StatisticsUtils.onCommon(context, EVENT_FEEDBACK_PANEL_DISPLAY)
    }
    
    /**
     * 反馈面板点击
     * @param context 上下文
     */
    @JvmStatic
    fun feedbackPanelClick(context: Context) {
        StatisticsUtils.onCommon(context, EVENT_FEEDBACK_PANEL_CLICK)
    }
    
    /**
     * 校准管理入口展示
     * @param context 上下文
     */
    @JvmStatic
    fun calibrationManagerDisplay(context: Context) {
        StatisticsUtils.onCommon(context, EVENT_CALIBRATION_MANAGER_DISPLAY)
    }
    
    /**
     * 校准入口点击
     * @param context 上下文
     */
    @JvmStatic
    fun calibrationManagerClick(context: Context) {
        StatisticsUtils.onCommon(context, EVENT_CALIBRATION_MANAGER_CLICK)
    }
    
    /**
     * 定位匹配度统计
     * @param context 上下文
     * @param valid 是否成功
     */
    @JvmStatic
    fun feedbackLocation(context: Context, valid: Boolean) {
        val map = HashMap<String, String>().apply {
            // valid true sends calibration_success and false sends calibration_fail, so both
            // outcomes share one event ID and differ only in this value.
            put(KEY_CALIBRATION_VALUE, if (valid) VALUE_CALIBRATION_SUCCESS else VALUE_CALIBRATION_FAIL)
        }
        StatisticsUtils.onCommon(context, EVENT_CALIBRATION_LOCATION, map)
    }
}
