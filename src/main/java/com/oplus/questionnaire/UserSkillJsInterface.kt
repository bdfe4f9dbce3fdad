/*
 * Lets JavaScript in a WebView use four methods: show a toast, close the host activity, recolor
 * the system bars and ask whether night mode is on. Each method first checks that the activity is
 * neither destroyed nor finishing. If it is, the method does nothing, or returns false. Only the
 * color change is posted to the UI thread.
 */
package com.oplus.questionnaire

import android.app.Activity
import android.graphics.Color
import android.view.WindowManager
import android.webkit.JavascriptInterface
import android.widget.Toast
import com.garberex.appcompat.darkmode.COUIDarkModeUtil
import com.oplus.questionnaire.utils.LogUtil

class UserSkillJsInterface(private var activity: Activity) {

    @JavascriptInterface
    fun showToast(toastContent: String) {
        // Empty text is skipped, so no blank toast appears.
        if (toastContent.isNotEmpty()) {
            if (!activity.isDestroyed && !activity.isFinishing) {
                LogUtil.v(TAG, "UserSkillJsInterface showToast toastContent = $toastContent")
                Toast.makeText(activity, toastContent, Toast.LENGTH_SHORT).show()
            }
        }
    }

    @JavascriptInterface
    fun pressBackArrow() {
        if (!activity.isDestroyed && !activity.isFinishing) {
            LogUtil.v(TAG, "UserSkillJsInterface pressBackArrow")
            activity.finish()
        }
    }

    @JavascriptInterface
    fun setStatusBarBackgroundColor(color: String) {
        if (!activity.isDestroyed && !activity.isFinishing) {
            LogUtil.v(TAG, "UserSkillJsInterface setStatusBarBackgroundColor color = $color")
            // JavaScript interface calls arrive on a WebView background thread, so window changes
            // are posted to the UI thread. The liveness check runs before posting and is not
            // repeated inside.
            activity.runOnUiThread {
                val window = activity.window
                // Clearing translucent status and enabling system bar background drawing lets the
                // statusBarColor set below take effect.
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                // An input such as "#FF0000" parses to opaque red. An input that cannot be parsed
                // is logged and leaves the bar colors unchanged, but the window flags above have
                // already been changed.
                val colorIntValue = try {
                    Color.parseColor(color)
                } catch (e: IllegalArgumentException) {
                    LogUtil.v(TAG, "UserSkillJsInterface setStatusBarBackgroundColor unknown color = $color")
                    return@runOnUiThread
                } catch (e: StringIndexOutOfBoundsException) {
                    LogUtil.v(TAG, "UserSkillJsInterface setStatusBarBackgroundColor empty color")
                    return@runOnUiThread
                }
                // The same parsed value colors both the status bar and the navigation bar.
                window.statusBarColor = colorIntValue
                window.navigationBarColor = colorIntValue
            }
        }
    }

    @JavascriptInterface
    fun isNightMode(): Boolean {
        if (!activity.isDestroyed && !activity.isFinishing) {
            val isNightMode = COUIDarkModeUtil.isNightMode(activity)
            LogUtil.v(TAG, "UserSkillJsInterface isNightMode = $isNightMode")
            return isNightMode
        }
        // A destroyed or finishing activity reports false, so script sees day mode.
        return false
    }

    companion object {
        private const val TAG = "QuestionnaireActivity"
    }
}
