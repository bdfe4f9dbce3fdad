/*
 * Shows the about screen: onCreate inflates the layout, places an AboutPreferenceFragment in
 * rootView once, and then wires up a filing-number TextView. A tap on that text opens a web page
 * through an ACTION_VIEW intent. A long press builds a COUIPopupWindow on first use and shows it
 * above the text with a single copy entry. The popup and a shared padding Rect are created once
 * and reused on later long presses. Choosing copy puts the text on the clipboard, shows a short
 * toast and dismisses the popup; the text is hidden when AppFeature.isExpVersion is true.
 */
package com.oplus.weather.setting

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.VisibleForTesting
import androidx.core.content.res.ResourcesCompat
import com.garberex.appcompat.poplist.COUIPopupWindow
import com.garberex.appcompat.textutil.COUIChangeTextUtil
import com.oplus.weather.R
import com.oplus.weather.main.base.FlexibleActivity
import com.oplus.weather.plugin.feature.AppFeature
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.ResourcesUtils
import java.util.Locale

class WeatherAboutActivity : FlexibleActivity() {
    companion object {
        const val TAG = "WeatherAboutActivity"
        const val TXT_SIZE = 14f
    }

    /**
     * Assigned in initView; the copy click handler reads its current text, so initView must run
     * before any popup is built.
     */
    private lateinit var icpTextView: TextView
    /**
     * copyText and copyFinishText are read from resources in initView; the popup uses copyText as
     * its label and shows copyFinishText as a toast only when it is non-null.
     */
    private var copyText: String? = null
    private var copyFinishText: String? = null
    /**
     * Built lazily by initPopupWindow on the first long press and reused afterwards.
     */
    private var popupWindow: COUIPopupWindow? = null
    /**
     * Kept so that a new copy toast can cancel the one still on screen instead of queuing behind
     * it.
     */
    private var toast: Toast? = null

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The back item finishes the activity, but the method still returns the superclass
            // result for every item.
            android.R.id.home -> {
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about)
        // After recreation the fragment manager restores the existing fragment, so adding one only
        // when rootView is empty avoids stacking a duplicate.
        if (supportFragmentManager.findFragmentById(R.id.rootView) == null) {
            val fragment = AboutPreferenceFragment()
            supportFragmentManager.beginTransaction().replace(R.id.rootView, fragment).commit()
        }
        initView()
        updateBackground()
    }

    override fun taskBarRootView(): View? = window.decorView

    fun initView() {
        icpTextView = findViewById<TextView>(R.id.filing_ipc_tv)
        copyFinishText = ResourcesUtils.getString(R.string.oppo_copy_finish)
        copyText = ResourcesUtils.getString(R.string.copy)
        COUIChangeTextUtil.adaptFontSize(icpTextView, 3)
        icpTextView.setOnClickListener { openWebAddress() }
        // One Rect is shared by both lambdas: initPopupWindow fills it with the background padding
        // once, and every later showPopupWindow call reads those same values. If the background
        // drawable is null it stays all zeros.
        val drawableRect = Rect()
        icpTextView.setOnLongClickListener {
            if (popupWindow == null) {
                initPopupWindow(drawableRect)
            }
            showPopupWindow(
                drawableRect,
                icpTextView
            )
            true
        }
        if (AppFeature.isExpVersion) {
            icpTextView.visibility = View.GONE
        } else {
            icpTextView.visibility = View.VISIBLE
        }
    }

    /**
     * Fires an ACTION_VIEW intent for a fixed web address and leaves the choice of handling app to
     * the system.
     */
    @SuppressLint("UnsafeImplicitIntentLaunch")
    @VisibleForTesting
    internal fun openWebAddress() {
        val url = "https://beian.miit.gov.cn"
        if (url.isNotEmpty()) {
            val intent = Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse(url)
            }
            startActivity(intent)
        } else {
            DebugLog.d(TAG, "openWebAddress url is empty,reject jump!")
        }
    }

    @SuppressLint("ClipboardManagerDetector")
    private fun initPopupWindow(drawableRect: Rect) {
        // The layout is inflated with a null parent, so no container supplies layout params for
        // its root.
        popupWindow = COUIPopupWindow(this).apply {
            setContentView(
                LayoutInflater.from(this@WeatherAboutActivity).inflate(
                    R.layout.coui_component_popup_window_layout,
                    null,
                    false
                )
            )
            val popupWindowBg = ResourcesCompat.getDrawable(
                ResourcesUtils.resources,
                R.drawable.coui_popup_window_bg,
                null
            )
            popupWindowBg?.let {
                // getPadding writes the background's padding into the shared Rect, which
                // showPopupWindow uses to place the arrow against the text.
                it.getPadding(drawableRect)
                setBackgroundDrawable(it)
            }


            contentView.findViewById<TextView>(R.id.popup_window_copy_body).apply {
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, TXT_SIZE)
                text = copyText
                setOnClickListener {
                    val textToCopy = icpTextView.text.toString()
                    val clipboard =
                        context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    clipboard.setPrimaryClip(ClipData.newPlainText(null, textToCopy))

                    // Cancelling first means quick repeated copies replace the toast rather than
                    // queue more of them; applicationContext keeps the toast from holding this
                    // activity.
                    toast?.cancel()
                    copyFinishText?.let{
                            toast =
                        Toast.makeText(context.applicationContext, it, Toast.LENGTH_SHORT).also { toast -> toast.show() }
                    }
                    dismiss()
                }
            }
            setDismissTouchOutside(true)

        }

    }

    /**
     * Example: padding left 10 and right 10, window width 200 and view width 300 give marginLeft
     * (10+10+200-300)/2 = -40, so the left-to-right xoff is 40. Padding top 8, view height 60,
     * window height 100 and bottom margin 4 give marginTop 172, and yoff -172 lifts the popup
     * above the text.
     */
    private fun showPopupWindow(drawableRect: Rect, view: View) {
        // 箭头显示在paddingLeft，marginLeft为负值：为了使箭头显示在view的中心
        val marginLeft =
            (drawableRect.left + drawableRect.right + ResourcesUtils.resources.getDimensionPixelOffset(R.dimen.coui_component_copy_window_width) - view.measuredWidth) / 2

        // 箭头显示在底部：为了使箭头尖部显示在view的顶部
        val marginTop =
            drawableRect.top + view.measuredHeight + ResourcesUtils.resources.getDimensionPixelOffset(R.dimen.coui_component_copy_window_height) + ResourcesUtils.resources.getDimensionPixelOffset(
                R.dimen.coui_component_copy_window_margin_bottom
            )

        val flags = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault())
        if (flags == View.LAYOUT_DIRECTION_RTL) { // 从右到左的文化
            // With the numbers above, the right-to-left xoff is -300 - (-40) = -260, so the view's
            // full width is subtracted as well.
            popupWindow?.showAsDropDown(view, -view.measuredWidth - marginLeft, -marginTop)
        } else { // 从左向右的文化
            popupWindow?.showAsDropDown(view, -marginLeft, -marginTop)
        }
    }
}
