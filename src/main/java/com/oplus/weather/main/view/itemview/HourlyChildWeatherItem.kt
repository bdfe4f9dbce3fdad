/*
 * Represents one hourly forecast cell for a data-binding grid, holding the time, icon,
 * temperature, colours and precipitation values its layout shows. getLayoutResourceId picks one of
 * three layouts from two flags, and onBindViewHolder then adjusts sizes, padding and accessibility
 * according to which binding class it receives. The list compares items with areContentsTheSame.
 * changePeriod swaps the icon and text colour when the day period changes. Both click handlers
 * report a click statistic and open the hour-by-hour web page, taking one of two routes depending
 * on AppFeature.isExpVersion.
 */
package com.oplus.weather.main.view.itemview

import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.databinding.ObservableField
import androidx.databinding.ObservableFloat
import androidx.databinding.ObservableInt
import androidx.databinding.ViewDataBinding

import com.garberex.appcompat.contextutil.COUIContextUtil
import com.oplus.weather.R
import com.oplus.weather.WeatherApplication
import com.oplus.weather.databinding.ItemTime24Binding
import com.oplus.weather.databinding.ItemTime24DetailBinding
import com.oplus.weather.main.recycler.BindingItem
import com.oplus.weather.main.recycler.GridBindingItem
import com.oplus.weather.main.recycler.ItemPeriod
import com.oplus.weather.main.skin.ThemeColor
import com.oplus.weather.main.view.miniapp.StatisticsMiniAppContinueUtils
import com.oplus.weather.plugin.feature.AppFeature
import com.oplus.weather.plugin.webview.BrowserCommonUtils
import com.oplus.weather.quickcard.utils.WeatherCardLocalUtils
import com.oplus.weather.quickcard.utils.WeatherCardUtils
import com.oplus.weather.utils.AppFeatureUtils
import com.oplus.weather.utils.ColorTextUtils
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.DisplayUtils
import com.oplus.weather.utils.LanguageCodeUtils
import com.oplus.weather.utils.LocalUtils
import com.oplus.weather.utils.ResourcesUtils
import com.oplus.weather.utils.StatisticsInternetServerUtils
import com.oplus.weather.utils.ViewSeamlessUtils
import com.oplus.weather.utils.WeatherLocalResUtils

/**
 * Kotlin's generated equals uses every constructor property, while areContentsTheSame compares
 * only a subset of them. The default weatherIconDrawable loads a drawable from the application
 * context each time an item is built without one.
 */
data class HourlyChildWeatherItem(
    val cityId: Int = -1,
    var weatherType: Int = -1,
    var weatherTime: String? = "",
    var weatherIconResId: Int = 0,
    var weatherMsg: String? = "",
    var weatherTemp: String? = "",
    var textColor: ObservableInt? = null,
    var period: Int = -1,
    var time: Long = -1L,
    var weatherPhenomena: Int = -1,
    var hourlyAdLink: String? = null,
    var hourlyIndex: Int = 0,
    var timeColor: ObservableInt? = null,
    var weatherIconDrawable: ObservableField<Drawable?>? = ObservableField(
        AppCompatResources.getDrawable(
            WeatherApplication.getAppContext(),
            R.drawable.ic_hour_cloudy_day_dark_theme
        )
    ),
    val alpha: ObservableFloat = ObservableFloat(1f),
    val rainfallAlpha: ObservableFloat = ObservableFloat(RAINFALL_ALPHA),
    var precipitationProbability: String = "",
    var showPrecipitationProbability: Int = View.GONE,
    var timezone: Float = 0f,
    var cityCode: String = ""
) : GridBindingItem(), ItemPeriod {
    companion object {
        private const val TAG = "HourlyChildWeatherItem"
        /**
         * Default opacity for rainfallAlpha.
         */
        private const val RAINFALL_ALPHA = 0.54f
    }

    /**
     * Declared in the class body, so these two flags are left out of the data class equals,
     * hashCode and copy; a copied item falls back to false.
     */
    var isMiniAppItem = false
    var isTimeDetailItem = false

    /**
     * Counts a user operation, takes a trace id and prepares the seamless transition on the
     * enclosing card. It then reports the click and opens the page. The export route converts the
     * link and passes hourlyIndex. The other route appends this item's time to the link.
     */
    fun onHourlyItemClick(view: View) {
        DebugLog.d(TAG, "onHourlyItemClick cityId $cityId weatherType $weatherType hourlyIndex $hourlyIndex hourlyAdLink $hourlyAdLink")
        StatisticsMiniAppContinueUtils.updateUserOperateCount()
        val cardId = StatisticsInternetServerUtils.getTraceId("2")
        // Clears the pressed highlight before navigation starts.
        view.isPressed = false
        val backGroundView = ViewSeamlessUtils.findParentCardView(view)
        val radius = COUIContextUtil.getAttrDimens(view.context, R.attr.couiRoundCornerL)
        ViewSeamlessUtils.setSeamlessParams(backGroundView, radius)
        if (AppFeature.isExpVersion) {
            val weatherModuleIntentApi = LocalUtils.getExpTempUrl(hourlyAdLink)
            hourlyReportElementClick(cardId, weatherModuleIntentApi)
            BrowserCommonUtils.JumpWebStaticsInfo(
                cardId,
                "1",
                ""
            )
                .apply {
                    // Publishes this info in BrowserCommonUtils' shared jumpWebStaticsInfo,
                    // replacing any earlier value.
                    BrowserCommonUtils.jumpWebStaticsInfo = this
                }
            LocalUtils.jumpToHourByHourBrowser(hourlyAdLink, hourlyIndex, view.context)
        } else {
            // For example, a link ending "?a=b" with time 1500 becomes "?a=b&timePosition=1500".
            val weatherAdLink = "$hourlyAdLink&timePosition=$time"
            hourlyReportElementClick(cardId, weatherAdLink)
            LocalUtils.jumpToHourByHourBrowserForDomestic(view.context, weatherAdLink)
        }
    }

    /**
     * Sizes the standard cell's views from dimension resources. It must run on every bind because
     * views are recycled and may carry another cell's settings.
     */
    private fun setViewParams(binding: ItemTime24Binding, resources: Resources) {
        val imageViewSize = resources.getDimensionPixelSize(R.dimen.item_future_day_image_size)
        binding.ivPicture.layoutParams.apply {
            width = imageViewSize
            height = imageViewSize
            // Assigning layoutParams again, rather than only mutating them, makes the view request
            // a new layout.
            binding.ivPicture.layoutParams = this
        }
        // getDimension already converts an sp resource to pixels, so passing COMPLEX_UNIT_PX
        // avoids scaling the text a second time.
        binding.ivTime.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            resources.getDimension(R.dimen.hourly_child_item_sp)
        )

        binding.ivTemp.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            resources.getDimension(R.dimen.dimen_16_sp)
        )
        // When currentLanguageIsMy is true, font padding is turned on for the time and
        // temperature, and the rainfall top margin further down drops to 0.
        val isMyLanguage = WeatherCardLocalUtils.currentLanguageIsMy()
        if (isMyLanguage) {
            binding.ivTemp.includeFontPadding = true
            binding.ivTime.includeFontPadding = true
        }
        if (LanguageCodeUtils.isNeedToAdaptToElegantTextHeight()) {
            val itemPadding = getPaddingVertical()
            // Only vertical padding is set here; horizontal padding is forced to 0.
            binding.constraintRoot.setPadding(
                0,
                itemPadding,
                0,
                itemPadding
            )
        }
        binding.textViewRainfall.apply {
            this.layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
                this.topMargin = if (isMyLanguage) {
                    0
                } else
                    resources.getDimensionPixelOffset(R.dimen.hourly_weather_rainfall_margin_top)
            }
        }
        // Item height follows the font scale, or a fixed height on tablet layouts
        binding.root.apply {
            // The first branch that matches sets the height. For example, fontScale 1.1 skips the
            // "< 1" and "== 1" branches and lands on "<= 1.15", giving dimen_98 on the export
            // version and dimen_110 otherwise. Any scale above 2.0 uses the same dimensions as the
            // "<= 2.0" branch.
            layoutParams = layoutParams.apply {
                val isExpVersion = AppFeature.isExpVersion
                val fontScale = binding.root.context.resources.configuration.fontScale
                val cellHeight = if (fontScale < 1f) {
                    binding.root.resources.getDimensionPixelOffset(
                        if (isExpVersion) {
                            R.dimen.dimen_88
                        } else
                            R.dimen.dimen_96
                    )
                } else if (fontScale == 1f) {
                    binding.root.resources.getDimensionPixelOffset(
                        if (isExpVersion) {
                            R.dimen.dimen_94
                        } else
                            R.dimen.dimen_106
                    )
                } else if (fontScale <= 1.15f) {
                    binding.root.resources.getDimensionPixelOffset(
                        if (isExpVersion) {
                            R.dimen.dimen_98
                        } else R.dimen.dimen_110
                    )
                } else if (fontScale <= 1.35f) {
                    binding.root.resources.getDimensionPixelOffset(
                        if (isExpVersion) {
                            R.dimen.dimen_110
                        } else R.dimen.dimen_125
                    )
                } else if (fontScale <= 2.0f) {
                    binding.root.resources.getDimensionPixelOffset(
                        if (isExpVersion) {
                            R.dimen.dimen_130
                        } else R.dimen.dimen_138
                    )
                } else {
                    binding.root.resources.getDimensionPixelOffset(
                        if (isExpVersion) {
                            R.dimen.dimen_130
                        } else R.dimen.dimen_138
                    )
                }
                // On tablet UI the fixed height replaces cellHeight. cellHeight is still computed
                // because the log line below prints it.
                val useTabletUi = DisplayUtils.useTabletUI(binding.root.context)
                val tableUIHeight = if (isExpVersion) {
                    binding.root.resources.getDimensionPixelOffset(R.dimen.dimen_136)
                } else binding.root.resources.getDimensionPixelOffset(R.dimen.dimen_144)
                height = if (useTabletUi) tableUIHeight else cellHeight
                DebugLog.d(
                    TAG,
                    "HourlyChildWeatherItem setViewParams cityId: $cityId ,weatherTime: $weatherTime ,fontScale: $fontScale ," +
                            "useTableUi: $useTabletUi ,tableUiHeight: $tableUIHeight ,directScreenHeight: $cellHeight"
                )
            }
        }
        // The rainfall text size is set last, after the root height, and is not affected by the
        // language check.
        binding.textViewRainfall.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            resources.getDimension(R.dimen.hourly_child_item_rainfall_sp)
        )
    }

    /**
     * Returns dimen_14 for tablet UI or a tablet device, otherwise dimen_12, truncated toward zero
     * (14.6 px becomes 14). It reads the shared ResourcesUtils resources rather than the bound
     * view's.
     */
    private fun getPaddingVertical(): Int {
        return if (DisplayUtils.useTabletUI() || AppFeatureUtils.isTabletDevice()) {
            ResourcesUtils.resources.getDimension(R.dimen.dimen_14)
        } else {
            ResourcesUtils.resources.getDimension(R.dimen.dimen_12)
        }.toInt()
    }

    /**
     * A null url is reported as an empty string. action_type stays empty for the plain cell, and
     * the detail cell passes "5".
     */
    private fun hourlyReportElementClick(cardId: String, url: String?, action_type: String = "") {
        StatisticsInternetServerUtils.ElementInfo(
            cardId, "2",
            btnType = action_type, url = url ?: ""
        ).apply {
            StatisticsInternetServerUtils.reportElementClick("1", cityCode, this)
        }
    }

    /**
     * Works like onHourlyItemClick but tags both the report and the browser statistics with "5".
     * It skips the operation counter and the log line. On the non-export route it opens the page
     * before reporting the click.
     */
    fun onHourlyItemDetailClick(view: View) {
        val cardId = StatisticsInternetServerUtils.getTraceId("2")
        view.isPressed = false
        val backGroundView = ViewSeamlessUtils.findParentCardView(view)
        val radius = COUIContextUtil.getAttrDimens(view.context, R.attr.couiRoundCornerL)
        ViewSeamlessUtils.setSeamlessParams(backGroundView, radius)
        if (AppFeature.isExpVersion) {
            val weatherModuleIntentApi = LocalUtils.getExpTempUrl(hourlyAdLink)
            hourlyReportElementClick(cardId, weatherModuleIntentApi, "5")
            BrowserCommonUtils.JumpWebStaticsInfo(
                cardId,
                "1",
                "5"
            )
                .apply {
                    BrowserCommonUtils.jumpWebStaticsInfo = this
                }
            LocalUtils.jumpToHourByHourBrowser(hourlyAdLink, hourlyIndex, view.context)
        } else {
            val weatherAdLink = "$hourlyAdLink&timePosition=$time"
            LocalUtils.jumpToHourByHourBrowserForDomestic(
                view.context,
                weatherAdLink
            )
            hourlyReportElementClick(cardId, weatherAdLink, "5")
        }
    }

    /**
     * Items of another type never match. time, hourlyIndex, icon, alphas, timezone, cityCode and
     * timeColor are not compared, so a change only in those fields does not count as new content.
     * textColor is compared by its current value, and two null holders count as equal.
     */
    override fun areContentsTheSame(item: BindingItem): Boolean {
        if (item !is HourlyChildWeatherItem) {
            return false
        }
        val flag = weatherType == item.weatherType
                && weatherTime == item.weatherTime
                && weatherTemp == item.weatherTemp
                && period == item.period
                && weatherPhenomena == item.weatherPhenomena
                && textColor?.get() == item.textColor?.get()
                && cityId == item.cityId
                && column == item.column
                && hourlyAdLink == item.hourlyAdLink
                && showPrecipitationProbability == item.showPrecipitationProbability
                && precipitationProbability == item.precipitationProbability
        DebugLog.d("HourlyWeatherItem", "flag $flag cityId $cityId weatherTime $weatherTime time: $time")
        return flag
    }

    /**
     * Branches on the binding class. Any other binding type receives no adjustments here.
     */
    override fun onBindViewHolder(binding: ViewDataBinding, position: Int) {
        if (binding is ItemTime24Binding) {
            val resources = binding.root.context.resources
            setViewParams(binding, resources)
            // Called after setViewParams has set the rainfall text size, so that this size is not
            // overwritten by the fixed one.
            ColorTextUtils.setSuitableFontSize(binding.textViewRainfall, 2)
        } else if (binding is ItemTime24DetailBinding) {
            // Reads the shared ResourcesUtils resources rather than the binding's own context.
            binding.tvDetail.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                ResourcesUtils.resources.getDimension(R.dimen.dimen_12_sp)
            )
            val isMyLanguage = WeatherCardLocalUtils.currentLanguageIsMy()
            if (isMyLanguage) {
                binding.tvDetail.includeFontPadding = true
            }
            ColorTextUtils.setSuitableFontSize(binding.tvDetail, 2)
            // The delegate is replaced on every bind, so each recycled view holds only one.
            ViewCompat.setAccessibilityDelegate(
                binding.linPicture,
                object : AccessibilityDelegateCompat() {
                    override fun onInitializeAccessibilityNodeInfo(
                        host: View,
                        info: AccessibilityNodeInfoCompat
                    ) {
                        super.onInitializeAccessibilityNodeInfo(host, info)
                        // Announce the detail entry as a button
                        info.className = Button::class.java.name
                    }
                }
            )
        }
    }

    /**
     * Acts only when the period actually changes, so repeating the same value leaves the icon and
     * colours untouched. The icon is looked up by weatherType in one of the two dark tables,
     * chosen by isOOS.
     */
    override fun changePeriod(period: Int) {
        if (this.period != period) {
            this.period = period
            this.weatherIconResId = if (WeatherCardUtils.isOOS()) {
                WeatherLocalResUtils.ICON_FOR_HOURS_WEATHER_DARK_OOS[weatherType]
            } else
                WeatherLocalResUtils.ICON_FOR_HOURS_WEATHER_DARK[weatherType]
            // Updates the existing observable in place, so views bound to it refresh without
            // rebinding. If textColor is null, nothing is set.
            this.textColor?.apply {
                this.set(
                    ThemeColor.getTodayWeatherColor(
                        this@HourlyChildWeatherItem.period
                    )
                )
            }
            // timeColor now refers to the same ObservableInt as textColor, so later colour changes
            // reach both. It becomes null if textColor is null.
            timeColor = textColor
        }
    }

    /**
     * isMiniAppItem is checked first, so when both flags are true the mini layout wins.
     */
    override fun getLayoutResourceId(): Int {
        return when {
            isMiniAppItem -> R.layout.mini_item_time_24
            isTimeDetailItem -> R.layout.item_time_24_detail
            else -> R.layout.item_time_24
        }
    }
}
