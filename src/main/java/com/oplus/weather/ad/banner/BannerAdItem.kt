/*
 * Recycler item that shows a full-width banner ad slot in the weather list. On bind it tags its
 * container with a MAX ad unit id chosen from the adapter position and with the city key, then
 * hands the container to the per-city BannerAdPresenter, which does the loading. Color options
 * come from the WeatherWrapper and follow period changes through onPeriodChanged, and spacing adds
 * only side margins.
 */
package com.oplus.weather.ad.banner

import android.content.Context
import android.graphics.Rect
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import com.oplus.weather.R
import com.oplus.weather.WeatherApplication
import com.oplus.weather.databinding.BannerAdItemBinding
import com.oplus.weather.main.model.WeatherWrapper
import com.oplus.weather.main.recycler.IDynamicColorOptions
import com.oplus.weather.main.recycler.ItemSpacing
import com.oplus.weather.main.recycler.PeriodBindingItem
import com.oplus.weather.utils.ResourcesUtils

class BannerAdItem(ww: WeatherWrapper) : PeriodBindingItem(ww.period), ItemSpacing, IDynamicColorOptions {

    /**
     * An absent location key becomes an empty string, so the presenter lookup always gets a
     * non-null key.
     */
    private val cityCode = ww.locationKey ?: ""
    private val cityName = ww.weatherInfoModel.mCityName
    private val options = IDynamicColorOptions.createColorOptions(ww)
    private val ww = ww

    /**
     * Twice the standard item space, read once from the application context when the item is
     * built; an item space of 8px gives 16px.
     */
    val marginBottom = ResourcesUtils.getDimensionPixelSize(
        WeatherApplication.getAppContext(),
        R.dimen.weather_item_space
    ) * 2

    override fun setItemSpacing(
        context: Context?,
        outRect: Rect,
        spanIndex: Int,
        isSplitScreen: Boolean,
        maxSpanSize: Int,
    ) {
        val space = ResourcesUtils.getDimensionPixelSize(context, R.dimen.weather_item_space)
        // Left and right get the item space and top is zeroed; bottom keeps whatever value the
        // caller already set.
        outRect.apply {
            top = 0
            left = space
            right = space
        }
    }

    override fun getColorOptions(): IDynamicColorOptions.ColorOptions = options

    override fun onPeriodChanged(period: Int) {
        options.period = period
    }

    override fun onBindViewHolder(binding: ViewDataBinding, position: Int) {
        if (binding is BannerAdItemBinding) {
            // Adapter position 4 gets the first MAX ad unit id and every other position gets the
            // second; MaxNativeAdMgr later reads this tag back as the unit id.
            val pos = if (position == FIRST_AD_POS) BannerAdSdkConstants.MAX_POS_ID_FIRST else BannerAdSdkConstants.MAX_POS_ID_SECOND
            binding.bannerAdItemContainer.tag = pos
            with(binding.bannerAdItemContainer) {
                onBindAdData(this)
            }
        }
    }

    private fun onBindAdData(containerView: ViewGroup) {
        // Tagged with the raw locationKey, which may be null, unlike cityCode.
        containerView.setTag(R.id.banner_ad_city_code, ww.locationKey)
        BannerAdPresenter.getOrCreatePresenter(cityCode, cityName).onBindAdData(containerView, options.period)
    }

    /**
     * Always spans all columns, so the ad takes a full row.
     */
    override fun getItemSpanSize(max: Int): Int {
        return max
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.banner_ad_item
    }

    companion object {
        private const val FIRST_AD_POS = 4
    }
}
