/*
 * Binds the feed ad card into a city's weather list. On construction it takes the city code (empty
 * when locationKey is null) and the city name, gets a presenter from
 * OPPOFeedAdPresenter.getOrCreatePresenter with them, and builds color options from the wrapper.
 * On bind it tags the root with the location key and hands the root and the current period to the
 * presenter. It then gives the same presenter to the FeedbackCardView container, which uses it for
 * text-color refreshes. Day and night changes only update the period in the color options.
 */
package com.oplus.weather.ad.internal.view

import android.content.Context
import android.graphics.Rect
import android.view.ViewGroup
import androidx.annotation.DimenRes
import androidx.annotation.Keep
import androidx.databinding.ViewDataBinding
import com.oplus.weather.R
import com.oplus.weather.WeatherApplication
import com.oplus.weather.ad.internal.presenter.OPPOFeedAdPresenter
import com.oplus.weather.databinding.ItemAdFeedOppoBinding
import com.oplus.weather.main.model.WeatherWrapper
import com.oplus.weather.main.recycler.IDynamicColorOptions
import com.oplus.weather.main.recycler.IDynamicColorOptions.ColorOptions
import com.oplus.weather.main.recycler.ItemSpacing
import com.oplus.weather.main.recycler.PeriodBindingItem
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.ResourcesUtils

@Keep
class OPPOFeedAdItem(private val ww: WeatherWrapper) : PeriodBindingItem(ww.period), ItemSpacing, IDynamicColorOptions {
    /**
     * A null locationKey becomes an empty string, so the presenter lookup always gets a non-null
     * code.
     */
    private val cityCode = if (ww.locationKey == null) "" else ww.locationKey!!
    private val cityName = ww.weatherInfoModel.mCityName
    private val feedAdPresenter: OPPOFeedAdPresenter = OPPOFeedAdPresenter.getOrCreatePresenter(cityCode, cityName)
    private val optionsDomestic: ColorOptions = IDynamicColorOptions.createColorOptions(ww)

    /**
     * This is twice the item spacing; for example, an 8px space gives 16.
     */
    val marginBottom: Int =
        ResourcesUtils.getDimensionPixelSize(WeatherApplication.getAppContext(), R.dimen.weather_item_space) * 2

    init {
        "${cityName},${cityCode},createFeedAdItem".log()
    }

    /**
     * Returning max makes the card take the whole row.
     */
    override fun getItemSpanSize(max: Int): Int {
        return max
    }

    override fun setItemSpacing(
        context: Context?,
        outRect: Rect,
        spanIndex: Int,
        isSplitScreen: Boolean,
        maxSpanSize: Int
    ) {
        // Only the top, left and right values are set, so the bottom keeps whatever value the
        // caller passed in.
        val spaceSize = ResourcesUtils.getDimensionPixelSize(context, R.dimen.weather_item_space)
        outRect.top = 0
        outRect.left = spaceSize
        outRect.right = spaceSize
    }

    /**
     * 切换昼夜间主题
     */
    override fun onPeriodChanged(newPeriod: Int) {
        optionsDomestic.period = newPeriod
    }

    /**
     * 分割线高度
     */
    fun dividerHeight(@DimenRes resId: Int): Int {
        return WeatherApplication.getAppContext().resources.getDimensionPixelOffset(resId)
    }

    override fun onBindViewHolder(binding: ViewDataBinding, position: Int) {
        // Bindings of any other type are ignored.
        if (binding is ItemAdFeedOppoBinding) {
            val containerView = binding.root as ViewGroup
            onBindAdData(containerView)

            binding.flAdContainer.onBindData(feedAdPresenter)
        }
    }

    fun onBindAdData(containerView: ViewGroup) {
        // The tag stores the raw locationKey, which can be null, unlike cityCode.
        containerView.setTag(R.id.tag_city_code, ww.locationKey)
        feedAdPresenter.onBindAdData(containerView, period)
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.item_ad_feed_oppo
    }

    override fun getColorOptions(): ColorOptions {
        return optionsDomestic
    }

    /**
     * This extension logs any value's string form, prefixed with the city name and city code.
     */
    fun Any.log() {
        DebugLog.d("OPPOInternalAdManager", "${cityName},${cityCode},${this}")
    }
}
