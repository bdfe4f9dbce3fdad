/*
 * Adapter for the child rows of a card (hourly, future-day and life-group rows), where each
 * BindingItem supplies its own layout id, which serves as the view type and is inflated through
 * data binding. setData diffs the incoming list against the current one with DiffCallback,
 * replaces the contents and dispatches the changes. When a position has no item, getItemViewType
 * and the inflation fallback in onCreateViewHolder pick a layout from childItemType. The
 * isTime24Detail flag, written by getItemViewType, carries the hourly detail-or-plain choice into
 * that fallback. onBindViewHolder sets margins, pressed foreground and card height per item class,
 * then lets the item bind itself.
 */
package com.oplus.weather.main.recycler

import android.annotation.SuppressLint
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.oplus.weather.R
import com.oplus.weather.main.utils.Period
import com.oplus.weather.main.view.itemview.FutureDayWeatherChildItem
import com.oplus.weather.main.view.itemview.HourlyChildWeatherItem
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.ResourcesUtils

class MainChildItemBindingAdapter : RecyclerView.Adapter<BindingItemViewHolder>() {
    private val dataList: MutableList<BindingItem> = mutableListOf()
    private var parent: ViewGroup? = null
    /**
     * Written only by getItemViewType when an hourly slot has no item and read only by the
     * onCreateViewHolder fallback, so it reflects whichever such view-type lookup ran last.
     */
    private var isTime24Detail: Boolean = false

    /**
     * Selects the fallback layouts in getItemViewType and onCreateViewHolder; it should hold one
     * of the companion constants, and any other value falls back to item_future_day.
     */
    var childItemType: Int = 0

    fun setData(data: List<BindingItem>) {
        runCatching {
            // The diff must be calculated before dataList is cleared, because it compares the old
            // contents with the new ones; it is dispatched only after addAll, so the notified
            // adapter reads the new list.
            val calculateDiff = DiffUtil.calculateDiff(DiffCallback(dataList, data))
            dataList.clear()
            dataList.addAll(data)
            calculateDiff.dispatchUpdatesTo(this)
        }.onFailure {
            DebugLog.e(TAG, "setData", it)
        }
    }

    /**
     * Returns the backing list itself, so later setData calls show through a reference obtained
     * earlier.
     */
    val data: List<BindingItem> get() = dataList

    override fun onViewAttachedToWindow(holder: BindingItemViewHolder) {
        // The position is NO_POSITION while updates are pending, and getOrNull also yields null
        // for an index past the end, so in either case no item is notified.
        val itemPosition = holder.bindingAdapterPosition
        if (itemPosition != RecyclerView.NO_POSITION) {
            dataList.getOrNull(itemPosition)?.onViewAttachedToWindow(holder.binding)
        }
    }

    override fun onViewDetachedFromWindow(holder: BindingItemViewHolder) {
        val itemPosition = holder.bindingAdapterPosition
        if (itemPosition != RecyclerView.NO_POSITION) {
            dataList.getOrNull(itemPosition)?.onViewDetachedFromWindow(holder.binding)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingItemViewHolder {
        this.parent = parent
        if (R.layout.item_time_24 == viewType) {
            DebugLog.d(TAG, "item_time_24")
        }
        val binding: ViewDataBinding = try {
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                viewType,
                parent,
                false
            )
        } catch (e: Resources.NotFoundException) { // fall back to the default layout of the child item type
            // Reached when viewType is not an inflatable layout; for hourly rows the choice
            // depends on the isTime24Detail value left by the last getItemViewType fallback.
            DebugLog.e(TAG, "onCreateViewHolder Resources.NotFoundException create normal layout")
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                when (childItemType) {
                    ITEM_TYPE_HOUR_CHILD ->
                        if (isTime24Detail) R.layout.item_time_24_detail else R.layout.item_time_24
                    ITEM_TYPE_HOUR_CHILD_MINI_APP ->
                        R.layout.mini_item_time_24
                    CHILD_ITEM_TYPE_FUTURE_DAY_CHILD ->
                        R.layout.item_future_day
                    CHILD_ITEM_TYPE_FUTURE_DAY_CHILD_MINI_APP ->
                        R.layout.mini_item_future_day
                    CHILD_ITEM_LIFE_GROUP_CHILD ->
                        R.layout.item_life_group_index
                    else -> R.layout.item_future_day
                },
                parent,
                false
            )
        }
        return BindingItemViewHolder(binding)
    }

    override fun getItemCount(): Int {//添加判空逻辑，如果是空则返回0，避免之后代码异常。
        // Only element 0 is tested, so [null, a] reports 0 items while [a, null] reports 2.
        if (dataList.isNotEmpty() && dataList.getOrNull(0) == null) {
            DebugLog.d(
                MainChildItemBindingAdapter::class.java.simpleName,
                "itemCount has error ,because dataList not empty but value is null,return 0."
            )
            return 0
        }
        return dataList.size
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun onBindViewHolder(holder: BindingItemViewHolder, position: Int) {
        // Out-of-range positions give null; then no branch below matches, and only the unchanged
        // layout params are reassigned.
        val bindingItem = dataList.getOrNull(position)
        // Requires the parent to produce MarginLayoutParams; otherwise this cast throws.
        val viewMarginLayoutParams = holder.itemView.layoutParams as ViewGroup.MarginLayoutParams
        val context = holder.itemView.context
        when (bindingItem) {
            is HourlyChildWeatherItem -> {
                if (bindingItem.isMiniAppItem) {//is miniApp
                    // With 3 mini-app items, position 0 gets dimen_12 at the start, position 2
                    // gets dimen_12 at the end, and position 1 gets the padding on both sides; a
                    // single item takes the first branch, so its end gets the padding.
                    if (position == 0) {//first child
                        viewMarginLayoutParams.marginStart = ResourcesUtils.getDimensionPixelOffset(context, R.dimen.dimen_12)
                        viewMarginLayoutParams.marginEnd = ResourcesUtils.getDimensionPixelOffset(context, R.dimen.mini_hourly_item_padding)
                    } else if (position == dataList.size - 1) {//last child
                        viewMarginLayoutParams.marginStart = ResourcesUtils.getDimensionPixelOffset(context, R.dimen.mini_hourly_item_padding)
                        viewMarginLayoutParams.marginEnd = ResourcesUtils.getDimensionPixelOffset(context, R.dimen.dimen_12)
                    } else {//middle child
                        viewMarginLayoutParams.marginStart = ResourcesUtils.getDimensionPixelOffset(context, R.dimen.mini_hourly_item_padding)
                        viewMarginLayoutParams.marginEnd = ResourcesUtils.getDimensionPixelOffset(context, R.dimen.mini_hourly_item_padding)
                    }
                } else {
                    // The period decides between the night and day pressed drawables; non-mini
                    // hourly rows always receive a foreground and symmetric margins.
                    val drawable = if (Period.useNightMode(bindingItem.period)) {
                        ResourcesUtils.getDrawable(R.drawable.pressed_future_day_night)
                    } else {
                        ResourcesUtils.getDrawable(R.drawable.pressed_future_day)
                    }
                    holder.itemView.foreground = drawable

                    val marginStartEnd =
                        ResourcesUtils.getDimensionPixelOffset(context, R.dimen.hourly_item_horizontal_margin)
                    viewMarginLayoutParams.marginStart = marginStartEnd
                    viewMarginLayoutParams.marginEnd = marginStartEnd
                }
            }

            is FutureDayWeatherChildItem -> {
                // The foreground is cleared explicitly because a recycled holder may still carry
                // one from an earlier clickable item.
                if (bindingItem.itemClickable) {
                    val drawable = if (Period.useNightMode(bindingItem.period)) {
                        ResourcesUtils.getDrawable(R.drawable.pressed_future_day_night)
                    } else {
                        ResourcesUtils.getDrawable(R.drawable.pressed_future_day)
                    }
                    holder.itemView.foreground = drawable
                } else {
                    holder.itemView.foreground = null
                }

                val height = if (bindingItem.isMiniAppItem) {
                    ResourcesUtils.getDimensionPixelSize(context, R.dimen.dimen_36)
                } else {
                    ResourcesUtils.getDimensionPixelSize(context, R.dimen.item_future_day_height)
                }
                // The layout must contain card_content; the height goes on that child rather than
                // on the row itself.
                holder.itemView.findViewById<View>(R.id.card_content).apply {
                    val cardLp = this.layoutParams as ViewGroup.MarginLayoutParams
                    cardLp.height = height
                    this.layoutParams = cardLp
                }
            }
        }
        // Reassigning the params applies the margin changes made above; other item classes get
        // their params back unchanged.
        holder.itemView.layoutParams = viewMarginLayoutParams
        if (bindingItem != null) {
            // The item binds its own data first, then the holder records it.
            bindingItem.onBindViewHolder(holder.binding)
            holder.bindData(bindingItem)
        }
    }

    override fun getItemViewType(position: Int): Int {
        val bindingItem = dataList.getOrNull(position)
        if (bindingItem == null) {
            DebugLog.d(
                MainChildItemBindingAdapter::class.java.simpleName,
                "data is null,size ${dataList.size} position = $position"
            )
        }
        // An item's own layout id wins; the childItemType fallback applies only when the position
        // has no item.
        return bindingItem?.getLayoutResourceId() ?: when (childItemType) {
            ITEM_TYPE_HOUR_CHILD ->
                if (position == itemCount - 1) {
                    isTime24Detail = true
                    R.layout.item_time_24_detail
                } else {
                    isTime24Detail = false
                    R.layout.item_time_24
                }

            ITEM_TYPE_HOUR_CHILD_MINI_APP ->
                R.layout.mini_item_time_24

            CHILD_ITEM_TYPE_FUTURE_DAY_CHILD ->
                R.layout.item_future_day

            CHILD_ITEM_TYPE_FUTURE_DAY_CHILD_MINI_APP ->
                R.layout.mini_item_future_day

            CHILD_ITEM_LIFE_GROUP_CHILD -> R.layout.item_life_group_index

            else -> R.layout.item_future_day
        }
    }

    /**
     * The integer values are the ones childItemType is compared against; they are not layout ids.
     */
    companion object {
        const val TAG = "MainChildItemBindingAdapter"
        const val CHILD_ITEM_TYPE_FUTURE_DAY_CHILD = 2
        const val CHILD_ITEM_TYPE_FUTURE_DAY_CHILD_MINI_APP = 3
        const val CHILD_ITEM_LIFE_GROUP_CHILD = 4
        const val ITEM_TYPE_HOUR_CHILD = 0
        const val ITEM_TYPE_HOUR_CHILD_MINI_APP = 1
    }
}
