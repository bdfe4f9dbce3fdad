/*
 * Builds the air quality card for one city: the code that makes the item fills its public fields,
 * and the list then uses areContentsTheSameWithoutPeriod to decide whether the card needs a
 * rebind. onBindViewHolder writes only the AQI bias to the progress view. The click methods take
 * the clicked view and use its context, either for the panel's Activity or for the browser launch.
 * A period change only updates the shared color options and never counts as a content change.
 */
package com.oplus.weather.main.view.itemview

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.databinding.ViewDataBinding
import com.oplus.weather.R
import com.oplus.weather.databinding.ItemAirQualityBinding
import com.oplus.weather.ktx.httpLink
import com.oplus.weather.main.model.WeatherWrapper
import com.oplus.weather.main.panels.AirQualityPanel
import com.oplus.weather.main.recycler.BindingItem
import com.oplus.weather.main.recycler.IDynamicColorOptions
import com.oplus.weather.main.recycler.ItemSpacing
import com.oplus.weather.main.recycler.PeriodBindingItem
import com.oplus.weather.main.view.miniapp.StatisticsMiniAppContinueUtils
import com.oplus.weather.main.viewmodel.AirDetailPanelVM
import com.oplus.weather.plugin.feature.AppFeature
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LocalUtils
import com.oplus.weather.utils.ResourcesUtils

/**
 * Air quality card: AQI, level and description of one city. A click opens the air quality panel,
 * or the air quality page of the data provider in the exp version.
 */
class AirQualityItem(val cityId: Int) : PeriodBindingItem(0), ItemSpacing, IDynamicColorOptions {

    companion object {
        const val TAG = "AirQualityItem"
    }

    /**
     * Handed to AirDetailPanelVM when the panel opens; it may still be null at that point.
     */
    var wrapper: WeatherWrapper? = null
    var airAqi: String? = null
    var airLevel: String? = null
    var airQualityDescription: String? = null
    /**
     * Only onBindViewHolder reads this value. It is not part of the content comparison, so a
     * change in bias alone does not mark the card as changed.
     */
    var airAqiBias: Float = 0f
    /**
     * Opened only if it is non-null and passes httpLink(); otherwise the click just logs and
     * returns.
     */
    var airQualityAdLink: String? = null
    var cityCode: String = ""
    /**
     * onPeriodChanged mutates this object in place rather than replacing it.
     */
    var options: IDynamicColorOptions.ColorOptions = IDynamicColorOptions.getDefaultOptions()

    /**
     * The exp flag is checked on every call, so both builds share this one item class.
     */
    override fun getLayoutResourceId(): Int =
        if (AppFeature.isExpVersion) R.layout.item_exp_air_quality else R.layout.item_air_quality

    override fun getColorOptions(): IDynamicColorOptions.ColorOptions = options

    override fun onPeriodChanged(newPeriod: Int) {
        options.period = newPeriod
    }

    /**
     * There is no top gap, one space on each side and two spaces below; with an 8 px dimension
     * this gives left 8, right 8 and bottom 16.
     */
    override fun setItemSpacing(context: Context?, outRect: Rect, spanIndex: Int, isSplitScreen: Boolean, maxSpanSize: Int) {
        val space = ResourcesUtils.getDimensionPixelSize(context, R.dimen.weather_item_space)
        outRect.top = 0
        outRect.left = space
        outRect.right = space
        outRect.bottom = 2 * space
    }

    /**
     * The period is left out on purpose. Only the city, AQI, level and description are compared;
     * wrapper, bias, link and cityCode are not.
     */
    override fun areContentsTheSameWithoutPeriod(newItem: BindingItem): Boolean =
        newItem is AirQualityItem && newItem.cityId == cityId && newItem.airAqi == airAqi &&
            newItem.airLevel == airLevel && newItem.airQualityDescription == airQualityDescription

    /**
     * Any other binding type is ignored, including the exp layout if it binds to a different
     * class.
     */
    override fun onBindViewHolder(binding: ViewDataBinding, position: Int) {
        (binding as? ItemAirQualityBinding)?.airQualityView?.setProgressValue(airAqiBias)
    }

    fun onAirQualityClick(view: View) {
        // The operation is counted before the branch, so the browser path counts it as well.
        StatisticsMiniAppContinueUtils.updateUserOperateCount()
        if (AppFeature.isExpVersion) {
            onAirArrowClick(view)
            return
        }
        // The panel needs an Activity; if the view's context is not one, the click ends here
        // without showing anything.
        val activity = view.context as? Activity ?: return
        DebugLog.d(TAG, "onAirQualityClick show air quality panel, cityId:$cityId")
        // The panel's view model gets the card's current period so that it opens in the same
        // period as the card.
        AirQualityPanel(activity, AirDetailPanelVM(wrapper).apply { period = this@AirQualityItem.period }).show()
    }

    fun onAirArrowClick(view: View) {
        val link = airQualityAdLink
        if (link == null || !link.httpLink()) {
            DebugLog.d(TAG, "onAirArrowClick no air quality link")
            return
        }
        LocalUtils.startBrowserForAd(false, view.context, link, cityCode, false)
    }
}
