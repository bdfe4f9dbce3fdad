/*
 * Builds the hotspot carousel item for one city from its weather data, or returns null. Null is
 * returned when index operations are shown, when this is not the exp version, or when there is no
 * carousel data. Otherwise the item cached for the city id is reused, or a new one is cached. Its
 * children are then rebuilt from the models that have all fields set and an http link. Row,
 * column, period and colour options are set only when at least one child survives.
 */
package com.oplus.weather.main.view.itemview

import android.content.Context
import android.util.SparseArray
import androidx.annotation.VisibleForTesting
import com.oplus.weather.indexoperations.IndexOperationsManager
import com.oplus.weather.ktx.httpLink
import com.oplus.weather.main.model.WeatherWrapper
import com.oplus.weather.main.recycler.BindingItemCreator
import com.oplus.weather.main.recycler.IDynamicColorOptions
import com.oplus.weather.main.recycler.BindingItemHelper
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.ObjectConstructInjector

class HotspotCarouselItemCreator : BindingItemCreator<HotspotCarouselItem> {

    companion object {
        private const val TAG = "HotspotCarouselItemCreator"
    }

    /**
     * One carousel item per city id. Entries are added but never removed here, so later calls for
     * the same city return the same instance.
     */
    @VisibleForTesting
    val hotspotCarouselDataCache = SparseArray<HotspotCarouselItem>()

    override fun create(
        context: Context?,
        ww: WeatherWrapper,
        vararg params: Any?
    ): HotspotCarouselItem? {
        if (IndexOperationsManager.supportShowIndexOperations(ww)) {
            DebugLog.d(TAG, "HotspotCarouselsItem.create() null, reason is operations")
            return null
        }
        val period = ww.period
        val dataWrapper = ww.weatherInfoModel.mHotspotCarouselModels
        DebugLog.d(TAG, "HotspotCarouselsItem.create(), period:$period, data:$dataWrapper")

        if (!ObjectConstructInjector.isExpVersion() || dataWrapper.isNullOrEmpty()) {
            DebugLog.d(TAG, "only exp version support hotspot carousel while has hotspot data.")
            return null
        }

        // A cached item has its children cleared and its period updated before reuse. A new item
        // is stored at once, so even a call that ends up returning null leaves an entry for the
        // city.
        val dayFormat: HotspotCarouselItem? =
            hotspotCarouselDataCache.get(ww.weatherInfoModel.mCityId)?.also {
                it.childList.clear()
                it.changePeriod(period)
            } ?: HotspotCarouselItem(period).also {
                hotspotCarouselDataCache.put(ww.weatherInfoModel.mCityId, it)
            }
        dayFormat?.setOptions(IDynamicColorOptions.createColorOptions(ww))

        val childItemList: MutableList<HotspotCarouselChildItem> = ArrayList()
        // Example: three models where one has an empty text and one has a non-http link give a
        // list with one child.
        dataWrapper?.forEach carouselForeach@ { item ->
            if (item.mInsightHeadline.isEmpty() || item.mInsightText.isEmpty()
                || item.mHotspotLink.isEmpty()
            ) {
                return@carouselForeach
            }
            if (item.mHotspotLink.httpLink()) {
                childItemList.add(
                    HotspotCarouselChildItem(
                        item.mInsightHeadline,
                        item.mInsightText,
                        item.mHotspotLink,
                        period
                    )
                )
            }
        }

        DebugLog.d(
            TAG,
            "HotspotCarouselItem.create(), childSize:${childItemList.size} hotspotCarouselItem =${dayFormat?.childList?.size}"
        )

        // With no valid children null is returned, and any cached item keeps the empty child list
        // cleared above.
        if (childItemList.size > 0 && dayFormat != null) {
            BindingItemHelper.setRow(dayFormat, context, ww)
            BindingItemHelper.setColumn(dayFormat, context, ww)
            dayFormat.childList.clear()
            dayFormat.childList.addAll(childItemList)
            dayFormat.changePeriod(period)
            dayFormat.setOptions(IDynamicColorOptions.createColorOptions(ww))
            return dayFormat
        } else {
            return null
        }
    }
}
