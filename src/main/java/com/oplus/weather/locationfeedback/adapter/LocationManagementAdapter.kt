/*
 * Shows saved feedback locations as a RecyclerView list in which each row displays a name and an
 * address and reports taps on the row or its delete icon to callbacks the caller sets. The adapter
 * owns a private mutable list: updateList replaces its contents wholesale, and the removeItem
 * overloads drop single entries with a removal animation. Callbacks receive the bound
 * FeedbackLocationInfo object rather than a position. A delete tap does not change the list by
 * itself, so the caller has to call removeItem.
 */
package com.oplus.weather.locationfeedback.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garberex.appcompat.pressfeedback.COUIPressFeedbackHelper
import com.oplus.weather.databinding.ItemLocationManagementBinding
import com.oplus.weather.location.calibration.FeedbackLocationInfo

/**
 * 管理列表适配器
 * 用于显示和管理添加过的地点列表
 */
class LocationManagementAdapter(val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var locationList = mutableListOf<FeedbackLocationInfo>()

    // 删除点击回调
    var onDeleteClickListener: ((FeedbackLocationInfo) -> Unit)? = null

    // 列表项点击回调
    var onItemClickListener: ((FeedbackLocationInfo) -> Unit)? = null

    /**
     * 地点管理项的ViewHolder
     */
    inner class LocationManagementViewHolder(
        private val binding: ItemLocationManagementBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        // 使用COUIPressFeedbackHelper为交互控件添加点击反馈
        private val pressFeedbackHelper = COUIPressFeedbackHelper(binding.root, 0)

        fun bind(locationInfo: FeedbackLocationInfo) {
            // 设置地点名称
            binding.tvLocationName.text = locationInfo.name

            // 设置详细地址
            binding.tvLocationAddress.text = locationInfo.address

            // 设置删除点击事件
            binding.ivDelete.setOnClickListener {
                // The listener property is read when the tap happens, not at bind time, so a
                // callback assigned after rows are bound still takes effect.
                onDeleteClickListener?.invoke(locationInfo)
            }

            // 设置列表项点击事件
            binding.root.setOnClickListener {
                onItemClickListener?.invoke(locationInfo)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemLocationManagementBinding.inflate(
            LayoutInflater.from(context),
            parent,
            false
        )
        return LocationManagementViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A holder of another type, or a position past the end of the list, is left unbound
        // instead of throwing.
        if (holder is LocationManagementViewHolder && position < locationList.size) {
            val locationInfo = locationList[position]
            holder.bind(locationInfo)
        }
    }

    override fun getItemCount(): Int {
        return locationList.size
    }

    /**
     * 更新地点列表
     */
    fun updateList(newList: List<FeedbackLocationInfo>) {
        locationList.clear()
        locationList.addAll(newList)
        // Rebinds every row without item animations, whereas removeItem notifies a single removal.
        notifyDataSetChanged()
    }

    /**
     * 删除指定位置的项
     */
    fun removeItem(position: Int) {
        // Out-of-range positions, including -1 from a failed lookup, are ignored without error.
        if (position >= 0 && position < locationList.size) {
            locationList.removeAt(position)
            notifyItemRemoved(position)
        }
    }

    /**
     * 根据地点信息删除项
     */
    fun removeItem(locationInfo: FeedbackLocationInfo) {
        // Matches on exact latitude and longitude equality only, so name and address are not
        // compared. With duplicates, for example matches at indexes 1 and 4, only index 1 is
        // removed.
        val index = locationList.indexOfFirst {
            it.latitude == locationInfo.latitude && it.longitude == locationInfo.longitude
        }
        if (index >= 0) {
            removeItem(index)
        }
    }
}
