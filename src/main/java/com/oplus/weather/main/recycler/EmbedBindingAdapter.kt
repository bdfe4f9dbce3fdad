/*
 * Drives a RecyclerView whose rows are BindingItems, updating rows through DiffUtil and binding
 * each item with data binding. On light OS, most rows get a light container root at creation,
 * chosen by view type, font scale and screen. The item's real layout is then inflated off the main
 * thread on first bind, cached by layout id and position, and placed into that container. Rows
 * whose root is tagged true are bound directly. Window attach and detach events reach the item for
 * the container and, when a cached child exists, for the child binding too; cached children live
 * until releaseAsyncLayoutCache clears them.
 */
package com.oplus.weather.main.recycler

import android.annotation.SuppressLint
import android.content.Context
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.oplus.weather.R
import com.oplus.weather.ad.internal.OPPOInternalAdManager
import com.oplus.weather.plugin.feature.AppFeature
import com.oplus.weather.utils.AppFeatureUtils
import com.oplus.weather.utils.ColorTextUtils
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.DisplayUtils
import com.oplus.weather.utils.ResourcesUtils
import com.oplus.weather.utils.ViewUtils

class EmbedBindingAdapter : RecyclerView.Adapter<BindingItemViewHolder>() {

    /**
     * Current rows. setData replaces the whole list, and every callback reads it by position.
     */
    private var dataList: List<BindingItem> = ArrayList()
    private var context: Context? = null
    /**
     * Async-inflated child views, keyed by the hash of layout id, a space and position. For
     * example, layout 100 at position 3 gives "100 3".hashCode(). Entries stay until
     * releaseAsyncLayoutCache.
     */
    private val dataBindiingDataCache = SparseArray<View>()

    /**
     * Diffs against the current list before replacing it. dataList must hold the new list before
     * dispatchUpdatesTo, because the notify calls it makes lead to binds that read dataList. The
     * diff runs on the calling thread.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setData(data: List<BindingItem>) {
        val diffCallback = DiffCallback(dataList, data)
        val diffResult = DiffUtil.calculateDiff(diffCallback)
        dataList = data
        diffResult.dispatchUpdatesTo(this)
    }

    override fun onViewAttachedToWindow(holder: BindingItemViewHolder) {
        super.onViewAttachedToWindow(holder)
        val index = holder.bindingAdapterPosition
        // The position is NO_POSITION when the holder no longer maps to an item, for example after
        // removal; then nothing is forwarded.
        if (index != RecyclerView.NO_POSITION) {
            val dataBindingItem = dataList.getOrNull(index)
            dataBindingItem?.onViewAttachedToWindow(holder.binding)
            // On light OS the item's real content sits in a cached child, so that child's binding
            // also gets the attach event, if the child has already been inflated.
            if (AppFeatureUtils.isLightOs() && dataBindingItem?.needToFromWindow() == true) {
                asyncChildViewAttachedToWindow(index, holder.binding)
            }
        }
    }

    override fun onViewDetachedFromWindow(holder: BindingItemViewHolder) {
        super.onViewDetachedFromWindow(holder)
        val index = holder.bindingAdapterPosition
        if (index != RecyclerView.NO_POSITION) {
            val dataBindingItem = dataList.getOrNull(index)
            dataBindingItem?.onViewDetachedFromWindow(holder.binding)
            // The helper checks for itself that the root is untagged and that the item wants
            // window events.
            if (AppFeatureUtils.isLightOs()) {
                asyncChildViewDetachedFromWindow(index, holder, dataBindingItem)
            }
        }
    }

    /**
     * Set in onCreateViewHolder for the hotspot carousel and for the air, meteorology and sun
     * types; it stays 0 until one of these is created.
     */
    var fontScale : Float = 0f
    /**
     * True when the binding_span_count integer resource is 3. It is set only while creating the
     * air, meteorology and sun types.
     */
    var isSmallScreen = false
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingItemViewHolder {
        // Yields a container root for async rows, or the full item layout for rows tagged true.
        // Later checks override earlier ones, and viewType is what getItemViewType returned.
        val dataBinding: ViewDataBinding = if (AppFeatureUtils.isLightOs()) {
            context = parent.context
            var root: ViewDataBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.adapter_root, parent, false)

            // Feed ad types get a separate container only when AppFeature.isExpVersion is false.
            if (!AppFeature.isExpVersion && OPPOInternalAdManager.isFeedAdView(viewType)) {
                root = DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.adapter_cctv_root, parent, false)
            }

            if (viewType == R.layout.item_hourly_weather) {
                // This local shadows the fontScale field, is nullable and is compared by exact
                // equality. A scale of 1.15 picks root98, while 1.2 falls through to root88.
                val fontScale = context?.resources?.configuration?.fontScale
                DebugLog.d(TAG, "HourlyWeatherItem root $fontScale")
                root = if (fontScale == 1.0f) {
                    DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.adapter_hourly_root, parent, false)
                } else if (fontScale == 1.15f) {
                    DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.adapter_hourly_root98, parent, false)
                } else if (fontScale == 1.35f) {
                    DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.adapter_hourly_root110, parent, false)
                } else if (fontScale == 1.6f) {
                    DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.adapter_hourly_root130, parent, false)
                } else {
                    DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.adapter_hourly_root88, parent, false)
                }

                // Tablet UI replaces whatever the font-scale branch chose.
                if (DisplayUtils.useTabletUI(context)) {
                    root = DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.adapter_hourly_root136, parent, false)
                }
            }

            if (viewType == R.layout.item_hotspot_carousel) {
                // The carousel uses one container at every scale; the scale is only stored and
                // logged.
                fontScale = ViewUtils.getViewFontScale()
                DebugLog.d(TAG, "item_hotspot_carousel fontScale $fontScale")
                root = DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.adapter_item_hots_carousel_async_root, parent, false)
            }

            if (viewType == R.layout.item_cctv_weather_forecast) {
                root = DataBindingUtil.inflate(LayoutInflater.from(parent.context), viewType, parent, false)
                // A root tagged true tells onBindViewHolder to bind directly, with no async child
                // inflation.
                root.root.tag = true
            }

            if (viewType == R.layout.item_air_quality || viewType == R.layout.item_meteorology_weather || viewType == R.layout.item_sunview) {
                fontScale = ViewUtils.getViewFontScale()
                DebugLog.d(TAG, "air sun cctv meteorology root fontScale $fontScale")
                isSmallScreen = ResourcesUtils.getInteger(context, R.integer.binding_span_count) == 3
                // Bounds are checked upward, so the first one not exceeded wins. A scale of 1.2 on
                // a three-span screen gives adapter_hots_root125, and root134 otherwise. Above
                // 1.6, the choice depends on isSuitableGdprMaxFontSize and the device type.
                root = if (fontScale <= 1.0f) {
                    if (isSmallScreen)
                        DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.adapter_hots_root, parent, false)
                    else
                        DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.adapter_hots_root134, parent, false)
                } else if (fontScale <= 1.15f) {
                    if (isSmallScreen)
                        DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.adapter_hots_root, parent, false)
                    else
                        DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.adapter_hots_root134, parent, false)
                } else if (fontScale <= 1.35f) {
                    if (isSmallScreen)
                        DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.adapter_hots_root125, parent, false)
                    else
                        DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.adapter_hots_root134, parent, false)
                } else if (fontScale <= 1.6f) {
                    DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.adapter_hots_root134, parent, false)
                } else {
                    if (ColorTextUtils.isSuitableGdprMaxFontSize()){
                        if (AppFeatureUtils.isTabletDevice()) {
                            DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.adapter_hots_root178, parent, false)
                        } else {
                            if (DisplayUtils.useTabletUI()) {
                                DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.adapter_hots_root168, parent, false)
                            } else {
                                DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.adapter_hots_root156, parent, false)
                            }
                        }
                    } else {
                        DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.adapter_hots_root, parent, false)
                    }
                }
            }

            // These types inflate their own layout and are tagged true, so they skip the async
            // path.
            when (viewType) {
                R.layout.fragment_city_logo,
                R.layout.item_future_day_weather,
                R.layout.item_life_group,
                R.layout.item_today_weather -> {
                    root = DataBindingUtil.inflate(LayoutInflater.from(parent.context), viewType, parent, false)
                    root.root.tag = true
                }
            }
            if (viewType == R.layout.item_weather_notice) {
                root = DataBindingUtil.inflate(LayoutInflater.from(parent.context), viewType, parent, false)
                root.root.tag = true
            }
            root
        } else {
            // Outside light OS, the view type is inflated as is and bound directly.
            DataBindingUtil.inflate(LayoutInflater.from(parent.context), viewType, parent, false)
        }

        return BindingItemViewHolder(dataBinding)
    }

    /**
     * Puts an inflated child into the holder's container and binds the item to it. Here binding is
     * the child's binding, view is the child and dataBinding is the container's binding.
     */
    private fun bindData(
        binding: ViewDataBinding,
        position: Int,
        view: View,
        dataBinding: ViewDataBinding
    ) {
        if (!AppFeatureUtils.isSweetPotato()) {
            DebugLog.d(TAG, "bindData viewDataBinding: $dataBinding view: $view")
        }
        val v = dataBinding.root
        // Clearing first keeps one child per container, because a recycled holder may still hold
        // another row's child.
        if (v is ViewGroup) {
            v.removeAllViews()
            v.addView(view)
        }
        dataList[position].let {
            it.onBindViewHolder(binding)
            // variable id of the binding item in the generated binding classes
            binding.setVariable(4, it)
            // Applies the bindings now, so the child shows its data before it is drawn.
            binding.executePendingBindings()
            // Passes the child and its binding, so the attach event fires only if the container is
            // already attached. An attach that arrived before inflation finished found no cached
            // child to forward to.
            asyncChildViewAttachedToWindow(
                position, dataBinding, binding, view
            )
        }
    }

    override fun getItemCount(): Int {
        // Reports an empty adapter when the first entry is null despite the non-null element type,
        // which can happen with lists typed on the platform side.
        if (dataList.isNotEmpty() && dataList.getOrNull(0) == null) {
            DebugLog.d(TAG, "first element in dataList is null when get itemCount, return 0.")
            return 0
        }
        return dataList.size
    }

    /**
     * Binds directly when the root is tagged true or outside light OS. Otherwise it reuses the
     * cached child for this layout and position, or inflates one asynchronously, and hands it to
     * bindData.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    override fun onBindViewHolder(holder: BindingItemViewHolder, position: Int) {
        val dataBinding: ViewDataBinding = holder.binding
        val b = dataBinding.root
        val viewGroup: ViewGroup = b as ViewGroup
        if (AppFeatureUtils.isLightOs()) {
            if ((holder.binding.root.tag as? Boolean) == true){  // 不需要异步加载的都已在root上赋Tag
                val dataBindingItem = dataList[position]
                dataBindingItem.onBindViewHolder(holder.binding)
                holder.bindData(dataBindingItem)
            } else {
                // This key must match the one built in the inflate callback and in both window
                // helpers.
                val key = (dataList[position].getLayoutResourceId().toString() + " " + position).hashCode()
                val view = dataBindiingDataCache[key]
                if (view != null) {
                    val childDataBinding: ViewDataBinding? = DataBindingUtil.bind(view)
                    // The cached view may still sit in another holder's container, and a view can
                    // have only one parent, so it is detached first.
                    if (view.parent != null) {
                        (view.parent as ViewGroup).removeAllViews()
                    }
                    childDataBinding?.let {
                        // Binding failures are logged, and the container keeps whatever it held.
                        runCatching {
                            bindData(it, position, view, holder.binding)
                        }.onFailure {
                            DebugLog.e(TAG, "bindData exits childView error ", it)
                        }
                    }
                } else {
                    val context = viewGroup.context ?: return
                    val asyncLayoutInflater = AsyncLayoutInflater(context)
                    // Inflation runs off the main thread, and the callback runs later on it. The
                    // result is dropped if the holder or the item at this position changed since.
                    val layoutId = dataList[position].getLayoutResourceId()
                    // The child is inflated with viewGroup as parent but is not attached to it;
                    // bindData adds it.
                    asyncLayoutInflater.inflate(
                        layoutId,
                        viewGroup
                    ) { child, resid, parent ->
                        if (holder.bindingAdapterPosition != position
                            || dataList.getOrNull(position)?.getLayoutResourceId() != layoutId
                        ) {
                            return@inflate
                        }
                        val childDataBinding1: ViewDataBinding? = DataBindingUtil.bind(child)
                        if (!AppFeatureUtils.isSweetPotato()) {
                            DebugLog.d(
                                TAG,
                                "onCreateViewHolder viewDataBinding: $childDataBinding1 position: $position view: $child"
                            )
                        }
                        childDataBinding1?.let {
                            // The view is cached only when a binding exists, so later binds of the
                            // same layout at this position reuse it without inflating again.
                            dataBindiingDataCache[(layoutId.toString() + " " + position).hashCode()] = child
                            runCatching {
                                bindData(it, position, child, holder.binding)
                            }.onFailure {
                                DebugLog.e(TAG, "bindData async load error ", it)
                            }
                        }
                    }
                }
            }
        } else {
            val dataBindingItem = dataList[position]
            dataBindingItem.onBindViewHolder(holder.binding)
            holder.bindData(dataBindingItem)
        }
    }

    override fun getItemId(position: Int): Long {
        // The id is the position, so it follows the slot, not the item.
        return position.toLong()
    }

    override fun getItemViewType(position: Int): Int {
        val dataBindingItem = dataList[position]
        // An async item may report a separate view type, which onCreateViewHolder then receives in
        // place of the layout id. The child layout still comes from getLayoutResourceId.
        if (dataBindingItem is IAsyncLoadItem) {
            if (dataBindingItem.isAsyncLoadItem()) {
                return dataBindingItem.asyncViewType()
            }
        }

        return dataBindingItem.getLayoutResourceId()
    }

    val data: List<BindingItem>
        get() = dataList

    /**
     * 移除并解绑缓存的异步加载子View，清空缓存
     */
    fun releaseAsyncLayoutCache() {
        val array = dataBindiingDataCache
        // Walks the cache backwards, removing each view from its parent and unbinding it. A
        // failure on one view is logged, so the remaining views are still released.
        for (i in array.size() - 1 downTo 0) {
            val view = array.valueAt(i)
            if (view != null) {
                runCatching {
                    (view.parent as? ViewGroup)?.removeView(view)
                    DataBindingUtil.getBinding<ViewDataBinding>(view)?.unbind()
                }.onFailure {
                    DebugLog.w(TAG, "releaseAsyncLayoutCache unbind/remove", it)
                }
            }
        }
        // With the cache empty, the next bind of every async row inflates its child again.
        array.clear()
        context = null
    }

    /**
     * Forwards detach to the cached child binding, only for untagged rows whose item wants window
     * events. A row with no cached child gets no child event.
     */
    private fun asyncChildViewDetachedFromWindow(
        position: Int,
        holder: BindingItemViewHolder,
        dataBindingItem: BindingItem?
    ) {
        if ((holder.binding.root.tag as? Boolean) != true
            && dataBindingItem?.needToFromWindow() == true
        ) {
            (dataList[position].getLayoutResourceId().toString() + " " + position).hashCode()
                .let { key ->
                    dataBindiingDataCache[key]?.let {
                        val childDataBinding = DataBindingUtil.getBinding<ViewDataBinding>(it)
                        if (childDataBinding != null) {
                            dataBindingItem.onViewDetachedFromWindow(childDataBinding)
                        }
                    }
                }
        }
    }

    /**
     * Forwards attach to the item for its child binding. When a child and binding are passed, it
     * fires only if the container root is attached; otherwise it looks the child up in the cache.
     */
    private fun asyncChildViewAttachedToWindow(
        position: Int,
        rootDataBinding: ViewDataBinding,
        binding: ViewDataBinding? = null,
        childView: View? = null
    ) {
        val dataBindingItem = dataList.getOrNull(position)
        if (dataBindingItem?.needToFromWindow() == true) {
            if (childView != null && binding != null) {
                if (rootDataBinding.root.isAttachedToWindow){
                    dataBindingItem.onViewAttachedToWindow(binding)
                }
            } else {
                (dataList[position].getLayoutResourceId().toString() + " " + position).hashCode()
                    .let { key ->
                        dataBindiingDataCache[key]?.let {
                            val childDataBinding = DataBindingUtil.getBinding<ViewDataBinding>(it)
                            if (childDataBinding != null) {
                                dataBindingItem.onViewAttachedToWindow(childDataBinding)
                            }
                        }
                    }
            }
        }
    }

    companion object {
        const val TAG = "EmbedBindingAdapter"
    }
}
