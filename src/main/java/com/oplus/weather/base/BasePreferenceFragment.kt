/*
 * Base settings fragment that shows an app bar titled by getToolbarTitle and debounces clicks. It
 * recolors the toolbar and app bar when the view is created and again on each configuration
 * change. Privacy text is read through a lazily built English Resources whenever the system
 * language is not Chinese.
 */
package com.oplus.weather.base

import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.view.View
import androidx.annotation.ArrayRes
import androidx.annotation.StringRes
import com.garberex.appcompat.contextutil.COUIContextUtil
import com.garberex.appcompat.preference.COUIPreferenceWithAppbarFragment
import com.google.android.material.appbar.AppBarLayout
import com.oplus.weather.R
import com.oplus.weather.WeatherApplication
import com.oplus.weather.ktx.getDefaultLocale
import com.oplus.weather.main.utils.FlexibleUtils
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LanguageCodeUtils
import com.oplus.weather.utils.LocalUtils
import com.oplus.weather.utils.ResourcesUtils
import java.util.Locale

open class BasePreferenceFragment: COUIPreferenceWithAppbarFragment(), IOneClickCheck {

    companion object {
        private const val TAG = "BasePreferenceFragment"
        /**
         * Minimum gap in milliseconds between accepted clicks, measured against elapsedRealtime.
         */
        private const val CLICK_PERIOD = 300
    }

    private var appBarLayout: AppBarLayout? = null
    private var lastClickTime: Long = 0L

    /**
     * Accepts a click only when more than 300 ms have passed since the last accepted one. For
     * example, if a click is accepted at 1000, a click at 1250 is rejected and one at 1301 is
     * accepted. Rejected clicks leave lastClickTime unchanged, so they never extend the window.
     */
    override fun canClick(): Boolean {
        val curButtonTime: Long = android.os.SystemClock.elapsedRealtime()
        if (curButtonTime - lastClickTime > CLICK_PERIOD) {
            lastClickTime = curButtonTime
            return true
        }
        return false
    }

    /**
     * Subclasses override this to change the title; getTitle returns it.
     */
    open fun getToolbarTitle(): String {
        return getString(R.string.app_name)
    }

    override fun getTitle(): String {
        return getToolbarTitle()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        adjustToolBarBackground()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Stored here because adjustToolBarBackground only recolors the app bar when this
        // reference is set.
        appBarLayout = view.findViewById(R.id.appbar_layout)
        adjustToolBarBackground()
    }

    private fun adjustToolBarBackground() {
        val toolbar = toolbar

        // Does nothing while the toolbar is null.
        toolbar?.let {
            val configuration = it.resources.configuration
            // Uses flexible_bg_color on both bars only when the flexible layout applies in night
            // mode; otherwise both bars take the theme's card background color.
            if (FlexibleUtils.isFlexibleActivitySuitable(configuration) && LocalUtils.isNightMode()) {
                it.setBackgroundColor(it.resources.getColor(R.color.flexible_bg_color))
                appBarLayout?.setBackgroundColor(it.resources.getColor(R.color.flexible_bg_color))
            } else {
                appBarLayout?.setBackgroundColor(COUIContextUtil.getAttrColor(it.context,R.attr.couiColorBackgroundWithCard))
                it.setBackgroundColor(COUIContextUtil.getAttrColor(it.context,R.attr.couiColorBackgroundWithCard))
            }
        }
    }

    /*
     *隐私页面自定义资源获取
     */
    private val customEnglishResources: Resources by lazy {
        // Built on first use from a copy of the current configuration set to English. It uses the
        // fragment context, or the application context if the fragment has none, and falls back to
        // the fragment's own resources when no configuration context can be made.
        val configuration =
            Configuration(resources.configuration).apply {
                setLocale(Locale.ENGLISH)
            }
        val realContext = context ?: WeatherApplication.getAppContext()
        DebugLog.d(TAG, "customEnglishResources realContext: ${realContext != null}")
        val configurationContext = realContext?.createConfigurationContext(configuration)
        val newResources =
            if (realContext != null && configurationContext != null)
                configurationContext.resources
            else null
        (newResources ?: resources).also {
            configuration.setLocale(getDefaultLocale())
        }
    }

    /**
     * Chinese users get the normal localized string; every other language gets the English
     * resource.
     */
    fun getPrivacyCustomString(@StringRes resId: Int, vararg formatArgs: Any): String {
        return if (LanguageCodeUtils.isChineseLanguage()) {
            getString(resId, *formatArgs)
        } else {
            customEnglishResources.getString(resId, *formatArgs)
        }
    }

    /**
     * Uses the same language rule as getPrivacyCustomString; the Chinese branch reads through
     * ResourcesUtils.
     */
    fun getPrivacyCustomStringArray(@ArrayRes resId: Int): Array<String> {
        return if (LanguageCodeUtils.isChineseLanguage()) {
            ResourcesUtils.getStringArray(resId)
        } else {
            customEnglishResources.getStringArray(resId)
        }
    }

}
