/*
 * A full-width spacer row whose height is held in MutableLiveData so bound views can observe it.
 * Clicking the row sends "obw_click_extended" with the city id on LiteEventBus.
 */
package com.oplus.weather.main.view.itemview

import android.view.View
import androidx.lifecycle.MutableLiveData
import com.oplus.weather.R
import com.oplus.weather.main.recycler.BindingItem
import com.oplus.weather.utils.LiteEventBus

class TopSpaceItem(spaceHeightParam: Int,cityId:Int) :
    BindingItem {
    var spaceHeight = MutableLiveData(spaceHeightParam)
    override fun getLayoutResourceId(): Int {
        return R.layout.item_top_space
    }
    val allTodayWeatherItemClick =
        { view: View ->
            LiteEventBus.instance.send("obw_click_extended",cityId)
        }
    /**
     * Only the height is compared, so two spacers for different cities with equal height count as
     * the same content.
     */
    override fun areContentsTheSame(newItem: BindingItem): Boolean {
        return when (newItem) {
            is TopSpaceItem -> newItem.spaceHeight.value == spaceHeight.value
            else -> false
        }
    }

    /**
     * Takes every span of the row.
     */
    override fun getItemSpanSize(max: Int): Int {
        return max
    }
}
