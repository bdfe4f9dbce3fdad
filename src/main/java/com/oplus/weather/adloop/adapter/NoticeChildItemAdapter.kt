/*
 * Feeds a RecyclerView with notice rows, where each row is either a data-bound layout or an ad
 * view supplied by noticeAdImpl. getItemViewType picks the type for each item. onCreateViewHolder
 * turns that type into either a BindingItemViewHolder or an inner ViewHolder that wraps the ad
 * view, and onBindViewHolder fills whichever holder it gets. All three read dataList, which is
 * only replaced through setData, and setData dispatches a DiffUtil result so RecyclerView applies
 * the change item by item.
 */
package com.oplus.weather.adloop.adapter

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.oplus.weather.R
import com.oplus.weather.ad.NoticeAdImpl
import com.oplus.weather.adloop.data.NoticeChildItem
import com.oplus.weather.bindingAdapter.TextViewSettingAdapter
import com.oplus.weather.main.recycler.BindingItemViewHolder
import com.oplus.weather.main.recycler.DiffCallback
import com.oplus.weather.main.skin.ThemeColor
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.ResourcesUtils

class NoticeChildItemAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Replaced as a whole by setData and never changed in place; it starts empty, so the count is
     * 0 until data arrives.
     */
    private var dataList: List<NoticeChildItem> = mutableListOf()

    /**
     * While this is null, every item gets ITEM_VIEW_TYPE_NORMAL and no ad view is created or
     * bound.
     */
    var noticeAdImpl:NoticeAdImpl? = null

    fun getData():List<NoticeChildItem>{
        return dataList
    }

    /**
     * The diff is computed against the old list before dataList is swapped. The swap must come
     * before dispatchUpdatesTo because the notify calls can make RecyclerView bind rows from
     * dataList right away. Any exception is only logged; if calculateDiff throws, the old list
     * stays in place.
     */
    fun setData(datas: List<NoticeChildItem>) {
        runCatching {
            val result = DiffUtil.calculateDiff(DiffCallback(dataList, datas))
            dataList = datas
            result.dispatchUpdatesTo(this@NoticeChildItemAdapter)
        }.onFailure {
            DebugLog.e("NoticeChildItemAdapter","setData error ${it.message}")
        }
    }

    companion object{
        const val TAG = "NoticeChildItemAdapter"
        private const val ITEM_VIEW_TYPE_NORMAL = 0
    }

    /**
     * viewType is either an ad type that noticeAdImpl recognises or a value passed to
     * DataBindingUtil.inflate as a layout id. If no layout has that id, the NotFoundException is
     * caught and item_notice_child_list is used instead. Normal rows use type 0, which is never a
     * valid resource id, so they always take that fallback.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
       return if(noticeAdImpl?.containsItemViewType(viewType) == true){
            var adView: View? = null
           adView = noticeAdImpl?.getOrCreateView(parent, viewType)
           // If noticeAdImpl has an ad type but returns no view, the row falls back to the same
           // data-bound inflation as a normal row, so onBindViewHolder will treat it as a
           // BindingItemViewHolder.
           if(adView == null){
               val binding: ViewDataBinding = try {
                   DataBindingUtil.inflate(
                       LayoutInflater.from(parent.context),
                       viewType,
                       parent,
                       false)
               } catch (e: Resources.NotFoundException) {
                   DataBindingUtil.inflate(
                       LayoutInflater.from(parent.context),
                       R.layout.item_notice_child_list,
                       parent,
                       false
                   )
               }
               BindingItemViewHolder(binding)
           }else{
               // The ad view gets a height and a left padding of dimen_44, and is placed inside
               // fl_container of the item_notice_child_list_ad layout.
               val view = LayoutInflater.from(parent.context).inflate(R.layout.item_notice_child_list_ad, parent, false)
               val height= ResourcesUtils.getDimensionPixelSize(parent.context,R.dimen.dimen_44)
               val param = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
               noticeAdImpl?.setTextViewConfig(adView)
               adView.layoutParams = param
               adView.setPadding(ResourcesUtils.getDimensionPixelSize(parent.context,R.dimen.dimen_44),0,0,0)
               val holder = ViewHolder(view)
               holder.apply {
                   // Clears anything the inflated layout put in the container, so the ad view ends
                   // up at index 0, where onBindViewHolder reads it back.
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
                    false)
            } catch (e: Resources.NotFoundException) {
                DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context),
                    R.layout.item_notice_child_list,
                    parent,
                    false
                )
            }
            BindingItemViewHolder(binding)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // getOrNull means a position past the end of the list binds nothing instead of throwing.
        val data = dataList.getOrNull(position)
        data?.let {
            if (holder is BindingItemViewHolder) {
                holder.bindData(it)
                it.onBindViewHolder(holder.binding, position)
            } else {
                // Any holder that is not a BindingItemViewHolder was built by the ad branch, so
                // the cast to ViewHolder holds; an item without an adUid leaves the holder
                // unbound.
                val adUid = it.adUid
                if(adUid != null){
                    val adHolder = holder as ViewHolder
                    TextViewSettingAdapter.setWeatherIconColorByPeriod(adHolder.ivNotice,it.period)
                    noticeAdImpl?.let { impl ->
                        val adView: View = adHolder.fl.getChildAt(0)
                        impl.bindHolderView(adView,adUid)
                        impl.setTextColor(ThemeColor.getWeatherInfoValueColor(it.period),adView)
                    }
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun getItemViewType(position: Int): Int {
        // Only items whose noticeType equals "1101" and that carry an adUid ask noticeAdImpl for a
        // type. For example, noticeType "1101" with a null adUid, or any other noticeType, gives
        // 0.
        return if(dataList[position].noticeType == "1101"){
            dataList[position].adUid?.let { uid->
              noticeAdImpl?.getItemViewType(uid) ?: ITEM_VIEW_TYPE_NORMAL
            } ?: ITEM_VIEW_TYPE_NORMAL
        }else{
            ITEM_VIEW_TYPE_NORMAL
        }
    }


    /**
     * Ids equal positions, so an item's id follows its slot, not the item itself.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivNotice: ImageView = itemView.findViewById(R.id.ivNotice)
        val fl: FrameLayout = itemView.findViewById(R.id.fl_container)
    }
}
