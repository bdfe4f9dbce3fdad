/*
 * Backs a looping pager of notice rows. It reports one more item than it holds and shows the first
 * item again at that extra last position, so scrolling onto it looks like a return to the start.
 * Item types, holder creation and binding follow the same split as a plain notice list: ad rows
 * come from noticeAdImpl and all other rows from data binding. While binding, it also records the
 * tvNotice view of the most recently bound data-bound row and exposes it as textView.
 */
package com.oplus.weather.adloop.adapter

import android.annotation.SuppressLint
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.oplus.weather.R
import com.oplus.weather.ad.NoticeAdImpl
import com.oplus.weather.adloop.data.NoticeChildItem
import com.oplus.weather.bindingAdapter.TextViewSettingAdapter
import com.oplus.weather.databinding.ItemNoticeChildBinding
import com.oplus.weather.main.recycler.BindingItemViewHolder
import com.oplus.weather.main.skin.ThemeColor
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.ResourcesUtils

class NoticeItemViewPagerLoopAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * While this is null, no item gets an ad type.
     */
    var noticeAdImpl: NoticeAdImpl?= null
    val data: List<NoticeChildItem>
        get() = dataList

    private val dataList = mutableListOf<NoticeChildItem>()
    /**
     * Overwritten on every bind of a data-bound holder, and set to null when that binding is not
     * an ItemNoticeChildBinding. It therefore refers to the last row bound, which is not
     * necessarily the one on screen.
     */
    private var content:TextView?= null
    val textView get() = content
    companion object{
        private const val TAG = "NoticeItemViewPagerLoopAdapter"
        private const val ITEM_VIEW_TYPE_NORMAL = 0
    }

    /**
     * Copies the items into the adapter's own list and refreshes everything at once, with no diff;
     * adding or removing items in the caller's list afterwards does not change the adapter.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setData(datas: List<NoticeChildItem>) {
        dataList.clear()
        dataList.addAll(datas)
        notifyDataSetChanged()
    }

    /**
     * Same decision as the plain list. An ad type with a view from noticeAdImpl goes into an inner
     * ViewHolder. Anything else is inflated with viewType as a layout id, falling back to
     * item_notice_child if that id is not found.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return if(noticeAdImpl?.containsItemViewType(viewType) == true){
            var adView: View? = null
            adView = noticeAdImpl?.getOrCreateView(parent, viewType)
            if(adView == null){
                DebugLog.d(TAG, "NoticeItemViewPagerLoopAdapter onCreateViewHolder adView is null ")
                val binding: ViewDataBinding = try {
                    DataBindingUtil.inflate(
                        LayoutInflater.from(parent.context),
                        viewType,
                        parent,
                        false
                    )
                } catch (e: Resources.NotFoundException) {
                    DataBindingUtil.inflate(
                        LayoutInflater.from(parent.context),
                        R.layout.item_notice_child,
                        parent,
                        false
                    )
                }
                BindingItemViewHolder(binding)
            }else{
                // Height and left padding both use dimen_44. The container is cleared first, so
                // the ad view becomes the only child of fl_container, and binding later reads it
                // as child 0.
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_notice_child_ad, parent, false)
                val height= ResourcesUtils.getDimensionPixelSize(parent.context,R.dimen.dimen_44)
                val param = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height)
                noticeAdImpl?.setTextViewConfig(adView)
                adView.layoutParams = param
                adView.setPadding(ResourcesUtils.getDimensionPixelSize(parent.context,R.dimen.dimen_44),0,0,0)
                val holder = ViewHolder(view)
                holder.apply {
                    fl.removeAllViews()
                    fl.addView(adView)
                }
                holder
            }
        }else{
            val binding: ViewDataBinding = try {
                DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context),
                    viewType,
                    parent,
                    false
                )
            } catch (e: Resources.NotFoundException) {
                DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context),
                    R.layout.item_notice_child,
                    parent,
                    false
                )
            }
            BindingItemViewHolder(binding)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders are reused, so full opacity is restored on every bind in case an alpha was set
        // on this view earlier.
        holder.itemView.alpha = 1f
        // The extra last position wraps around to the first item
        val data = if (position==itemCount-1) {
            // With three items, itemCount is 4 and position 3 shows item 0. With an empty list,
            // itemCount is 1, the single position finds no data, and nothing is bound.
            dataList.getOrNull(0)
        } else {
            dataList.getOrNull(position)
        }

        data?.let { ite->

            if(holder is BindingItemViewHolder){
                val binding = holder.binding
                val itemNoticeChildBinding = if (binding is ItemNoticeChildBinding) binding else null
                content = itemNoticeChildBinding?.tvNotice
                holder.bindData(ite)
                ite.onBindViewHolder(holder.binding, position)
                DebugLog.d(TAG, "position = 0 itemCount =${itemCount} data =${ite}")
            }else{
                // Non-binding holders come only from the ad branch, so the cast holds; an item
                // without an adUid is left unbound.
                ite.adUid?.let { adUid->
                    val adHolder = holder as ViewHolder
                    TextViewSettingAdapter.setWeatherIconColorByPeriod(adHolder.ivNotice,ite.period)
                    noticeAdImpl?.let { impl ->
                        val adView: View = adHolder.fl.getChildAt(0)
                        impl.bindHolderView(adView,adUid)
                        impl.setTextColor(ThemeColor.getWeatherInfoValueColor(ite.period),adView)
                    }
                }
            }
        }
    }

    override fun getItemCount(): Int {
        // A null first item, which the wrap-around position would repeat, makes the count 0, so
        // nothing is shown.
        if(dataList.isNotEmpty() && dataList.getOrNull(0) == null){
             DebugLog.d(TAG,"itemCount has error ,because dataList not empty but value is null,return 0.")
            return 0
        }
        // Adds one slot for the repeated first item, so an empty list still reports 1.
        return dataList.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        if(dataList.isEmpty()){
            return ITEM_VIEW_TYPE_NORMAL
        }
        // position == dataList.size is the extra last slot (itemCount - 1); mapping it to index 0
        // gives it the same type as the first item, which is what onBindViewHolder shows there.
        val newPosition = if (position == dataList.size) {
            0
        } else {
            position
        }
        // Only an item with an adUid and noticeType "1101" asks noticeAdImpl for a type; every
        // other case, and a null noticeAdImpl, gives 0.
        return dataList[newPosition].adUid?.let {
             if(dataList[newPosition].noticeType == "1101"){
                 noticeAdImpl?.getItemViewType(it) ?: ITEM_VIEW_TYPE_NORMAL
            }else{
                 ITEM_VIEW_TYPE_NORMAL
            }
        } ?: ITEM_VIEW_TYPE_NORMAL

    }


    /**
     * Ids equal positions, so the repeated last slot has its own id, separate from position 0,
     * even though it shows the same item.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivNotice: ImageView = itemView.findViewById(R.id.ivNotice)
        var fl: FrameLayout = itemView.findViewById(R.id.fl_container)
    }
}
