package com.oplus.weather.utils

import android.content.Context
import android.provider.Settings
import android.view.accessibility.AccessibilityManager

/**
 * TalkBack state: whether its service is turned on, and whether touch exploration is running.
 */
object TalkbackUtils {
    private const val TALKBACK_SERVICE = "talkback"

    /**
     * True when an enabled accessibility service is TalkBack. A null context gives false.
     */
    @JvmStatic
    fun isTalkbackServiceEnabled(context: Context?): Boolean {
        context ?: return false
        val services = runCatching {
            Settings.Secure.getString(context.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES)
        }.getOrNull() ?: return false
        return services.contains(TALKBACK_SERVICE, ignoreCase = true)
    }

    /**
     * True while accessibility and touch exploration are both on.
     */
    @JvmStatic
    fun isTalkBackMode(context: Context?): Boolean {
        val manager = context?.getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager
            ?: return false
        return manager.isEnabled && manager.isTouchExplorationEnabled
    }
}
