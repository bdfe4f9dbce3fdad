/*
 * Drives the main weather list, where each BindingItem's layout resource id is both its view type
 * and the layout that gets inflated for it. setData diffs the new list against the old one and
 * then swaps it in, and binding later reads rows from that list. A shared hasLifeItem flag is
 * cleared on each setData and set again once a life-index row is created or bound. Items
 * implementing WeatherDataHasLife receive the flag's value at the moment they are bound. destroy
 * closes popups owned by tag rows.
 */
package com.oplus.weather.main.recycler

import android.annotation.SuppressLint
import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.oplus.weather.databinding.ItemCctvWeatherForecastBinding
import com.oplus.weather.databinding.ItemHourlyWeatherBinding
import com.oplus.weather.databinding.ItemLifeIndexBinding
import com.oplus.weather.databinding.ItemQuestionnaireBinding
import com.oplus.weather.databinding.ItemSunviewBinding
import com.oplus.weather.databinding.ItemTodayWeatherBinding
import com.oplus.weather.main.view.itemview.CctvWeatherForecastItem
import com.oplus.weather.main.view.itemview.HourlyWeatherItem
import com.oplus.weather.main.view.itemview.QuestionnaireItem
import com.oplus.weather.main.view.itemview.SunViewItem
import com.oplus.weather.main.view.itemview.WeatherTagItem
import com.oplus.weather.utils.DisplayUtils

class SideBindingAdapter : RecyclerView.Adapter<BindingItemViewHolder>() {
    companion object {
        private const val CURRENT_TEMPERATURE_TEXT_SIZE_NORMAL = 100f
        private const val CURRENT_TEMPERATURE_TEXT_SIZE_TABLET = 120f
    }

    /**
     * Replaced as a whole by setData and never edited in place; getData hands back this same
     * reference.
     */
    private var dataList: List<BindingItem> = ArrayList()

    /**
     * Because it is only read at bind time, a WeatherDataHasLife row bound before any life-index
     * row since the last setData receives false.
     */
    var hasLifeItem = true

    /**
     * Passed on to questionnaire rows when they are bound.
     */
    var fragmentIndex: Int = -1

    /**
     * Call with the host activity when the list is torn down, so that tag rows can dismiss their
     * panel and rainfall map.
     */
    fun destroy(activity: FragmentActivity) {
        dataList.forEach {
            if (it is WeatherTagItem) {
                it.panel?.dismiss()
                it.dismissRainfallMap(activity)
            }
        }
    }

    override fun getItemCount(): Int {
        // A null first entry empties the whole list, so [null, a] gives a count of 0 and not 2.
        return if (dataList.isNotEmpty() && dataList.getOrNull(0) == null) {
            0
        } else {
            dataList.size
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(dates: List<BindingItem>, fragmentIndex: Int = -1) {
        this.fragmentIndex = fragmentIndex
        // Cleared before the diff is dispatched, so the life-index rows bound afterwards are what
        // turn it back on.
        hasLifeItem = false
        val diff = DiffCallback(dataList, dates)
        val diffResult = DiffUtil.calculateDiff(diff)
        // The diff is computed against the old list first, and the new list has to be in place
        // before dispatch because later binds read their positions from dataList.
        dataList = dates
        diffResult.dispatchUpdatesTo(this)
    }

    override fun getItemId(position: Int): Long {
        // Ids follow the position, so they do not stay with an item when rows shift.
        return position.toLong()
    }

    override fun getItemViewType(position: Int): Int {
        // The layout id doubles as the view type and comes back as viewType in onCreateViewHolder.
        return dataList[position].getLayoutResourceId()
    }

    override fun onBindViewHolder(holder: BindingItemViewHolder, position: Int) {
        val item = dataList[position]
        if (holder.binding is ItemCctvWeatherForecastBinding && item is CctvWeatherForecastItem) {
            item.onBindViewHolder(holder.binding)
        }
        if (holder.binding is ItemQuestionnaireBinding && item is QuestionnaireItem) {
            item.onBindViewHolder(holder.binding, this.fragmentIndex)
        }
        if (holder.binding is ItemLifeIndexBinding) {
            hasLifeItem = true
        }
        // hasLife is called only when the row's context is an Activity; the second argument is
        // that activity's multi-window state.
        if (item is WeatherDataHasLife) {
            when (holder.itemView.context) {
                is Activity -> {
                    item.hasLife(hasLifeItem, (holder.itemView.context as Activity).isInMultiWindowMode)
                }
            }
        }
        if (holder.binding is ItemSunviewBinding && item is SunViewItem) {
            item.onBindViewHolder(holder.binding)
        }
        // The future-day card binds its own list and chart pager, so it takes the plain bind.
        if (holder.binding is ItemHourlyWeatherBinding && item is HourlyWeatherItem) {
            val adapter = holder.binding.hourlyRecyclerView.adapter
            // Reuses the existing child adapter: it swaps in the new child list and scrolls back
            // to the start instead of rebinding the row. Animations are turned off before this.
            holder.binding.hourlyRecyclerView.itemAnimator = null
            if (adapter is MainChildItemBindingAdapter) {
                adapter.setData(item.childList)
                holder.binding.hourlyRecyclerView.layoutManager?.scrollToPosition(0)
            } else {
                holder.bindData(item)
            }
        } else {
            holder.bindData(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingItemViewHolder {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(parent.context),
            viewType,
            parent,
            false
        )
        if (binding is ItemLifeIndexBinding) {
            hasLifeItem = true
        }
        if(binding is ItemTodayWeatherBinding) {
            // Setting textSize this way uses sp, so tablets get 120 and other devices get 100.
            binding.textViewCurrentHourTemperature.textSize = if (DisplayUtils.isTablet()) CURRENT_TEMPERATURE_TEXT_SIZE_TABLET else CURRENT_TEMPERATURE_TEXT_SIZE_NORMAL
        }
        return BindingItemViewHolder(binding)
    }

    override fun onViewAttachedToWindow(holder: BindingItemViewHolder) {
        super.onViewAttachedToWindow(holder)
        // The position can be NO_POSITION while updates are pending, and getOrNull also drops
        // positions that are stale for the current list.
        val position = holder.adapterPosition
        if (position != RecyclerView.NO_POSITION) {
            val item = dataList.getOrNull(position)
            item?.onViewAttachedToWindow(holder.binding)
        }

    }

    fun getData(): List<BindingItem> {
        return dataList
    }

    /**
     * Entries that are null count as different items; otherwise rows of the same layout count as
     * the same item, and the items themselves decide whether their contents changed.
     */
    class DiffCallback(val old: List<BindingItem>, val new: List<BindingItem>) : DiffUtil.Callback() {
        override fun getOldListSize(): Int {
            return old.size
        }

        override fun getNewListSize(): Int {
            return new.size
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            if (old.getOrNull(oldItemPosition) == null || new.getOrNull(newItemPosition) == null) {
                return false
            }
            return old[oldItemPosition].areContentsTheSame(new[newItemPosition])
        }

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            if (old.getOrNull(oldItemPosition) == null || new.getOrNull(newItemPosition) == null) {
                return false
            }
            return old[oldItemPosition].getLayoutResourceId() == new[newItemPosition].getLayoutResourceId()
        }
    }
}
