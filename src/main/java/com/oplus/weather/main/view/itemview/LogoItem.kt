/*
 * A full-width list item that shows a logo from a resource or a URL held in LiveData, and opens
 * the ad link in a browser when clicked. Binding sets the logo's bottom margin by device type,
 * build and city. Diffing treats two items as having the same content only when both carry the
 * same non-empty URL.
 */
package com.oplus.weather.main.view.itemview

import android.content.Context
import android.view.View

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.MutableLiveData

import com.oplus.weather.R
import com.oplus.weather.bindingAdapter.ViewAdapter
import com.oplus.weather.databinding.FragmentCityLogoBinding
import com.oplus.weather.main.recycler.BindingItem
import com.oplus.weather.main.recycler.PeriodBindingItem
import com.oplus.weather.main.view.miniapp.StatisticsMiniAppContinueUtils
import com.oplus.weather.plugin.feature.AppFeature
import com.oplus.weather.utils.AppFeatureUtils
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LocalUtils
import com.oplus.weather.utils.ResourcesUtils

class LogoItem(logoUrl: String, adLink: String?, res: Int, period: Int,
               var isCnCity: Boolean = false)
    : PeriodBindingItem(period) {
    companion object {
        const val TAG = "LogoItem"
    }

    var iconRes: MutableLiveData<Int> = MutableLiveData(res)
    var iconUrl: MutableLiveData<String> = MutableLiveData(logoUrl)

    /**
     * A null link is stored as empty, which onLogoClick treats as having no target.
     */
    private var link: String = adLink ?: ""

    fun onLogoClick(view: View) {
        // The operation count is updated before the link check, so clicks without a link still
        // count.
        StatisticsMiniAppContinueUtils.updateUserOperateCount()
        if (link.isEmpty()) {
            DebugLog.e(TAG, "onLogoClick link is empty return.")
            return
        }
        LocalUtils.startBrowserForAd(true, view.context, link, "event_weather_ad_source", false, false)
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.fragment_city_logo
    }

    /**
     * Always takes the full span it is given.
     */
    override fun getItemSpanSize(max: Int): Int {
        return max
    }

    override fun onBindViewHolder(binding: ViewDataBinding, position: Int) {
        if (binding is FragmentCityLogoBinding) {
            val context: Context? = binding.logo?.context
            val value: Int
            // The larger bottom margin applies only on tablets, when AppFeature.isExpVersion is
            // false, for cities where isCnCity is false; every other case uses dimen_20.
            if (AppFeatureUtils.isTabletDevice() && !AppFeature.isExpVersion && !isCnCity) {
                value = ResourcesUtils.getDimensionPixelSize(context, R.dimen.dimen_265)
            } else {
                value = ResourcesUtils.getDimensionPixelSize(context, R.dimen.dimen_20)
            }
            ViewAdapter.setLayoutMarginBottom(binding.logo, value)
        }
    }

    /**
     * A null or empty URL never matches, so items without a URL always report changed content.
     */
    override fun areContentsTheSameWithoutPeriod(newItem: BindingItem): Boolean {
        return iconUrl.value.isNullOrEmpty().not() &&
                newItem is LogoItem && (iconUrl.value == newItem.iconUrl.value)
    }

}
