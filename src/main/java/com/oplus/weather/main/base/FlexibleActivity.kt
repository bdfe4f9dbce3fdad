/*
 * Base activity for screens that may be shown in a flexible window. On creation, unless a subclass
 * opts out, it turns off the platform's finish-on-touch-outside and installs a decor-view touch
 * listener. When FlexibleUtils reports a touch outside the window's bounds, that listener finishes
 * this activity and every other flexible activity. Each resume records the notification permission
 * status. Each configuration change recolours the root view, with a night-mode flexible colour or
 * the theme's card background.
 */
package com.oplus.weather.main.base

import android.app.Activity
import android.content.res.Configuration
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import com.garberex.appcompat.contextutil.COUIContextUtil
import com.oplus.weather.R
import com.oplus.weather.main.utils.FlexibleUtils
import com.oplus.weather.main.utils.OPushPermissionUtil
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LocalUtils

abstract class FlexibleActivity : BaseActivity() {

    companion object {
        private const val TAG = "FlexibleActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isInitWindowFlexibleTouchEvent()) {
            // The platform's outside-touch finish is disabled so the listener below is the one
            // that decides, and it also closes the other flexible activities.
            setFinishOnTouchOutside(false)
            initWindowFlexibleTouchEvent()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so a permission change made while the activity was in the
        // background is picked up.
        OPushPermissionUtil.saveNotificationPermissionStatus(this)
    }

    private fun initWindowFlexibleTouchEvent() {
        window.decorView.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                val activity: Activity = this@FlexibleActivity
                // A null event is not consumed.
                return event?.let {
                    if (FlexibleUtils.isFlexibleAndOutOfBounds(activity, event)) {
                        DebugLog.d(TAG, "onTouch() finishAllFlexibleActivity")
                        // This activity is finished first, then FlexibleUtils closes the rest.
                        // Returning true consumes the touch.
                        activity.finish()
                        FlexibleUtils.finishAllFlexibleActivity()
                        true
                    } else {
                        false
                    }
                } ?: false
            }
        })
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateBackground()
    }

    open fun updateBackground() {
        // If the layout has no view with id rootView, findViewById returns null and the ?. calls
        // below skip the colouring.
        val rootView = findViewById<View>(R.id.rootView)
        if (LocalUtils.isNightMode() && FlexibleUtils.isFlexibleActivitySuitable(this.resources.configuration)) {
            rootView?.setBackgroundColor(this.resources.getColor(R.color.flexible_bg_color))
        } else {
            rootView?.setBackgroundColor(
                COUIContextUtil.getAttrColor(
                    this,
                    R.attr.couiColorBackgroundWithCard
                )
            )
        }
    }

    /**
     * Subclasses return false to keep default window touch handling and skip the outside-touch
     * listener.
     */
    open fun isInitWindowFlexibleTouchEvent(): Boolean {
        return true
    }
}
