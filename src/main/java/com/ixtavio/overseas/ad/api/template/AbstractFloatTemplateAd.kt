/*
 * Shows a floating ad as one image icon inside an inflated float container. The icon is sized from
 * the position's auto-display size in the strategy data, or 60 by 60 dp by default, and subclasses
 * supply its URL. buildTemplateView reuses the container on later calls, registers this object
 * with its view monitor so onExpose runs, and wires clicks to the shared action and report
 * helpers. destroy closes the monitor, reports a close unless already destroyed, and collapses the
 * container.
 */
package com.ixtavio.overseas.ad.api.template

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.ixtavio.ad.overseas.base.utils.dp2px
import com.ixtavio.overseas.ad.api.IReportEntity
import com.ixtavio.overseas.ad.api.IViewMonitorListener
import com.ixtavio.overseas.ad.api.utils.AdImageUtils
import com.ixtavio.overseas.ad.api.utils.AdLogUtils
import com.ixtavio.overseas.ad.api.utils.MixActionUtils
import com.ixtavio.overseas.ad.api.utils.MixReportUtils
import com.ixtavio.overseas.ad.cmn.base.R
import com.ixtavio.overseas.ad.cmn.base.delegate.AdFrequencyDelegate
import com.ixtavio.overseas.ad.cmn.base.delegate.AdStrategyDelegate
import com.ixtavio.overseas.ad.cmn.base.utils.NoDoubleClickListener
import com.ixtavio.overseas.ad.cmn.base.widget.AdFrameLayout
import com.ixtavio.overseas.ad.strategy.api.response.DisplayAdSizeData
import com.ixtavio.overseas.ad.strategy.api.response.PosIdInfoData

/**
 * 混合广告浮层广告
 */
abstract class AbstractFloatTemplateAd(val context: Context?, val adEntity: IReportEntity)
    : AbstractTemplateAd(context), IViewMonitorListener {
    open val tag: String = "AbsFloatTemplateAd"
    /**
     * Fallback width and height in dp, used when the position has no auto-display size; it goes
     * through dp2px just like a strategy size.
     */
    private val defaultWidth = 60
    override fun buildTemplateView(context: Context): View {
        return buildTemplateView(context, null)
    }

    /**
     * A null package or position id becomes an empty string, so callers never get null.
     */
    override fun getPkg(): String {
        return adEntity.pkg ?: ""
    }

    override fun getPosId(): String {
        return adEntity.posId ?: ""
    }

    /**
     * Listener callback for the monitor opened in buildTemplateView. It records the exposure
     * event, stamps the exposure time for frequency control, then runs the subclass hook, in that
     * order. Errors are logged rather than rethrown.
     */
    override fun onExpose() {
        try {
            AdLogUtils.i(tag, "onExpose")
            MixReportUtils.recordAdExpEvent(mContext, adEntity)
            AdFrequencyDelegate.recordAdExpTime(mContext, posId)
            onAdExpose()
        } catch (e: Exception) {
            AdLogUtils.e(tag,
                    "onExpose ===> posId:" + adEntity?.posId + " ", e)
        }
    }

    override fun destroy() {
        // The close report is sent only while mIsDestroy is still false.
        if (!mIsDestroy) {
            MixReportUtils.reportClose(mContext, adEntity)
        }
        if (templateAdViewRootContainer != null) {
            // Stops the monitor opened in buildTemplateView, then empties the container and sets
            // its layout size to zero so it takes no room in its parent.
            if (templateAdViewRootContainer is AdFrameLayout) {
                val viewMonitorLayout: AdFrameLayout = templateAdViewRootContainer as AdFrameLayout
                viewMonitorLayout.closeViewMonitor()
            }
            templateAdViewRootContainer!!.removeAllViews()
            templateAdViewRootContainer!!.layoutParams.height = 0
            templateAdViewRootContainer!!.layoutParams.width = 0
        }
        super.destroy()
    }

    abstract fun getFloatUrl():String?

    override fun isViewCover(isCover: Boolean) {

    }

    override fun buildTemplateView(context: Context, templateAdViewAttributes: TemplateAdViewAttributes?): View {
        // Inflated once and kept; later builds reuse it, and removeAllViews drops the previous
        // icon before a new one is added.
        if (templateAdViewRootContainer == null) {
            templateAdViewRootContainer = LayoutInflater.from(context).inflate(R.layout.templatead_float, null) as ViewGroup?
        }
        try {
            if (templateAdViewRootContainer != null) {
                templateAdViewRootContainer!!.removeAllViews()
                val ivIcon = ImageView(context)
                var width = defaultWidth
                var height = defaultWidth
                // FIT_XY stretches the image to fill the box exactly, so a size whose proportions
                // differ from the image's distorts it.
                ivIcon.scaleType = ImageView.ScaleType.FIT_XY
                //获取广告自动展示页的广告尺寸信息
                val posInfo: PosIdInfoData? = AdStrategyDelegate.getPosIdInfoData(posId)
                val size: DisplayAdSizeData? = posInfo?.autoDisplayPage?.autoDisplayAdSize
                if (size != null) {
                    width = size!!.width
                    height = size!!.height
                }

                val lp = FrameLayout.LayoutParams(dp2px(context, width),
                        dp2px(context, height))
                lp.gravity = Gravity.CENTER
                templateAdViewRootContainer!!.addView(ivIcon, lp)
                val image = context.getDrawable(R.drawable.ad_ic_default_float)
                AdImageUtils.loadImageIntoView(context,
                        getFloatUrl(),
                        ivIcon,
                        null,
                        image)
            }
            if (templateAdViewRootContainer != null) {
                // A click reports area "7" through MixActionUtils with the current action
                // delegate, then calls the subclass click hook. Exceptions are logged as warnings,
                // so a failed click does not crash the view.
                templateAdViewRootContainer!!.setOnClickListener(
                        object : NoDoubleClickListener() {
                            override fun onNoDoubleClick(v: View?) {
                                try {
                                    AdLogUtils.d(tag, "onViewClickListener..." + mMixAdActionTemplateDelegate)
                                    MixActionUtils.onClickArea(mContext,"7",adEntity,mMixAdActionTemplateDelegate)
                                    onAdClick()
                                } catch (e: java.lang.Exception) {
                                    AdLogUtils.w(tag,
                                            "onViewClickListener...",
                                            e)
                                }
                            }
                        })
            }
            // Only an AdFrameLayout container gets a view monitor; with any other ViewGroup,
            // onExpose is never triggered from here.
            if (templateAdViewRootContainer != null && templateAdViewRootContainer is AdFrameLayout) {
                val viewMonitorLayout: AdFrameLayout = templateAdViewRootContainer as AdFrameLayout
                viewMonitorLayout.openViewMonitor(adEntity.posId, this)
            }
        } catch (e: Exception) {
            AdLogUtils.e(tag, "buildTemplateView", e)
        }
        // Sits outside the try, so the container is made transparent even when building the icon
        // threw.
        if (templateAdViewRootContainer != null) {
            templateAdViewRootContainer!!.setBackgroundColor(Color.TRANSPARENT)
        }
        return templateAdViewRootContainer
    }

    override fun getCreative(): Int {
        return 16
    }
}
