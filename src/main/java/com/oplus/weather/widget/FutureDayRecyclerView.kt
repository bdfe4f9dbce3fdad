/*
 * Shows the list of future-day items through a MainChildItemBindingAdapter. Before each new list
 * is handed over, the adapter's current list may be emptied in place. This happens when the item
 * count differs, or when the first item's cityId differs. That way the adapter never compares rows
 * from a different city or a list of a different length.
 */
package com.oplus.weather.widget

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import com.oplus.weather.main.recycler.BindingItem
import com.oplus.weather.main.recycler.ForbidScrollLinearLayoutManager
import com.oplus.weather.main.recycler.MainChildItemBindingAdapter
import com.oplus.weather.main.view.WeatherMainActivity
import com.oplus.weather.main.view.itemview.FutureDayWeatherChildItem
import com.oplus.weather.utils.DebugLog

class FutureDayRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : RecyclerView(context, attrs) {
    init {
        itemAnimator = null
        layoutManager = ForbidScrollLinearLayoutManager(context)
        adapter = MainChildItemBindingAdapter().apply {
            // The child item type is 2 inside the main activity and 3 in any other host.
            childItemType = if (context is WeatherMainActivity) 2 else 3
        }
    }

    fun setData(dates: List<BindingItem>) {
        val mainItemAdapter = adapter as? MainChildItemBindingAdapter
        //旧数据与新数据不一致时先清空旧数据
        clearAdpterData(dates, mainItemAdapter)
        mainItemAdapter?.setData(dates)
    }

    /**
     * Examples: 7 old items and 5 new items empties the list. 7 and 7 for the same city keeps it.
     * 7 and 7 with a different first cityId empties it. Either clear only happens when the
     * adapter's data is a MutableList.
     */
    private fun clearAdpterData(datas: List<BindingItem>, adapter: MainChildItemBindingAdapter?) {
        val oldListData = adapter?.data
        val oldSize = oldListData?.size ?: 0
        val newSize = datas.size
        //避免clear内容误判, 先判断数组元素个数是否相同
        if (!(adapter != null && oldListData != null && oldSize == newSize)) {
            (adapter?.data as? MutableList<*>)?.run {
                if (size > 0) {
                    DebugLog.d(TAG, "setData, oldSize != newSize, clear oldListData  oldCityId=${(this[0] as FutureDayWeatherChildItem).cityId}")
                    clear()
                }
            }
        }
        // After a size-mismatch clear, the list is empty, so this city check finds no first item
        // and does nothing.
        adapter?.data?.getOrNull(0)?.run {
            if (this is FutureDayWeatherChildItem) {
                val oldCityId = this.cityId
                // Returns without comparing when the new list is empty or its first item is not a
                // future-day item.
                val newCityId = (datas.getOrNull(0) as? FutureDayWeatherChildItem)?.cityId ?: return
                if (oldCityId != newCityId) {
                    ((adapter?.data) as? MutableList<*>)?.clear()
                    DebugLog.d(TAG, "setData, oldCityId != newCityId, clear oldListData oldCityId=$oldCityId  newCityId =$newCityId")
                }
            }
        }
    }


    companion object {
        private const val TAG = "FutureDayRecyclerView"
    }
}
