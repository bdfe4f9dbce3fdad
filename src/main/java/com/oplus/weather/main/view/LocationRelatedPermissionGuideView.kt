package com.oplus.weather.main.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.oplus.weather.base.CityInfoLocal
import com.oplus.weather.main.utils.GuideOpenLocationRelatedPermissionExt

/**
 * Tip on the main page that location related permissions or the location service are off; a tap
 * starts the flow that turns them on. Hidden while another dialog is on screen.
 */
class LocationRelatedPermissionGuideView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        private const val FADE_DURATION = 200L

        /**
         * True when the location city needs the location related permission guide: something is
         * off and the guide was not turned down today.
         */
        @JvmStatic
        fun needDisableReminder(context: Context, cityData: CityInfoLocal?): Boolean {
            if (cityData != null && !cityData.isLocalCity) {
                return false
            }
            val guideType = GuideOpenLocationRelatedPermissionExt.detectGuideType(context)
            return guideType != GuideOpenLocationRelatedPermissionExt.GUIDE_NOT_NEED_TYPE &&
                !GuideOpenLocationRelatedPermissionExt.tipsRejectedToday(context)
        }
    }

    private val tipsView = TextView(context).apply { gravity = Gravity.CENTER }
    private var guideType = GuideOpenLocationRelatedPermissionExt.GUIDE_NOT_NEED_TYPE

    init {
        addView(tipsView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        visibility = View.GONE
        setOnClickListener {
            GuideOpenLocationRelatedPermissionExt.tipsClickAllowAction(context, guideType)
            hideGuideView()
        }
    }

    fun showGuideView() {
        guideType = GuideOpenLocationRelatedPermissionExt.detectGuideType(context)
        if (guideType == GuideOpenLocationRelatedPermissionExt.GUIDE_NOT_NEED_TYPE) {
            visibility = View.GONE
            return
        }
        tipsView.text = GuideOpenLocationRelatedPermissionExt.defineTopGuideTipsText(context, guideType)
        if (visibility != View.VISIBLE) {
            alpha = 0f
            visibility = View.VISIBLE
            animate().alpha(1f).setDuration(FADE_DURATION).start()
        }
    }

    fun hideGuideView() {
        animate().cancel()
        visibility = View.GONE
    }
}
