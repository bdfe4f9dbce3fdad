/*
 * Binds one life-advice index tile for a city into ItemLifeGroupIndexBinding, and handles its
 * layout, list diffing, display reporting and click navigation. onBindViewHolder sets the font
 * size and vertical padding. areContentsTheSameWithoutPeriod decides whether the list must rebind
 * the tile, and onViewAttachedToWindow reports that it was shown. onLifeClicked reports the click
 * and opens the link, choosing the target from env and position. The mutable fields link,
 * lifeClickMore and needUpdateItem carry state between these calls: a tablet click can rewrite
 * link, each click resets lifeClickMore, and each bind clears needUpdateItem.
 */
package com.oplus.weather.main.view.itemview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.annotation.VisibleForTesting
import androidx.databinding.ViewDataBinding
import com.garberex.appcompat.contextutil.COUIContextUtil
import com.oplus.weather.R
import com.oplus.weather.WeatherApplication
import com.oplus.weather.databinding.ItemLifeGroupIndexBinding
import com.oplus.weather.main.recycler.BindingItem
import com.oplus.weather.main.recycler.BindingItemHelper
import com.oplus.weather.main.recycler.IDynamicColorOptions
import com.oplus.weather.main.recycler.ItemSpacing
import com.oplus.weather.main.recycler.PeriodBindingItem
import com.oplus.weather.main.utils.Period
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
import com.oplus.weather.utils.WeatherDataCheckUtils

/**
 * env selects between two families of statistics tags and click targets: 0 takes one branch and
 * any other value takes the other. position picks the click target when env is not 0. dataSource
 * only matters for the place-holder type.
 */
class LifeGroupChildItem(
    val cityId: Int,
    var type: String,
    var name: String? = null,
    var link: String = "",
    var indexDescription: String? = null,
    var icon: String? = null,
    var darkIcon: String? = null,
    period: Int,
    var position: Int = 0,
    var env: Int,
    var sort: Int = 10,
    var cityCode: String = "",
    var dataSource: Int = -1,
) : PeriodBindingItem(period), ItemSpacing{
    companion object {
        const val TAG = "LifeGroupChildItem"
        const val NUM_2 = 2
        const val NUM_3 = 3

        const val LIFE_DRESSING = "dressing"
        const val LIFE_SUN_PROTECTION = "sun_protection"
        const val LIFE_MAKE_UP = "make_up"
        const val LIFE_COLD = "cold"
        const val LIFE_CAR_WASH = "car_wash"
        const val LIFE_SPORT = "sport"
        const val LIFE_TRAFFIC_OR_TIDE = "traffic"
        const val LIFE_FISHING = "fishing"
        const val LIFE_ALLERGY = "allergy"
        const val LIFE_TOURISM = "tourism"
        const val LIFE_PLACE_HOLDER = "place_holder"
        /**
         * Keys are listed in a fixed order. The eighth slot is tourism or the place holder,
         * depending on AppFeature.isExpVersion. LIFE_ALLERGY is not in the array.
         */
        val lifeGroupChildItemArray = arrayOf(
            LIFE_DRESSING,
            LIFE_SUN_PROTECTION,
            LIFE_MAKE_UP,
            LIFE_COLD,
            LIFE_CAR_WASH,
            LIFE_SPORT,
            LIFE_TRAFFIC_OR_TIDE,
            if (AppFeature.isExpVersion) LIFE_TOURISM else LIFE_PLACE_HOLDER,
            LIFE_FISHING
        )
    }

    /**
     * While true, a click is reported with icon type "15", and the position is left empty on the
     * 1/4/6/8 and env 0 paths. It is reset to false at the end of every onLifeClicked call, valid
     * link or not.
     */
    var lifeClickMore = false
    /**
     * A new item with this flag set makes areContentsTheSameWithoutPeriod return false, which
     * forces a rebind. Binding clears the flag again.
     */
    var needUpdateItem = false
    /**
     * Both padding fields take part in diffing and are applied in onBindViewHolder unless a tablet
     * rule overrides them.
     */
    var paddingTop = -1
    var paddingBottom = -1
    /**
     * Its weatherType is compared when diffing, and its period follows onPeriodChanged.
     */
    var options = IDynamicColorOptions.getDefaultOptions()

    // 通用的点击跳转列表
    private val groupClickId = arrayOf(R.id.title, R.id.image_jump_arrow, R.id.topSpace, R.id.card_content)

    @SuppressLint("SuspiciousIndentation")
    override fun onBindViewHolder(binding: ViewDataBinding, position: Int) {
        super.onBindViewHolder(binding, position)
        // Other binding types leave needUpdateItem untouched.
        if (binding !is ItemLifeGroupIndexBinding) return
        needUpdateItem = false

        val context = binding.root.context

        // The target size is 14sp for Chinese and 12sp otherwise. ColorTextUtils receives that
        // size together with 3.
        val fontSizeID = if (LanguageCodeUtils.isChineseLanguage()) R.dimen.dimen_14_sp else R.dimen.dimen_12_sp
        val targetFontSize = context.resources.getDimension(fontSizeID)
        ColorTextUtils.setSuitableFontSize(binding.value, targetFontSize, 3)

        val fontScale = context.resources.configuration.fontScale
        // The overrides go into local copies, so the fields compared in diffing keep their
        // assigned values.
        var paddingTop = this.paddingTop
        var paddingBottom = this.paddingBottom
        // The two rules split on orientation and cannot both apply. For example, a tablet UI with
        // span count 6 in landscape at fontScale 1.4 gets dimen_15 padding, while the same tablet
        // in portrait at fontScale 1.15 gets dimen_10.
        if (DisplayUtils.useTabletUI(context) && BindingItemHelper.getBindingSpanCount(context) == 6 && DisplayUtils.isHorizontalScreen() && fontScale >= 1.35) {
            paddingTop = ResourcesUtils.getDimensionPixelSize(context, R.dimen.dimen_15)
            paddingBottom = ResourcesUtils.getDimensionPixelSize(context, R.dimen.dimen_15)
        }
        if (DisplayUtils.useTabletUI(context) && BindingItemHelper.getBindingSpanCount(context) == 6 && !DisplayUtils.isHorizontalScreen() && fontScale > 1) {
            paddingTop = ResourcesUtils.getDimensionPixelSize(context, R.dimen.dimen_10)
            paddingBottom = ResourcesUtils.getDimensionPixelSize(context, R.dimen.dimen_10)
        }
        binding.clContent.setPadding(binding.clContent.paddingLeft, paddingTop, binding.clContent.paddingRight, paddingBottom)
    }

    override fun getLayoutResourceId() = R.layout.item_life_group_index

    fun useDark(): Boolean {
        return Period.useNightMode(period)
    }


    override fun areContentsTheSameWithoutPeriod(newItem: BindingItem): Boolean {
        // The unchecked cast requires newItem to be a LifeGroupChildItem, otherwise it throws.
        // position, env, sort, cityCode and dataSource are not compared.
        val item = newItem as LifeGroupChildItem
        val flag = (type == item.type &&
                name == item.name &&
                link == item.link &&
                indexDescription == item.indexDescription &&
                icon == item.icon &&
                darkIcon == item.darkIcon &&
                options.weatherType == item.options.weatherType) &&
                cityId == item.cityId &&
                paddingTop == item.paddingTop && paddingBottom == item.paddingBottom &&
                !item.needUpdateItem
        DebugLog.d(TAG, "flag $flag cityId $cityId $name")
        return flag
    }

    private fun lifeClickReport(traceId: String, url: String?, position: String?) {
        // The icon type is derived from the statistics tag, which depends on both type and env.
        val iconType = if (lifeClickMore) "15" else StatisticsInternetServerUtils.getIconType(getStatisticsTagByIndexType(type))
        val elementInfo = StatisticsInternetServerUtils.ElementInfo(traceId, "14", iconType, url = url ?: "", position = position ?: "")
        StatisticsInternetServerUtils.reportElementClick("1", cityCode, elementInfo)
    }


    /**
     * Counts the user operation first, then does nothing but log unless link passes
     * WeatherDataCheckUtils.isLinkValid.
     */
    fun onLifeClicked(v: View) {
        StatisticsMiniAppContinueUtils.updateUserOperateCount()
        if (WeatherDataCheckUtils.isLinkValid(link)) {
            DebugLog.d(TAG, "onLifeClicked(pos:" + position + ", env:" + env
                    + ", link:" + link + ")")
            val traceId = StatisticsInternetServerUtils.getTraceId("14")
            val element = if (v.id in groupClickId) {
                ViewSeamlessUtils.findParentCardView(v)
            } else {
                v
            }
            if (env == 0) {
                // 平板设备追加 isOslo=true 参数
                if (AppFeatureUtils.isTabletDevice()) {
                    // The parameter is added at most once, and the field itself is rewritten, so
                    // later diffs and clicks see the new link. For example, "p" becomes
                    // "p?isOslo=true" and "p?a=1" becomes "p?a=1&isOslo=true".
                    link = if (!link.contains("isOslo=true")) {
                        if (link.contains("?")) {
                            "${link}&isOslo=true"
                        } else {
                            "${link}?isOslo=true"
                        }
                    } else {
                        link
                    }
                }
                lifeClickReport(traceId, link, if (lifeClickMore) "" else position.toString())
                ViewSeamlessUtils.setSeamlessParams(element, COUIContextUtil.getAttrDimens(v.context, R.attr.couiRoundCornerL))
                LocalUtils.startBrowserForAd(true, v.context, link, getStatisticsTagByIndexType(type), true)
            } else {
                StatisticsUtils.onCommon(v.context, "click_life_index")
                BrowserCommonUtils.jumpWebStaticsInfo = BrowserCommonUtils.JumpWebStaticsInfo(traceId, "1", "")
                // With env not 0, positions 1, 4, 6 and 8 open the browser, while 2, 3, 5 and 7
                // open the meteorology page at the todayDetails anchor. Any other position only
                // records the common event and jumpWebStaticsInfo.
                when (position) {
                    1,
                    4,
                    6,
                    8 -> {
                        // The report carries the getExpTempUrl form of the link, but the browser
                        // is given the raw link.
                        lifeClickReport(traceId, LocalUtils.getExpTempUrl(link),  if (lifeClickMore) "" else position.toString())
                        ViewSeamlessUtils.setSeamlessParams(element, COUIContextUtil.getAttrDimens(v.context, R.attr.couiRoundCornerL))
                        LocalUtils.startBrowserForAd(true, v.context,
                            link,
                            getStatisticsTagByIndexType(type), true, false,
                            true,false)
                    }

                    2,
                    3,
                    5,
                    7 -> {
                        val url = LocalUtils.getExpTempUrl(link)
                        StatisticsUtils.setPagePvEvent(LocalUtils.getWeatherDataType(link), getStatisticsTagByIndexType(type), 1, "${url}#todayDetails")
                        // This branch always reports the position, whatever lifeClickMore is.
                        lifeClickReport(traceId, "${url}#todayDetails", position.toString())
                        ViewSeamlessUtils.setSeamlessParams(element, COUIContextUtil.getAttrDimens(v.context, R.attr.couiRoundCornerL))
                        LocalUtils.jumpToWeatherMeteorology(v.context, "${url}#todayDetails", getStatisticsTagByIndexType(type))
                    }
                }
            }
            lifeClickMore = false
        } else {
            lifeClickMore = false
            DebugLog.d("onLifeClicked invalid link:$link")
        }
    }

    @VisibleForTesting
    fun getStatisticsTagByIndexType(type: String): String {
        return when (type) {
            LifeGroupChildItem.LIFE_DRESSING -> {
                if (env == 0) "event_wether_ad_index_04"
                else "click_pollen"
            }

            LifeGroupChildItem.LIFE_SUN_PROTECTION -> "event_wether_ad_index_01"
            LifeGroupChildItem.LIFE_MAKE_UP -> "event_wether_ad_index_06"
            LifeGroupChildItem.LIFE_COLD -> {
                if (env == 0) "event_wether_ad_index_02"
                else "event_wether_ad_index_08"
            }

            LifeGroupChildItem.LIFE_CAR_WASH -> if (env == 0)"event_wether_ad_index_08" else "event_wether_ad_index_03"
            LifeGroupChildItem.LIFE_SPORT -> if (env == 0) "event_wether_ad_index_03" else "event_wether_ad_index_07"
            LifeGroupChildItem.LIFE_TRAFFIC_OR_TIDE -> {
                if (env == 0) {
                    if (isTideItem()) {
                        "event_wether_ad_index_07_01"
                    } else "event_wether_ad_index_07"
                } else "event_wether_ad_index_05"
            }

            LifeGroupChildItem.LIFE_FISHING -> "event_wether_ad_index_fishing"
            LifeGroupChildItem.LIFE_TOURISM -> if (env == 0) "event_wether_ad_index_05" else "click_mosquito"
            // Returns early: dataSource 2 and 3 get their own tags, and anything else yields "",
            // which is then passed on to getIconType.
            LIFE_PLACE_HOLDER -> {
                when (dataSource) {
                    2 -> {
                        return "event_wether_ad_index_allergy"
                    }
                    3 -> {
                        return "event_wether_ad_index_05"
                    }
                    else -> {
                    }
                }
                return ""
            }
            else -> "event_wether_ad_index_01"
        }
    }

    @VisibleForTesting
    fun getStatisticsTypeByIndexType(type: String): String {
        return when (type) {
            LifeGroupChildItem.LIFE_DRESSING -> {
                if (env == 0) "dressing"
                else "pollen"
            }

            LifeGroupChildItem.LIFE_SUN_PROTECTION -> "sun_protection"
            LifeGroupChildItem.LIFE_MAKE_UP -> "make_up"
            LifeGroupChildItem.LIFE_COLD -> {
                if (env == 0) "cold"
                else "mosquito"
            }

            LifeGroupChildItem.LIFE_CAR_WASH -> "car_wash"
            LifeGroupChildItem.LIFE_SPORT -> "sport"
            LifeGroupChildItem.LIFE_TRAFFIC_OR_TIDE -> {
                if (isTideItem()) {
                    "tide"
                } else "traffic"
            }

            LifeGroupChildItem.LIFE_TOURISM -> "tourism"
            LIFE_PLACE_HOLDER -> {
                return when (dataSource) {
                    3 -> "tourism"
                    2 -> "allergy"
                    else -> "life_error"
                }
            }
            else -> "life_error"
        }
    }

    private fun isTideItem(): Boolean {
        // The item counts as tide if name contains the fixed text or the link contains "tide", so
        // a rewritten link can change the result.
        return (name != null && name!!.contains("潮汐")) || link.contains("tide")
    }

    /**
     * Runs on every attach, so a tile that scrolls back into view is reported again.
     */
    override fun onViewAttachedToWindow(binding: ViewDataBinding) {
        StatisticsUtils.reportLifeDisplay(
            if (env == 0) "event_life_advice_display"
            else "event_exp_life_advice_display",
            getStatisticsTypeByIndexType(type)
        )
        reportElementShow(binding)
    }

    private fun reportElementShow(binding: ViewDataBinding) {
        val tag = getStatisticsTagByIndexType(type)

        // Only the first argument differs between the preview screen ("2") and every other host
        // ("1").
        if (binding.root.context is WeatherPreviewActivity) {
            StatisticsInternetServerUtils.reportElementShow(
                "2",
                "14",
                StatisticsInternetServerUtils.getIconType(tag),
                cityCode,
                "${position}"
            )
        } else {
            StatisticsInternetServerUtils.reportElementShow(
                "1",
                "14",
                StatisticsInternetServerUtils.getIconType(tag),
                cityCode,
                "${position}"
            )
        }
    }

    override fun needToFromWindow() = true

    override fun onPeriodChanged(newPeriod: Int) {
        super.onPeriodChanged(newPeriod)
        // Keeps options.period in step with the item period used by useDark.
        options.period = newPeriod
    }

    /**
     * Without a context the app context is used, and if that is also null no spacing is set. The
     * span count is 5 for tablet UI and 3 otherwise, and maxSpanSize is not used.
     */
    override fun setItemSpacing(context: Context?, outRect: Rect, spanIndex: Int, isSplitScreen: Boolean, maxSpanSize: Int) {
        val finalContext = if (context == null) {
            WeatherApplication.getAppContext()
        } else {
            context
        }
        if (finalContext == null) {
            DebugLog.e(TAG, "setItemSpacing finalContext is null skip.")
            return
        }
        val spanCount = if (DisplayUtils.useTabletUI(finalContext)) {
            5
        } else {
            3
        }
        val rtl = LocalUtils.isRtl()
        // On a 3-span phone layout in left-to-right order, span 0 gets only a right gap, span 2
        // only a left gap, and span 1 both. Right-to-left layouts mirror the edge cases.
        if (spanIndex == 0) {
            if (rtl) {
                outRect.left = ResourcesUtils.getDimensionPixelSize(finalContext, R.dimen.dimen_2)
            } else {
                outRect.right = ResourcesUtils.getDimensionPixelSize(finalContext, R.dimen.dimen_2)
            }
        } else if (spanIndex == spanCount - 1) {
            if (rtl) {
                outRect.right = ResourcesUtils.getDimensionPixelSize(finalContext, R.dimen.dimen_2)
            } else {
                outRect.left = ResourcesUtils.getDimensionPixelSize(finalContext, R.dimen.dimen_2)
            }
        } else {
            outRect.right = ResourcesUtils.getDimensionPixelSize(finalContext, R.dimen.dimen_2)
            outRect.left = ResourcesUtils.getDimensionPixelSize(finalContext, R.dimen.dimen_2)
        }
    }
}
