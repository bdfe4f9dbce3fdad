/*
 * Builds the permission guide card for the list. It ignores params, passes the context and weather
 * wrapper to GuideOpenLocationRelatedPermissionExt.createGuideItem, and returns that result, which
 * may be null.
 */
package com.oplus.weather.main.view.itemview

import android.content.Context

import com.oplus.weather.main.model.WeatherWrapper
import com.oplus.weather.main.recycler.BindingItemCreator
import com.oplus.weather.main.utils.GuideOpenLocationRelatedPermissionExt

class GuideOpenLocationRelatedPermissionItemCreator :
    BindingItemCreator<GuideOpenLocationRelatedPermissionItem> {

    override fun create(
        context: Context?,
        ww: WeatherWrapper,
        vararg params: Any?
    ): GuideOpenLocationRelatedPermissionItem? {
        return GuideOpenLocationRelatedPermissionExt.createGuideItem(context, ww)
    }

}
