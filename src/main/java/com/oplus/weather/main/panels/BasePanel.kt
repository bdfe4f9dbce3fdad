/*
 * Base for bottom-sheet panels: subclasses give a layout id and an initView step, and show creates
 * or reuses one dialog, fills it with a freshly inflated view and shows it. Dismiss clears the
 * dialog field, so the next show builds a new dialog.
 */
package com.oplus.weather.main.panels

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import com.garberex.appcompat.panel.COUIBottomSheetDialog
import com.oplus.weather.R
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LocalUtils

abstract class BasePanel(
    var activity: Activity
) {
    companion object {
        const val TAG = "BasePanel"
    }
    private var panel: COUIBottomSheetDialog? = null

    abstract fun getLayoutId(): Int

    abstract fun initView(root: View)

    fun getPanelDialog(): COUIBottomSheetDialog? {
        return panel
    }
    fun show() {
        var panel = this.panel
        if (panel == null) {
            panel = COUIBottomSheetDialog(activity, R.style.DefaultBottomSheetDialog)
            this.panel = panel
        }
        // Guards against inflating and binding a second content view into a dialog already on
        // screen.
        if (panel.isShowing) return

        val contentView = activity.layoutInflater.inflate(getLayoutId(), null)
        initView(contentView)
        panel.setContentView(contentView)

        activity.window?.let { window ->
            val navigationBarColor = window.navigationBarColor
            DebugLog.d(TAG, "activity.window?.navigationBarColor = $navigationBarColor")
            // Only a non-white navigation bar color is saved, for the dialog to animate back to
            // after dismiss.
            if (navigationBarColor != Color.WHITE) {
                // 面板消失后以动画恢复为之前的导航栏颜色
                panel.setExecuteNavColorAnimAfterDismiss(true)
                panel.setFinalNavColorAfterDismiss(navigationBarColor)
            }
        }

        val panelImpl: COUIBottomSheetDialog = panel
        // Runs when the dialog appears, passing its context and window to
        // LocalUtils.gestureNavTransparent.
        panel.setOnShowListener { LocalUtils.gestureNavTransparent(panelImpl.context, panelImpl.window) }
        panel.show()
        val dragView: ImageView? = getPanelDialog()?.dragableLinearLayout?.dragView
        dragView?.visibility = View.GONE
    }

    fun dismiss() {
        panel?.dismiss()
        panel = null
    }
}
