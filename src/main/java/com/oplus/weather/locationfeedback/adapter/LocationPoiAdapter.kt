/*
 * Lists point-of-interest candidates as single-choice rows, each with a name, an address, a
 * checkbox, a card-style background and a divider. Items are diffed through ListAdapter with
 * SimpleDiffCallback, and the adapter tracks one selected index. setSelectItemIndex refreshes only
 * the previously selected row and the newly selected one. Taps are forwarded with the row's
 * current adapter position, and the caller decides whether to change the selection. The card
 * background and the divider both come from getPositionInGroup, so they follow the same grouping
 * of the current item count.
 */
package com.oplus.weather.locationfeedback.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.COUIRecyclerView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.coloros.maplib.model.OppoPoiInfo
import com.garberex.appcompat.cardlist.COUICardListHelper
import com.garberex.appcompat.checkbox.COUICheckBox
import com.oplus.weather.R
import com.oplus.weather.locationfeedback.utils.SimpleDiffCallback
import com.oplus.weather.utils.ResourcesUtils

class LocationPoiAdapter(val context: Context) :
    ListAdapter<OppoPoiInfo, RecyclerView.ViewHolder>(SimpleDiffCallback()) {

    /**
     * The second argument is the row's current adapter position, as an Int.
     */
    var itemClickListener: ((View, Int) -> Unit)? = null
    /**
     * Starts at 0, so the first row is shown checked until setSelectItemIndex is called.
     */
    private var selectItemIndex = 0
    /**
     * Remembers the previous selection so that only its row has to be rebound when the selection
     * moves.
     */
    private var lastSelectItemIndex = 0

    // 选择地点项的ViewHolder
    inner class LocationFeedBackPoiViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView), COUIRecyclerView.ICOUIDividerDecorationInterface {
        var tvAddressTitle: TextView = itemView.findViewById(R.id.tv_address_title)
        var tvAddressDesc: TextView = itemView.findViewById(R.id.tv_address_desc)
        var cbSelect: COUICheckBox = itemView.findViewById(R.id.cb_select)

        // 默认边距
        private val dividerDefaultHorizontalPadding: Int =
            ResourcesUtils.getDimensionPixelSize(R.dimen.dimen_32)

        //是否绘制分割线
        override fun drawDivider(): Boolean {
            // The last row never draws a divider. Other rows draw one only when the card-list
            // helper places them at group position 1 or 2.
            return if (this@LocationPoiAdapter.itemCount - 1 == this.bindingAdapterPosition) {
                false
            } else {
                val groupPos = getPositionInGroup(this.bindingAdapterPosition)
                groupPos == 1 || groupPos == 2
            }
        }

        // 设置开始边距
        override fun getDividerStartInset(): Int {
            return dividerDefaultHorizontalPadding
        }

        // 设置结束边距
        override fun getDividerEndInset(): Int {
            return dividerDefaultHorizontalPadding
        }
    }

    /**
     * Widens the protected ListAdapter accessor to public and returns null for an out-of-range
     * position instead of throwing, which is why binding reads item?.name.
     */
    public override fun getItem(position: Int): OppoPoiInfo? {
        return if (position >= 0 && position < itemCount) {
            super.getItem(position)
        } else {
            null
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Passing parent with attachToRoot false gives the row the parent's layout params, while
        // RecyclerView attaches the view itself.
        val view = LayoutInflater.from(context).inflate(R.layout.item_location, parent, false)
        return LocationFeedBackPoiViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is LocationFeedBackPoiViewHolder) {
            val item = getItem(position)
            // This tag holds the position at bind time; clicks report the row's current adapter
            // position instead.
            holder.itemView.tag = position
            // 2 为选中状态，0 为未选中状态
            holder.cbSelect.setState(
                if (position == selectItemIndex) 2 else 0
            )
            holder.tvAddressTitle.text = item?.name
            holder.tvAddressDesc.text = item?.address

            // 设置item的背景
            COUICardListHelper.setItemCardBackground(holder.itemView, getPositionInGroup(position))

            // 设置item的点击事件
            holder.itemView.setOnClickListener {
                // NO_POSITION means the holder is no longer tied to an adapter item, for example
                // after its row was removed, so such taps are dropped.
                holder.bindingAdapterPosition.takeIf { p -> p != RecyclerView.NO_POSITION }?.let { pos ->
                    itemClickListener?.invoke(it, pos)
                }
            }
        }
    }

    /**
     * 设置选中的item
     *
     * @param selectItemIndex 选中的item的索引
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setSelectItemIndex(
        selectItemIndex: Int = 0,
    ) {
        // Two Int arguments select the private overload below rather than RecyclerView's payload
        // variant of notifyItemChanged.
        this.selectItemIndex = selectItemIndex

        // 更新选中的item
        notifyItemChanged(selectItemIndex, lastSelectItemIndex)

        // 更新上一次选中的item
        lastSelectItemIndex = selectItemIndex
    }

    /**
     * 更新item
     *
     * @param selectItemIndex 选中的item的索引
     * @param lastSelectItemIndex 上一次选中的item的索引
     */
    private fun notifyItemChanged(
        selectItemIndex: Int,
        lastSelectItemIndex: Int
    ) {
        // 更新选中的item
        this.currentList.forEachIndexed { index, _ ->
            if ((lastSelectItemIndex == index && selectItemIndex != index) || (lastSelectItemIndex != index && selectItemIndex == index)) {
                // Rebinds exactly those rows whose index equals one of the two indexes but not
                // both. Moving from 0 to 3 refreshes rows 0 and 3, reselecting 2 refreshes
                // nothing, and indexes outside currentList are never reached.
                this.notifyItemChanged(index)
            }
        }
    }

    /**
     * 获取计算CardList的背景，根据当前位置和总个数，获取对应的分组
     */
    private fun getPositionInGroup(position: Int): Int {
        // The result depends on itemCount, so a row's group position can change when items are
        // added or removed.
        return COUICardListHelper.getPositionInGroup(itemCount, position)
    }
}
