/*
 * Feeds a RecyclerView pager with warning notices, reporting one more item than it stores so that
 * the last position repeats the first notice for looping. setData replaces the whole list and
 * refreshes every view. onBindViewHolder maps the extra position back to index 0. It also
 * remembers the warning text view of the most recently bound holder, which getTextView returns.
 */
package com.oplus.weather.main.view.miniapp

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.oplus.weather.R
import com.oplus.weather.adloop.data.NoticeChildItem
import com.oplus.weather.databinding.ItemMiniAppWarnBinding
import com.oplus.weather.main.recycler.BindingItemViewHolder
import com.oplus.weather.utils.DebugLog

/**
 * Adapter Class for the WarnsView.
 *
 * One extra item is reported so that the last position shows the first entry again, for looping.
 */
class MiniAppWarnsViewPagerLoopAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val TAG = "MiniAppWarnsViewPagerLoopAdapter"
    }

    private val dataList: MutableList<NoticeChildItem> = mutableListOf()

    private var content: TextView? = null

    fun setData(datas: List<NoticeChildItem>) {
        dataList.clear()
        dataList.addAll(datas)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The viewType is used directly as a layout resource id; if no such layout exists, the
        // warn item layout is inflated instead.
        try {
            DataBindingUtil.inflate<ViewDataBinding>(
                LayoutInflater.from(parent.context),
                viewType,
                parent,
                false
            )
        } catch (e: Resources.NotFoundException) {
            DataBindingUtil.inflate<ViewDataBinding>(
                LayoutInflater.from(parent.context),
                R.layout.item_mini_app_warn,
                parent,
                false
            )
        }.apply {
            return BindingItemViewHolder(this)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        DebugLog.d(TAG, "dataList size : ${dataList.size}")
        // For example, with three notices itemCount is 4, so position 3 binds notice 0 again.
        val data: NoticeChildItem? = if (position == itemCount - 1) {
            dataList.getOrNull(0)
        } else {
            dataList.getOrNull(position)
        }

        if (data != null && holder is BindingItemViewHolder) {
            // Each bind overwrites content, so it is null whenever the latest bound binding is not
            // an ItemMiniAppWarnBinding.
            content = (holder.binding as? ItemMiniAppWarnBinding)?.weatherWarnText
            holder.bindData(data)
            DebugLog.d(
                TAG,
                "position = $position itemCount =$itemCount data =" +
                        "$data"
            )
        }
    }

    override fun getItemCount() =
        if (dataList.isNotEmpty() && (dataList.getOrNull(0) == null)) {
            DebugLog.d(
                TAG,
                "itemCount has error ,because dataList not empty but value is null,return 0."
            )
            0
        } else {
            dataList.size + 1
        }

    override fun getItemId(position: Int): Long {
        // Ids equal positions, so the looped last page and the first page get different ids.
        return position.toLong()
    }

    fun getData() = dataList

    fun getTextView(): TextView? {
        return content
    }
}
