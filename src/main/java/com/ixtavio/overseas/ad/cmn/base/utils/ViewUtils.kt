/*
 * Reaches the hosting activity's window from a context to toggle fullscreen and system UI flags,
 * reads the status bar height, and decides whether a view is covered. The coverage check first
 * compares the view's visible on-screen rectangle with its measured size. It then climbs the
 * parent chain and tests siblings that come later in child order for overlap. ViewMonitor polls
 * this check to decide when a view counts as exposed.
 */
package com.ixtavio.overseas.ad.cmn.base.utils

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager

import com.ixtavio.ad.overseas.base.utils.CmnUtils
import com.ixtavio.overseas.ad.api.utils.AdLogUtils

object ViewUtils {
    private fun getActivityWindow(context: Context?): Window? {
        var window: Window? = null
        // Null when CmnUtils.scanForActivity returns null, which makes every window helper below
        // do nothing.
        CmnUtils.scanForActivity(context)?.let {
            window = it.window
        }
        return window
    }

    @JvmStatic
    fun getStatusBarHeight(context: Context): Int {
        var height = 0
        try {
            context.resources.apply {
                // Looks up the platform's status_bar_height dimension; any failure, such as a
                // missing resource, is swallowed and leaves 0.
                height = getDimensionPixelSize(getIdentifier("status_bar_height", "dimen", "android"))
            }
        } catch (e: Throwable) {
        }
        return height
    }

    @JvmStatic
    fun hideStatusBar(context: Context?) {
        getActivityWindow(context)?.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
    }

    @JvmStatic
    @SuppressLint("RestrictedApi")
    fun showStatusBar(context: Context?) {
        getActivityWindow(context)?.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    @JvmStatic
    fun hideSystemUI(context: Context?) {
        // Sets these three flags in place of whatever the decor view had before; callers can
        // restore earlier flags by passing a saved value to showSystemUI.
        val mUIFlag = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        getActivityWindow(context)?.decorView?.systemUiVisibility = mUIFlag
    }

    @JvmStatic
    @SuppressLint("NewApi")
    fun showSystemUI(context: Context?, systemUi: Int) {
        // Writes the given flags as they are, so passing a value saved earlier brings back that
        // state.
        getActivityWindow(context)?.decorView?.systemUiVisibility = systemUi
    }

    /**
     * Returns true (covered) for a null, hidden, detached or fully clipped view, when too little
     * of it is visible, or when a single later sibling overlaps it enough.
     */
    fun isViewCovered(view: View?, exposeAreaPercent: Int): Boolean {
        if (view == null) {
            AdLogUtils.d("ViewUtils", "isViewCovered view == null")
            return true
        }
        if (!view.isShown || !view.isAttachedToWindow) {
            AdLogUtils.d("ViewUtils", "isViewCovered view isShown = false!")
            return true
        }
        val currentViewRect = Rect()
        val partVisible = view.getGlobalVisibleRect(currentViewRect) //true:该view至少部分可见
        if (!partVisible) {
            AdLogUtils.d("ViewUtils", "isViewCovered partVisible is false")
            return true
        }

        // Example: measured 400x300 gives 120000, and percent 0.5 gives exposeArea 60000; a
        // visible rect of 300x150 gives 45000, which is smaller, so the view counts as covered.
        val area = currentViewRect.width() * currentViewRect.height()
        val percent =  exposeAreaPercent / 100.0f
        val measuredArea = view.measuredWidth * view.measuredHeight
        val exposeArea = measuredArea * percent
        AdLogUtils.d("ViewUtils", "isViewCovered percent=$percent, measuredArea=$measuredArea, exposeArea=$exposeArea, area=$area")

        if (area < exposeArea) {
            AdLogUtils.d("ViewUtils", "isViewCovered Visible rect is smaller than $exposeAreaPercent% area!")
            return true
        }
        // Any visible area under 200 square pixels counts as covered, whatever the percent.
        if (area < 200) {
            AdLogUtils.d("ViewUtils", "area < 200!")
            return true
        }

        var current: View = view
        // This is the area already clipped off screen or by ancestors; it is added to each
        // sibling's overlap below.
        val coverAreaTotal =
            view.measuredWidth * view.measuredHeight - currentViewRect.width() * currentViewRect.height()
        // Climbs until the parent is not a ViewGroup, checking at each level the children that
        // come later and by default draw on top.
        while (true) {
            if (current.parent !is ViewGroup) break
            val group = current.parent as ViewGroup
            // Only siblings after current in child order are checked. If current is not found, start
            // goes past childCount and nothing is checked.
            val start = indexOfChild(current, group) + 1
            val end = group.childCount
            for (i in start until end) {
                val viewRect = Rect()
                view.getGlobalVisibleRect(viewRect)
                val child = group.getChildAt(i)
                val childRect = Rect()
                child.getGlobalVisibleRect(childRect)
                //该控件的兄弟控件透明度小于0.5的算作没有遮挡
                if (child.alpha >= 0.5f && childRect.intersect(viewRect)) {
                    AdLogUtils.d("ViewUtils", "isViewCovered view intersects its older brother(covered)")
                    // Each sibling is tested on its own, and overlaps from different siblings are
                    // not summed. Example: percent 0.8 gives coverRate 0.2; for a 1000 px view
                    // with 100 px clipped, a single sibling overlapping 100 px reaches 200 and
                    // makes it covered.
                    val coverRate = 1 - percent
                    // After intersect, childRect holds just the overlap. At 50%, overlap plus the
                    // clipped area reaching half the measured area means covered.
                    if (childRect.width() * childRect.height() + coverAreaTotal >= view.measuredWidth * view.measuredHeight * coverRate) {
                        return true
                    }
                }
            }
            current = group
        }
        // Reached only when no sibling at any level overlaps enough.
        return false
    }

    /**
     * Returns childCount when child is not a child of group.
     */
    private fun indexOfChild(child: View, group: ViewGroup): Int {
        var currentIndex = group.childCount
        for (i in 0 until group.childCount) {
            // Uses identity comparison, so only this exact view instance matches.
            if (group.getChildAt(i) === child) {
                currentIndex = i
                break
            }
        }
        return currentIndex
    }
}
