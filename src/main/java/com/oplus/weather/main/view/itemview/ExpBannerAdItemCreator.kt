/*
 * Creates the feed ad item for the wrapper, but returns null inside the preview activity or when
 * sale mode is on, so no ad is shown there.
 */
package com.oplus.weather.main.view.itemview

import android.content.Context
import androidx.annotation.Keep
import com.oplus.weather.banner.BannerAdApiUtils
import com.oplus.weather.main.model.WeatherWrapper
import com.oplus.weather.main.recycler.BindingItem
import com.oplus.weather.main.recycler.BindingItemCreator
import com.oplus.weather.main.view.WeatherPreviewActivity
import com.oplus.weather.utils.AppFeatureUtils

/**
 * Keeps this class through code shrinking.
 */
@Keep
class ExpBannerAdItemCreator : BindingItemCreator<BindingItem> {
	override fun create(
		context: Context?,
		ww: WeatherWrapper,
		vararg params: Any?
	): BindingItem? {
		if (context !is WeatherPreviewActivity && !AppFeatureUtils.isSaleMode()) {
			return BannerAdApiUtils.createFeedAdItem(ww)
		}
		return null
	}
}
