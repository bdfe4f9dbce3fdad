/*
 * A full-width placeholder row for a location city that has no data; its settings action leads to
 * the location-permission guide.
 */
package com.oplus.weather.main.view.itemview

import android.view.View
import com.oplus.weather.R
import com.oplus.weather.ktx.singleClickOnListener
import com.oplus.weather.main.recycler.BindingItem
import com.oplus.weather.main.utils.GuideOpenLocationRelatedPermissionExt
import com.oplus.weather.main.view.WeatherMainActivity

class VirtualLocateCityItem : BindingItem {

    var isMiniAppItem = false

    override fun getLayoutResourceId(): Int {
        return R.layout.item_virtual_locate_city
    }

    /**
     * If the host is WeatherMainActivity, its location dialog check is switched off first. The
     * guide call is then handed to singleClickOnListener on the view rather than run directly.
     */
    fun onSettingClicked(view: View) {
        (view.context as? WeatherMainActivity)?.apply {
            this.needCheckShowLocationRelatedDialog = false
        }
        view.singleClickOnListener {
            GuideOpenLocationRelatedPermissionExt.onEmptyLocationDataGuideClicked(view.context,1, isMiniAppItem, false)
        }
    }

    /**
     * Always true, so content comparison never asks for this row to be rebound.
     */
    override fun areContentsTheSame(newItem: BindingItem) = true

    override fun getItemSpanSize(max: Int): Int {
        return max
    }
}
