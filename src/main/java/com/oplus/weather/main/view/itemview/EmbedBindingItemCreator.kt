/*
 * Builds the embedded item for a weather wrapper and reuses one instance per city id. The embed
 * span size is read first. If it is zero, no item is created and null is returned. Otherwise a
 * cached item has its row, column and period refreshed, while a new item is constructed with the
 * period, given a row and column, and then cached.
 */
package com.oplus.weather.main.view.itemview

import android.content.Context
import android.util.SparseArray
import androidx.annotation.VisibleForTesting
import com.oplus.weather.main.model.WeatherWrapper
import com.oplus.weather.main.recycler.BindingItemCreator
import com.oplus.weather.main.recycler.BindingItemHelper
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.ObjectConstructInjector

class EmbedBindingItemCreator : BindingItemCreator<EmbedBindingItem> {
	companion object {
		const val TAG = "EmbedBindingItemCreator"
	}

	/**
	 * Keyed by city id. Nothing here removes entries, so repeated calls for a city return the same
	 * item and the same childList.
	 */
	@VisibleForTesting
	val embedBindingItemCache = SparseArray<EmbedBindingItem>()

	override fun create(
		context: Context?,
		ww: WeatherWrapper,
		vararg params: Any?
	): EmbedBindingItem? {
		val embedBindingSpanSize = BindingItemHelper.getEmbedSpanSize(context)
		DebugLog.d(TAG, "EmbedBindingItemCreator.create(), embedBindingSpanSize:$embedBindingSpanSize")
		if (embedBindingSpanSize == 0) return null
		val period = ww.period
		val cityId = ww.weatherInfoModel.mCityId
		val embedBindingItem = embedBindingItemCache[cityId]
		if (embedBindingItem != null) {
			BindingItemHelper.setRow(embedBindingItem, context, ww)
			embedBindingItem.column = embedBindingSpanSize
			// A cached item still holds the period it was built with; a new item gets the period
			// through its constructor instead.
			embedBindingItem.changePeriod(period)
		} else {
			val newItem = ObjectConstructInjector.constructEmbedBindingItem(period)
			BindingItemHelper.setRow(newItem, context, ww)
			newItem.column = embedBindingSpanSize
			embedBindingItemCache.put(cityId, newItem)
			return newItem
		}
		return embedBindingItem
	}
}
