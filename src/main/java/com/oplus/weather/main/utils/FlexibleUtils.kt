/*
 * Checks whether a touch on a flexible-window activity or dialog ends outside the window, and
 * tracks registered activities so they can all be finished at once. ENABLE caches the device
 * check, and the two configuration checks depend on it. Registered activities sit in a shared map
 * of weak references keyed by hashCode, filled by addFlexibleActivity and emptied by
 * removeFlexibleActivity or finishAllFlexibleActivity. setDialogWindowOnTouch joins these: an
 * ACTION_UP outside a flexible activity's bounds dismisses the dialog, finishes the activity and
 * then every registered one.
 */
package com.oplus.weather.main.utils

import android.app.Activity
import android.content.res.Configuration
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.annotation.VisibleForTesting
import androidx.appcompat.app.AppCompatDialog
import com.oplus.weather.common.osdk.WindowNativeUtils
import com.oplus.weather.utils.DebugLog
import java.lang.ref.WeakReference
import java.util.LinkedHashMap

object FlexibleUtils {
    const val TAG = "FlexibleUtils"

    /**
     * Computed on first access and then fixed for the process.
     */
    val ENABLE by lazy { isFlexibleEnable() }

    @JvmStatic
    fun isFlexibleActivitySuitable(configuration: Configuration): Boolean {
        return ENABLE && WindowNativeUtils.isFlexibleActivitySuitable(configuration)
    }

    @JvmStatic
    fun isFlexibleActivity(configuration: Configuration): Boolean {
        return ENABLE && WindowNativeUtils.isFlexibleActivity(configuration)
    }

    /**
     * 设备是否支持 Flexible Activity
     * */
    @JvmStatic
    fun isFlexibleEnable(): Boolean {
        // Under JUnit the feature reports off, so ENABLE and both checks above are false.
        if (DebugLog.isJunitTest()) {
            DebugLog.w(TAG, "Current in test environment, not support flexible feature.")
            return false
        }
        return WindowNativeUtils.isFlexibleEnable()
    }

    @JvmStatic
    fun addFlexibleActivity(activity: Activity) {
        // Adding the same activity twice replaces its entry rather than duplicating it.
        flexibleActivity[activity.hashCode()] = WeakReference(activity)
        DebugLog.d(TAG, "addFlexibleActivity size = ${flexibleActivity.size}")
    }

    /**
     * 关闭所有的 Flexible Activity
     */
    @JvmStatic
    fun finishAllFlexibleActivity() {
        flexibleActivity.forEach { (_, weakReference) ->
            weakReference.get()?.finish()
        }
        // Cleared after the loop, which also drops entries whose activity was already collected.
        flexibleActivity.clear()
    }

    @JvmStatic
    fun removeFlexibleActivity(activity: Activity) {
        flexibleActivity.remove(activity.hashCode())
        DebugLog.d(TAG, "removeFlexibleActivity size = ${flexibleActivity.size}")
    }

    /**
     * Insertion-ordered, so activities are finished oldest-registered first.
     */
    private val flexibleActivity = LinkedHashMap<Int, WeakReference<Activity>>()

    @JvmStatic
    @VisibleForTesting
    fun isFlexibleOutOfBounds(
        activity: Activity,
        event: MotionEvent,
        windowHeight: Int = 0
    ): Boolean {
        val decorView = activity.window.decorView
        val x = event.x.toInt()
        // The y offset is decorView.height - windowHeight: with height 2000 and windowHeight 1200,
        // event y 100 becomes 900.
        val y = if (windowHeight > 0) {
            event.y.toInt() + decorView.height - windowHeight
        } else {
            event.y.toInt()
        }
        val slop = ViewConfiguration.get(activity).scaledWindowTouchSlop
        // Only touches past the slop margin count: with slop 16 and width 1000, x 1010 is inside
        // and x 1020 is outside.
        val out =
            (x < -slop || y < -slop || x > decorView.width + slop || y > decorView.height + slop)
        return out
    }

    @JvmStatic
    fun isFlexibleAndOutOfBounds(
        activity: Activity,
        event: MotionEvent,
        windowHeight: Int = 0
    ): Boolean {
        // The bounds check runs only after the action and both flexible checks pass.
        if (event.action == MotionEvent.ACTION_UP
            && isFlexibleActivitySuitable(activity.resources.configuration)
            && isFlexibleActivity(activity.resources.configuration)
            && isFlexibleOutOfBounds(activity, event, windowHeight)
        ) {
            return true
        }
        return false
    }

    @JvmStatic
    fun setDialogWindowOnTouch(dialog: AppCompatDialog, activity: Activity) {
        // Returning false lets other touches reach the dialog.
        dialog.window?.decorView?.setOnTouchListener { _, event ->
            if (event != null) {
                if (isFlexibleAndOutOfBounds(activity, event)) {
                    dialog.dismiss()
                    activity.finish()
                    finishAllFlexibleActivity()
                    return@setOnTouchListener true
                } else {
                    false
                }
            } else {
                false
            }
        }
    }

}
