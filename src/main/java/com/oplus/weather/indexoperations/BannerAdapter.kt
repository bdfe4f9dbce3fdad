/*
 * Backs an endlessly scrolling banner. The adapter reports two more positions than it has items,
 * and maps every adapter position back to a list index through BannerController.getRealPosition.
 * Each item's layout resource id serves as its view type, and onCreateViewHolder inflates that id
 * directly. New data is applied only on the main thread, as a DiffUtil update. Before the update,
 * the slide animation is released, and the new size is published to
 * Constants.operationsCardRealSize.
 */
package com.oplus.weather.indexoperations

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.oplus.weather.main.recycler.BindingItem
import com.oplus.weather.main.recycler.BindingItemViewHolder
import com.oplus.weather.main.recycler.DiffCallback
import com.oplus.weather.main.utils.Constants
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.ThreadUtils

class BannerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Data set backing this adapter.
     */
    private var dataList: List<BindingItem> = ArrayList()

    val data: List<BindingItem>
        get() = dataList

    /**
     * 当前归属城市
     */
    var cityId: Int = -1

    @SuppressLint("NotifyDataSetChanged")
    fun setData(data: List<BindingItem>) {
        DebugLog.d(TAG, "setData cityId: $cityId size: ${data.size}")
        // A call made off the main thread changes nothing and only logs a warning.
        if (ThreadUtils.isMainThread()) {
            BannerSlideHelper.releaseBannerSlideAnim()
            // Both lists are snapshots, so a caller that later edits its list cannot change what
            // the diff compared or what the adapter shows.
            val oldList = ArrayList(this@BannerAdapter.dataList)
            val newList = ArrayList(data)
            val diffResult = DiffUtil.calculateDiff(
                DiffCallback(oldList, newList)
            )
            // The list is swapped before dispatchUpdatesTo, so any binding triggered by the
            // dispatched updates reads the new items.
            this@BannerAdapter.dataList = newList
            Constants.operationsCardRealSize = newList.size
            diffResult.dispatchUpdatesTo(this@BannerAdapter)
        } else DebugLog.w(TAG, "setData  is not main thread")
    }

    @get:JvmName("realCountValue")
    val realCount: Int get() = getRealCount()

    fun getRealCount(): Int {
        // A list whose first element is null is treated as empty. For example, [null, a] counts as
        // 0.
        return if (data.isNotEmpty() && data.getOrNull(0) == null) 0 else data.size
    }

    /**
     * The view type passed in is the layout resource id returned by getItemViewType.
     */
    override fun onCreateViewHolder(parent: ViewGroup, layoutResourceId: Int): BindingItemViewHolder {
        val layoutInflater: LayoutInflater = LayoutInflater.from(parent.context)
        val itemBinding: ViewDataBinding = DataBindingUtil.inflate(layoutInflater, layoutResourceId, parent, false)
        return BindingItemViewHolder(itemBinding)
    }

    override fun getItemViewType(position: Int): Int {
        val realPosition = this@BannerAdapter.getRealPosition(position)
        return this@BannerAdapter.dataList[realPosition].getLayoutResourceId()
    }

    override fun getItemCount(): Int {
        val realCount = getRealCount()
        // For example, 3 items give 5 positions. Empty data stays at 0 so that no padding
        // positions appear.
        return if (realCount == 0) 0 else realCount + INCREASE_COUNT
    }

    fun getRealPosition(position: Int): Int {
        return BannerController.getRealPosition(position, getRealCount())
    }

    fun onBindViewHolder(holder: BindingItemViewHolder, position: Int) {
        val realPosition = getRealPosition(position)
        val item: BindingItem = this@BannerAdapter.dataList[realPosition]
        // The item receives the adapter position, not the mapped list index.
        item.onBindViewHolder(holder.binding, position)
        holder.bindData(item)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates BindingItemViewHolder.
        this.onBindViewHolder(holder as BindingItemViewHolder, position)
    }

    override fun toString(): String {
        return "BannerAdapter[${this.hashCode()}] cityId: $cityId size: ${dataList.size}"
    }

    companion object {
        private const val TAG = "BannerAdapter"
        private const val INCREASE_COUNT = 2
    }
}
