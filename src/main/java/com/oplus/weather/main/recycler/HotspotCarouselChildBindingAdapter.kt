/*
 * Feeds a looping carousel by showing the data list with one extra slot at each end. Slot 0 shows
 * the last item, the final slot shows the first item, and slot n shows item n-1. setData replaces
 * the whole list and refreshes every slot. The same position mapping is used both when binding and
 * when a view is attached.
 */
package com.oplus.weather.main.recycler

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.oplus.weather.R
import com.oplus.weather.utils.DebugLog

/**
 * 资讯页item项布局
 */
class HotspotCarouselChildBindingAdapter : RecyclerView.Adapter<BindingItemViewHolder>() {
    private val dataList = mutableListOf<BindingItem>()
    companion object {
        private const val TAG = "HotspotCarouselChildBindingAdapter"
    }
    fun setData(datas: List<BindingItem>) {
        dataList.clear()
        dataList.addAll(datas)
        notifyDataSetChanged()
    }

    val data: MutableList<BindingItem> get() = dataList

    override fun onViewAttachedToWindow(holder: BindingItemViewHolder) {
        super.onViewAttachedToWindow(holder)
        val bindingAdapterPosition = holder.bindingAdapterPosition
        if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
            // With 3 items, itemCount is 5, so slot 0 maps to index 2, slot 4 to index 0, and slot
            // 2 to index 1.
            val dataIndex = when (bindingAdapterPosition) {
                0 -> dataList.size - 1
                itemCount - 1 -> 0
                else -> bindingAdapterPosition - 1
            }
            dataList.getOrNull(dataIndex)?.onViewAttachedToWindow(holder.binding)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingItemViewHolder {
        // viewType is used directly as the layout resource id; if that resource cannot be found,
        // the fallback carousel child layout is inflated instead.
        val inflate = try {
            DataBindingUtil.inflate<ViewDataBinding>(
                LayoutInflater.from(parent.context), viewType, parent, false
            )
        } catch (ignore: Resources.NotFoundException) {
            // 防止资源解释失败导致程序崩溃，使用兜底布局
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.context), R.layout.item_hotspot_carousel_child, parent, false
            )
        }
        return BindingItemViewHolder(inflate)
    }

    override fun onBindViewHolder(holder: BindingItemViewHolder, position: Int) {
        // A position with no matching item is left unbound, so the recycled holder keeps whatever
        // it showed before.
        if (position == 0){
            val lastHotspotData = dataList.getOrNull(dataList.size - 1)
            lastHotspotData?.let {
                holder.bindData(it)
                DebugLog.d(TAG,"position = 0" + " itemCount =" + itemCount + " data =" + it )
            }
        } else if ( position == itemCount - 1) {
            val data = dataList.getOrNull(0)
            data?.let {
                holder.bindData(it)
                DebugLog.d(TAG,"position =" + (itemCount - 1) + " itemCount =" + itemCount + " data =" + it )
            }
        } else {
            val data = dataList.getOrNull(position -1)
            data?.let {
                holder.bindData(it)
                DebugLog.d(TAG,"position =" + (position - 1) + " itemCount =" + itemCount + " data =" + it )
            }
        }
    }

    override fun getItemCount(): Int {
        // An empty list gives 0 rather than 2, so the two wrap slots never appear without real
        // items.
        return if (dataList.isNotEmpty() && dataList.getOrNull(0) != null) {
            dataList.size + 2
        } else {
            DebugLog.d(
                TAG, "itemCount has error ," + "because dataList is empty or value is null,return 0."
            )
            0
        }
    }

}
