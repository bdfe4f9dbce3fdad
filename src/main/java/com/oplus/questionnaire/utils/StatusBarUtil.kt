/*
 * Makes an activity's status bar transparent with the content laid out behind it, then chooses
 * status bar flags from night mode and the is_status_white resource. It also exposes the status
 * bar height taken from the panel utility.
 */
package com.oplus.questionnaire.utils

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.WindowManager
import com.garberex.appcompat.darkmode.COUIDarkModeUtil
import com.garberex.appcompat.panel.COUIPanelMultiWindowUtils
import com.garberex.appcompat.version.COUIVersionUtil
import com.oplus.questionnaire.R

object StatusBarUtil {

    @JvmStatic
    fun setStatusBarTransparentAndBlackFont(activity: Activity) {
        val window = activity.window
        val decorView = activity.window.decorView

        // This call replaces any earlier visibility flags with LAYOUT_FULLSCREEN alone, which is
        // why the flags are read back below.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        window.statusBarColor = Color.TRANSPARENT // 设置状态栏背景色

        // 获取当前的systemUiVisibility
        var flags: Int = decorView.getSystemUiVisibility()
        // JUnit 测试环境下不读取系统版本
        val versionCode = if (LogUtil.isJunitTest()) 0 else COUIVersionUtil.getOSVersionCode()
        val showWhiteStatus = activity.resources.getBoolean(R.bool.is_status_white)

        // Version 0 covers the JUnit path; nonzero versions below 6 keep the transparent bar but
        // skip the flag changes.
        if (versionCode >= 6 || versionCode == 0) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // 深色模式清除浅色状态栏/导航栏标识，否则状态栏文字暗色
            flags = if (COUIDarkModeUtil.isNightMode(activity)) {
                // Clears both light-bar flags so night mode shows light icons on the status bar
                // and navigation bar.
                flags and (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR).inv()
            } else {
                // The is_status_white resource picks a different flag instead of the light status
                // bar flag.
                if (showWhiteStatus) {
                    flags or (0x00000100)
                } else {
                    flags or (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
                }
            }
            decorView.setSystemUiVisibility(flags)
        }
    }

    @JvmStatic
    fun getStatusBarHeight(context: Context): Int {
        return COUIPanelMultiWindowUtils.getStatusBarHeight(context)
    }
}
