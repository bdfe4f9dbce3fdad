/*
 * Represents one weather-detail card in the city weather list. It holds the card's title, value,
 * icon, background and link for a single metric, sizes the card and its children on bind, and
 * reports display and click statistics. onBindViewHolder picks a card height from the font scale
 * and screen class, then calls updateLayout for the image, the title margins and the background
 * gravity. Attaching to the window sends a display event, a module-show event for the first slot
 * only, and an element-show event. onClick sends page and click events before opening the link.
 */
package com.oplus.weather.main.view.itemview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ViewDataBinding
import com.garberex.appcompat.contextutil.COUIContextUtil
import com.oplus.weather.R
import com.oplus.weather.databinding.ItemMeteorologyWeatherBinding
import com.oplus.weather.main.recycler.BindingItem
import com.oplus.weather.main.recycler.IAsyncLoadItem
import com.oplus.weather.main.recycler.IDynamicColorOptions
import com.oplus.weather.main.recycler.ItemSpacing
import com.oplus.weather.main.recycler.PeriodBindingItem
import com.oplus.weather.main.view.WeatherPreviewActivity
import com.oplus.weather.main.view.miniapp.StatisticsMiniAppContinueUtils
import com.oplus.weather.plugin.feature.AppFeature
import com.oplus.weather.plugin.webview.BrowserCommonUtils
import com.oplus.weather.utils.AppFeatureUtils
import com.oplus.weather.utils.ColorTextUtils
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.DisplayUtils
import com.oplus.weather.utils.LanguageCodeUtils
import com.oplus.weather.utils.LocalUtils
import com.oplus.weather.utils.ResourcesUtils
import com.oplus.weather.utils.StatisticsInternetServerUtils
import com.oplus.weather.utils.StatisticsUtils
import com.oplus.weather.utils.ViewSeamlessUtils
import com.oplus.weather.utils.ViewUtils

/**
 * elementPosition is the one-based slot set by the creator and is sent as the position in every
 * statistics call, together with cityCode. cityId takes part in the content comparison instead.
 */
class MeteorologyItem(
    val cityId: Int, var title: String?, var value: CharSequence,
    var icon: Drawable?, var background: Drawable?, period: Int,
    var fontFamily: String = "sys-sans-en", var link: String = "",
    var statisticTag: String = "", val valueScale: Boolean = false, var cityCode: String = "",
    var elementPosition: Int = 0
) : PeriodBindingItem(period), ItemSpacing, IDynamicColorOptions, IAsyncLoadItem {

    /**
     * Both values are refreshed on every bind and are read only while choosing the card height.
     */
    var fontScale: Float = 0f
    var isSmallScreen: Boolean = false
    /**
     * Starts as the default options; the creator replaces them with options built from the weather
     * data, and the content comparison uses their weatherType.
     */
    var options: IDynamicColorOptions.ColorOptions = IDynamicColorOptions.getDefaultOptions()

    override fun setItemSpacing(
        ctx: Context?,
        outRect: Rect,
        spanIndex: Int,
        isSplitScreen: Boolean,
        maxSpanSize: Int
    ) {
        // Each side gets one item space and the bottom gets two, so a 12px space gives 0 top, 12
        // left and right, and 24 bottom; the span and split-screen arguments do not affect it.
        val space = ResourcesUtils.getDimensionPixelSize(ctx, R.dimen.weather_item_space)
        outRect.top = 0
        outRect.left = space
        outRect.right = space
        outRect.bottom = 2 * space
    }

    override fun getLayoutResourceId() = R.layout.item_meteorology_weather

    /**
     * Async loading applies only when the LightOS check holds, and the async view type is derived
     * from the same layout as the normal view.
     */
    override fun isAsyncLoadItem() = AppFeatureUtils.isLightOs()

    override fun asyncViewType() = ViewUtils.createLightOSAsyncViewType(R.layout.item_meteorology_weather)

    /**
     * Period is left out of the comparison. Drawables are compared with equals, which for Drawable
     * is identity, so a new drawable instance counts as changed content.
     */
    override fun areContentsTheSameWithoutPeriod(otherItem: BindingItem): Boolean =
        (otherItem is MeteorologyItem) && (value == otherItem.value) && (title == otherItem.title)
                && (icon == otherItem.icon) && (background == otherItem.background)
                && (options.weatherType == otherItem.options.weatherType) && (cityId == otherItem.cityId)

    @SuppressLint("RestrictedApi")
    override fun onBindViewHolder(binding: ViewDataBinding, position: Int) {
        // Bindings for any other layout are ignored.
        if (binding !is ItemMeteorologyWeatherBinding) {
            return
        }
        val context = binding.root.context ?: return
        fontScale = ViewUtils.getViewFontScale()
        // A span count of 3 marks the small-screen layout used in the height table below.
        isSmallScreen = ResourcesUtils.getInteger(
            binding.root.context,
            R.integer.binding_span_count
        ) == 3
        binding.meteorologyItemCard.let { meteorologyItemCard ->
            val params = meteorologyItemCard.layoutParams
                ?: throw NullPointerException("null cannot be cast to non-null type android.view.ViewGroup.LayoutParams")
            DebugLog.d(TAGS, "meteorologyItemCard root $fontScale")
            // Height bands by font scale: up to 1.15, small screens get dimen_104 and others
            // dimen_134; up to 1.35, small screens get dimen_125; up to 1.6, every screen gets
            // dimen_134. For example, scale 1.3 on a small screen gives dimen_125. Above 1.6 the
            // max-font check decides, and when it fails the height falls back to dimen_104.
            val height: Float = when {
                fontScale <= 1.0f ->
                    if (isSmallScreen) {
                        context.resources.getDimension(R.dimen.dimen_104)
                    } else {
                        context.resources.getDimension(R.dimen.dimen_134)
                    }
                fontScale <= 1.15f ->
                    if (isSmallScreen) {
                        context.resources.getDimension(R.dimen.dimen_104)
                    } else {
                        context.resources.getDimension(R.dimen.dimen_134)
                    }
                fontScale <= 1.35f ->
                    if (isSmallScreen) {
                        context.resources.getDimension(R.dimen.dimen_125)
                    } else {
                        context.resources.getDimension(R.dimen.dimen_134)
                    }
                fontScale <= 1.6f -> context.resources.getDimension(R.dimen.dimen_134)
                // 字号超限部分底部高度调整
                ColorTextUtils.isSuitableGdprMaxFontSize() ->
                    when {
                        // Tablet devices get the tallest card, then tablet-style UI, then phones;
                        // all three let the value wrap to two lines.
                        AppFeatureUtils.isTabletDevice() -> {
                            binding.value.maxLines = 2
                            context.resources.getDimension(R.dimen.dimen_178)
                        }
                        DisplayUtils.useTabletUI() -> {
                            binding.value.maxLines = 2
                            context.resources.getDimension(R.dimen.dimen_168)
                        }
                        else -> {
                            binding.value.maxLines = 2
                            context.resources.getDimension(R.dimen.dimen_156)
                        }
                    }
                else -> context.resources.getDimension(R.dimen.dimen_104)
            }
            // The params are assigned back so the view requests a new layout with the new height.
            params.height = height.toInt()
            meteorologyItemCard.layoutParams = params
        }
        updateLayout(binding, context)
    }

    /**
     * Reapplies sizes from resources on every bind, so a recycled view gets current dimensions.
     * The title must sit in a ConstraintLayout and the background in a FrameLayout, or the casts
     * throw.
     */
    private fun updateLayout(binding: ItemMeteorologyWeatherBinding, ctx: Context) {
        binding.meteorologyImage.let { bm ->
            val p = bm.layoutParams
                ?: throw NullPointerException("null cannot be cast to non-null type android.view.ViewGroup.LayoutParams")
            p.height = ResourcesUtils.getDimensionPixelSize(ctx, R.dimen.item_meteorology_image_size)
            // The image is kept square at the configured size.
            p.width = p.height
            bm.layoutParams = p
        }

        binding.title.let { bt ->
            val p = bt.layoutParams
                ?: throw NullPointerException("null cannot be cast to non-null type androidx.constraintlayout.widget.ConstraintLayout.LayoutParams")
            val cp = (p as ConstraintLayout.LayoutParams)
            with(ctx.resources) {
                cp.topMargin = getDimensionPixelSize(R.dimen.meteorology_title_top)
                cp.bottomMargin = getDimensionPixelSize(R.dimen.meteorology_title_bottom)
            }
            bt.layoutParams = cp
        }

        binding.meteorologyItemBg.let { bg ->
            val lp = bg.layoutParams
                ?: throw NullPointerException("null cannot be cast to non-null type android.widget.FrameLayout.LayoutParams")
            val flp = lp as FrameLayout.LayoutParams
            // Only the UV detail card aligns its background to the end; every other tag centers
            // it.
            flp.gravity = when (statisticTag) {
                "click_detailsuv" -> Gravity.END
                else -> Gravity.CENTER
            }
            bg.layoutParams = flp
        }
    }

    /**
     * Counts the user operation, takes a trace id for module type 6, and sets the
     * seamless-transition corner radius on the view before any jump.
     */
    fun onClick(view: View) {
        StatisticsMiniAppContinueUtils.updateUserOperateCount()
        val traceId = StatisticsInternetServerUtils.getTraceId("6")
        ViewSeamlessUtils.setSeamlessParams(
            view,
            COUIContextUtil.getAttrDimens(view.context, R.attr.couiRoundCornerL)
        )
        // On export builds, tablets get an isOslo=true flag appended with '?' when the link has no
        // query and '&' when it does. The link then passes through getExpTempUrl, and the reported
        // and opened URL carries the #todayDetails anchor. Because link is a var, the rewritten
        // value stays on the item, and the contains check keeps a second click from adding the
        // flag again.
        if (AppFeature.isExpVersion) {
            if (AppFeatureUtils.isTabletDevice()) {
                if (!link.contains("isOslo=true")) {
                    link += if (link.contains("?")) "&isOslo=true" else "?isOslo=true"
                }
            }
            link = LocalUtils.getExpTempUrl(link)
            StatisticsUtils.setPagePvEvent(
                LocalUtils.getWeatherDataType(link),
                statisticTag,
                1,
                link
            )
            clickReport(traceId,"$link#todayDetails",(elementPosition).toString())
            // The trace id is stored in the shared jumpWebStaticsInfo field before the jump runs.
            BrowserCommonUtils.jumpWebStaticsInfo = BrowserCommonUtils.JumpWebStaticsInfo(
                    traceId = traceId,
                    pageId = "1",
                    btnType = ""
                )
            LocalUtils.jumpToWeatherMeteorology(view.context, "$link#todayDetails", statisticTag)
        } else {
            // Other builds report and open the link unchanged and pass "1" instead of the
            // statistic tag to the jump.
            StatisticsUtils.setPagePvEvent(
                LocalUtils.getWeatherDataType(link),
                statisticTag,
                1,
                link
            )
            clickReport(traceId,link,elementPosition.toString())
            LocalUtils.jumpToWeatherMeteorology(view.context, link, "1")
        }
    }

    /**
     * Runs on every attach, so a card that scrolls out and back is reported again.
     */
    override fun onViewAttachedToWindow(binding: ViewDataBinding) {
        StatisticsUtils.reportMeteorologyDisplay(
                "event_weather_meteorological_display",
                getStatisticsTypeByIndexType(statisticTag)
        )
        reportModuleType(binding)
        reportElementShow(binding)
    }

    private fun reportElementShow(binding: ViewDataBinding) {
        // The first argument is "2" inside the preview activity and "1" elsewhere; the module type
        // is "6" in both cases.
        if ( binding.root.context is WeatherPreviewActivity) {
            StatisticsInternetServerUtils.reportElementShow("2","6", StatisticsInternetServerUtils.getIconType(statisticTag),cityCode,elementPosition.toString())
        } else {
            StatisticsInternetServerUtils.reportElementShow("1","6", StatisticsInternetServerUtils.getIconType(statisticTag),cityCode,elementPosition.toString())
        }
    }

    private fun reportModuleType(binding: ViewDataBinding) {
        // Only the card at position 1 reports the module, so the module is counted once per attach
        // of that card rather than once per card.
        if (elementPosition == 1){
            if ( binding.root.context is WeatherPreviewActivity) {
                StatisticsInternetServerUtils.reportModuleShow("2","6",cityCode)
            } else {
                StatisticsInternetServerUtils.reportModuleShow("1","6",cityCode)
            }
        }
    }

    /**
     * Maps the click tag to the display-statistics name; any tag not listed falls back to
     * "click_sunrise".
     */
    private fun getStatisticsTypeByIndexType(type: String): String {
        when (type) {
            "click_wind" -> return "wind_force"
            "click_visibility" -> return "visibility"
            "click_humidity" -> return "humidity"
            "click_feelstemp" -> return "emperature"
            "click_detailsuv" -> return "ultraviolet_rays"
            "click_airpressure" -> return "pressure"
        }
        return "click_sunrise"
    }

    /**
     * Click reports always send "1" as the first argument and do not distinguish the preview
     * activity, unlike the show reports.
     */
    private fun clickReport(traceId: String,url:String,position:String) {
        val elementInfo = StatisticsInternetServerUtils.ElementInfo(
            traceId = traceId,
            moduleType = "6",
            iconType = StatisticsInternetServerUtils.getIconType(statisticTag),
            url = url,
            position = position
        )
        StatisticsInternetServerUtils.reportElementClick("1", cityCode, elementInfo)
    }

    fun getMarginOfBottom(): Int {
        // Uses dimen_12 only when elegant text height adaptation is needed outside tablet UI;
        // otherwise dimen_16.
        return if (LanguageCodeUtils.isNeedToAdaptToElegantTextHeight() && !DisplayUtils.useTabletUI())
            ResourcesUtils.getDimensionPixelSize(R.dimen.dimen_12)
        else
            ResourcesUtils.getDimensionPixelSize(R.dimen.dimen_16)
    }

    /**
     * Keeps the color options' period equal to the item's period, so color lookups follow period
     * changes.
     */
    override fun onPeriodChanged(newPeriod: Int) {
        super.onPeriodChanged(newPeriod)
        options.period = newPeriod
    }

    override fun getColorOptions(): IDynamicColorOptions.ColorOptions = options

    companion object {
        const val DEFAULT_INDEX = 0
        const val TAGS = "MeteorologyItem"
    }

    override fun needToFromWindow() = true
}
