/*
 * Adapts a list of BindingItem objects to a RecyclerView, where the view type is usually the
 * item's layout resource id. Off the light-OS path, every holder inflates the item layout directly
 * and the item binds straight onto it. On the light-OS path, most holders get a placeholder root.
 * onBindViewHolder then fills that root with a child view inflated by AsyncLayoutInflater, caches
 * the child in a SparseArray keyed by layout id and position, and reuses it on later binds.
 * Holders whose root is tagged true already hold their real layout and bind synchronously. Attach
 * and detach callbacks go to the holder binding and, for async children, to the cached child's
 * binding; destroy releases that cache.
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
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.oplus.weather.R
import com.oplus.weather.ad.OPPOFeedAdManager
import com.oplus.weather.ad.internal.OPPOInternalAdManager
import com.oplus.weather.banner.BannerAdApiUtils
import com.oplus.weather.base.CityInfoLocal
import com.oplus.weather.main.view.itemview.FutureDayWeatherItem
import com.oplus.weather.main.view.itemview.NoticeItem
import com.oplus.weather.main.view.itemview.WeatherTagItem
import com.oplus.weather.plugin.feature.AppFeature
import com.oplus.weather.utils.AppFeatureUtils
import com.oplus.weather.utils.ColorTextUtils
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.DisplayUtils
import com.oplus.weather.utils.ResourcesUtils
import com.oplus.weather.utils.ViewUtils
import java.util.stream.Collectors

/**
 * dataList, the child-view cache and context are mutable state shared by create, bind, attach and
 * detach. All of these run on the main thread, including the AsyncLayoutInflater callback.
 */
class BindingAdapter @JvmOverloads constructor(var cityData: CityInfoLocal? = null) :
    RecyclerView.Adapter<BindingItemViewHolder>() {

    /**
     * Replaced as a whole by setData or setDataWithOutNotify. Every position lookup below indexes
     * this list, so it must match what RecyclerView was last told.
     */
    private var dataList: List<BindingItem> = mutableListOf()

    /**
     * Set as a side effect of creating a holder for item_meteorology_weather on light OS, and
     * stays 0 until then.
     */
    var fontScale = 0F

    /**
     * Maps the String hashCode of "<layoutId> <position>" to an async-inflated child view, so each
     * layout and position pair is inflated once and later binds reuse the view. Entries are
     * removed only by releaseAsyncLayoutCache.
     */
    private val dataBindiingDataCache = SparseArray<View>()

    /**
     * True when the binding_span_count integer resource is 3. It is refreshed together with
     * fontScale whenever a meteorology holder is created.
     */
    var isSmallScreen = false

    /**
     * Captured from the parent in onCreateViewHolder on light OS and cleared by
     * releaseAsyncLayoutCache. getItemViewType passes it to DisplayUtils.useTabletUI, so it can be
     * null there before the first holder is created.
     */
    private var context: Context? = null
    /**
     * Overwritten with the last position passed to getItemViewType.
     */
    private var adapterPosition = 0

    /**
     * Three paths. Off light OS, or when the holder root is tagged true, the item binds directly
     * onto the holder binding. Otherwise the cached child for this layout and position is reused
     * if present, and if not, the layout is inflated asynchronously and bound once ready.
     */
    override fun onBindViewHolder(holder: BindingItemViewHolder, position: Int) {
        if (AppFeatureUtils.isLightOs()) {
            // onCreateViewHolder tags a root true only when it already contains the real item
            // layout. A null tag means the root is a placeholder that still needs to be filled.
            val needAsyncChild = holder.binding.root.tag == true
            if (!needAsyncChild) {
                DebugLog.d(TAG, "onBindViewHolder asyncLayoutInflater pre $position  ${(holder.binding.root as ViewGroup).hashCode()}")
                // Key example: an item with layout id L at position 3 looks up "L 3".hashCode(),
                // the same key used when caching the view and in the attach and detach helpers.
                val childView = dataBindiingDataCache[("${dataList[position].getLayoutResourceId()} ${position}").hashCode()]
                if (childView != null) {
                    DebugLog.d(TAG, "onBindViewHolder asyncLayoutInflater pre $position  ${childView.hashCode()}")
                    // DataBindingUtil.bind returns the binding already attached to the view, so
                    // reusing a cached child does not create a second binding.
                    val viewDataBinding: ViewDataBinding? = DataBindingUtil.bind(childView)
                    // A cached child can still sit inside the root of the holder that showed it
                    // before. Calling removeAllViews on that old parent frees it, so it can be
                    // added to this holder's root.
                    if (childView.parent != null) {
                        (childView.parent as ViewGroup).removeAllViews()
                    }
                    if (viewDataBinding != null) {
                        // Binding failures are logged and swallowed, so one broken item does not
                        // stop the rest of the list from binding.
                        runCatching {
                            bindData(viewDataBinding, position, childView, holder.binding)
                        }.getOrElse {
                            DebugLog.e(TAG, "bindData exits childView error ", it)
                        }
                    }

                } else {
                    DebugLog.d(TAG, "onBindViewHolder asyncLayoutInflater pre $position  childView is null    context: $context")
                    val rootContext = holder.binding.root.context
                    if (rootContext != null) {
                        // Inflates with no parent. The callback runs on the main thread once the
                        // layout is ready, and by then the holder may have been recycled.
                        AsyncLayoutInflater(rootContext).inflate(dataList[position].getLayoutResourceId(), null) { view, resid, parent ->
                            val viewDataBinding = DataBindingUtil.bind<ViewDataBinding>(view)
                            DebugLog.d(TAG, "onCreateViewHolder viewDataBinding: $viewDataBinding  position: $position    view: ${view}")
                            // Keeps the inflated view only if the position still exists in the
                            // current list and the holder is still bound to that position.
                            // Otherwise a late callback would place one item's view in another
                            // item's holder. A dropped view is not cached, so the next bind
                            // inflates again.
                            if (viewDataBinding != null && position < dataList.size && holder.bindingAdapterPosition == position) {
                                val hashCode = dataList[position].getLayoutResourceId().toString() + " " + position
                                // Cached before binding, so a later bind at the same position and
                                // the attach and detach helpers can find this view.
                                dataBindiingDataCache.put(hashCode.hashCode(), view)
                                runCatching {
                                    bindData(viewDataBinding, position, view, holder.binding)
                                }.getOrElse {
                                    DebugLog.e(TAG, "bindData async load error ", it)
                                }
                            }

                        }
                    }
                }
            } else {
                val itemData = dataList[position]
                itemData.onBindViewHolder(holder.binding, position)
                holder.bindData(itemData)
            }
        } else {
            val itemData = dataList[position]
            itemData.onBindViewHolder(holder.binding, position)
            holder.bindData(itemData)

        }
    }

    /**
     * Forwards attach to the item with the holder binding. On light OS, for items whose
     * needToFromWindow is true, it also forwards attach to the cached child's binding. If the
     * child is still inflating, nothing is found here, and bindData sends the attach once the
     * child is bound.
     */
    override fun onViewAttachedToWindow(holder: BindingItemViewHolder) {
        super.onViewAttachedToWindow(holder)
        // bindingAdapterPosition is NO_POSITION while the item is being removed or before a data
        // change is laid out. getOrNull also guards against positions past the end of a replaced
        // list.
        val position = holder.bindingAdapterPosition
        if (position != RecyclerView.NO_POSITION) {
            val itemData = dataList.getOrNull(position)
            itemData?.onViewAttachedToWindow(holder.binding)

            // 异步加载
            if (AppFeatureUtils.isLightOs() && itemData != null && itemData.needToFromWindow()) {
                asyncChildViewAttachedToWindow(position, holder.binding)
            }
        }
    }


    /**
     * Mirrors the attach path. The holder binding is notified on every detach with a valid
     * position, and the cached child binding only on light OS for placeholder holders whose item
     * needs window callbacks.
     */
    override fun onViewDetachedFromWindow(holder: BindingItemViewHolder) {
        super.onViewDetachedFromWindow(holder)
        val position = holder.bindingAdapterPosition
        if (position != RecyclerView.NO_POSITION) {
            val itemData = dataList.getOrNull(position)
            itemData?.onViewDetachedFromWindow(holder.binding)
            if (AppFeatureUtils.isLightOs()) {
                asyncChildViewDetachedFromWindow(position, holder, itemData)
            }
        }

    }

    /**
     * On light OS, starts from the adapter_root placeholder and then replaces it for specific
     * layouts. The checks run in order, and a later match overwrites an earlier one. Layouts given
     * their real view are tagged true for synchronous binding. Hotspot carousel, meteorology and
     * virtual city get a different untagged root that is still filled asynchronously.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingItemViewHolder {
        // Turns the three future-day view types back into item_future_day_weather, leaving every
        // other view type as it is.
        val layoutResourceId = normalizeLayoutIdForViewType(viewType)
        val binding = if (AppFeatureUtils.isLightOs()) {
            context = parent.context
            var binding: ViewDataBinding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context), R.layout.adapter_root, parent, false)
            if (layoutResourceId == R.layout.item_cctv_weather_forecast) {
                binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context), layoutResourceId, parent, false)
                binding.root.tag = true

            }
            // Feed ad layouts are inflated directly only when AppFeature.isExpVersion is false;
            // otherwise they keep the placeholder.
            if (!AppFeature.isExpVersion) {
                if (OPPOInternalAdManager.isFeedAdView(layoutResourceId)) {
                    binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context), layoutResourceId, parent, false)
                    binding.root.tag = true
                }
            }
            when (layoutResourceId) {
                R.layout.item_hourly_weather, R.layout.item_index_operations -> {
                    binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context), layoutResourceId, parent, false)
                    binding.root.tag = true

                }
            }
            if (layoutResourceId == R.layout.item_hotspot_carousel) {
                binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context), R.layout.adapter_item_hots_carousel_async_root, parent, false)

            }
            if (layoutResourceId == R.layout.item_meteorology_weather) {
                fontScale = ViewUtils.getViewFontScale()
                DebugLog.d(TAG, "item_meteorology_weather fontScale:$fontScale")
                // Example: with a span count of 3 and fontScale 1.2, the branch for 1.15 to 1.35
                // picks adapter_hots_root125; with any other span count it picks
                // adapter_hots_root134.
                isSmallScreen = ResourcesUtils.getInteger(context, R.integer.binding_span_count) == 3
                // Branches are tested from the top down, so each upper bound covers only the range
                // above the previous one. For example, fontScale 1.0 on a screen that is not small
                // gives adapter_hots_root134.
                when {
                    fontScale <= 1.0F -> {
                        binding = if (isSmallScreen) {
                            DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context), R.layout.adapter_hots_root, parent, false)

                        } else {
                            DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context), R.layout.adapter_hots_root134, parent, false)

                        }
                    }

                    fontScale <= 1.15F -> {
                        binding = if (isSmallScreen) {
                            DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context), R.layout.adapter_hots_root, parent, false)

                        } else {
                            DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context), R.layout.adapter_hots_root134, parent, false)

                        }
                    }

                    fontScale <= 1.35F -> {
                        binding = if (isSmallScreen) {
                            DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context), R.layout.adapter_hots_root125, parent, false)

                        } else {
                            DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context), R.layout.adapter_hots_root134, parent, false)

                        }
                    }

                    fontScale <= 1.5F -> {
                        binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context), R.layout.adapter_hots_root134, parent, false)

                    }

                    fontScale <= 1.6F -> {
                        binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context), R.layout.adapter_hots_root134, parent, false)

                    }

                    else -> {
                        // Above 1.6 the choice depends first on isSuitableGdprMaxFontSize, then on
                        // tablet device before tablet UI. adapter_hots_root is the fallback.
                        if (ColorTextUtils.isSuitableGdprMaxFontSize()) {
                            if (AppFeatureUtils.isTabletDevice()) {
                                binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context), R.layout.adapter_hots_root178, parent, false)
                            } else if (DisplayUtils.useTabletUI()) {
                                binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context), R.layout.adapter_hots_root168, parent, false)
                            } else {
                                binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context), R.layout.adapter_hots_root156, parent, false)
                            }
                        } else {
                            binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context), R.layout.adapter_hots_root, parent, false)
                        }
                    }
                }
            }

            when (layoutResourceId) {
                R.layout.fragment_city_logo, R.layout.item_future_day_weather, R.layout.item_life_group, R.layout.item_today_weather -> {
                    binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context), layoutResourceId, parent, false)
                    binding.root.tag = true

                }
            }

            if (layoutResourceId == R.layout.item_air_quality || layoutResourceId == R.layout.item_sunview || layoutResourceId == R.layout.item_weather_notice) {
                binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context), layoutResourceId, parent, false)
                binding.root.tag = true

            }

            when (layoutResourceId) {
                R.layout.item_guide_open_location_related_permission, R.layout.item_guide_open_location_related_permission_single_scroll -> {
                    binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context), layoutResourceId, parent, false)
                    binding.root.tag = true

                }
            }
            if (layoutResourceId == R.layout.item_virtual_locate_city) {
                binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context), R.layout.adapter_root_virtual_location, parent, false)

            }
            binding
        } else {
            // Off light OS there is no placeholder or tag, and onBindViewHolder always binds the
            // holder directly.
            DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context), layoutResourceId, parent, false)
        }
        return BindingItemViewHolder(binding)
    }

    /**
     * Puts the child into the holder's root, binds the item to the child binding and flushes the
     * bindings at once. It also sends the attach callback if the holder is already on screen,
     * because the attach event may have passed while the child was inflating.
     */
    private fun bindData(viewDataBinding: ViewDataBinding, position: Int, childView: View, rootDataBinding: ViewDataBinding) {
        if (!AppFeatureUtils.isSweetPotato()) {
            DebugLog.d(TAG, "bindData viewDataBinding: $rootDataBinding view: ${childView.hashCode()}")
        }

        // If the root is not a ViewGroup, the child is not added but is still bound.
        val viewGroup: ViewGroup? = rootDataBinding.root as? ViewGroup
        if (viewGroup != null) {
            if (!AppFeatureUtils.isSweetPotato()) {
                DebugLog.d(TAG, "addView $position ${viewGroup.hashCode()}  ${childView.hashCode()}  ${viewDataBinding.root.hashCode()}  ${viewGroup.childCount}")

            }
            // Clears any previous child so the root holds only this item's view.
            viewGroup.removeAllViews()
            viewGroup.addView(childView)
        }

        val itemData = dataList[position]
        itemData.onBindViewHolder(viewDataBinding, position)
        // data binding variable id of the bound item
        viewDataBinding.setVariable(4, itemData)
        viewDataBinding.executePendingBindings()

        // Argument order matters here. The root goes in as viewDataBinding, to test whether it is
        // attached, and the child binding goes in as rootBindingWithChild, which receives the
        // callback.
        asyncChildViewAttachedToWindow(position, rootDataBinding, viewDataBinding, childView)
    }

    /**
     * Handles only placeholder holders, whose tag is not true; a missing or non-Boolean tag counts
     * as false.
     */
    private fun asyncChildViewDetachedFromWindow(
        position: Int,
        holder: BindingItemViewHolder,
        itemData: BindingItem?
    ) {
        val needAsyncChild = (holder.binding.root.tag as? Boolean) ?: false
        if (!needAsyncChild && itemData != null && itemData.needToFromWindow()) {
            val hashCode = dataList[position].getLayoutResourceId().toString() + " " + position
            val childView = dataBindiingDataCache[hashCode.hashCode()]
            if (childView != null) {
                val binding = DataBindingUtil.getBinding<ViewDataBinding>(childView)
                if (binding != null) {
                    itemData.onViewDetachedFromWindow(binding)
                }
            }
        }
    }

    /**
     * Works in two modes. With no child given, it looks up the cached child by layout and position
     * and notifies that child's binding, doing nothing if nothing is cached. With a child given,
     * it notifies rootBindingWithChild only when the root of viewDataBinding is attached to a
     * window.
     */
    private fun asyncChildViewAttachedToWindow(
        position: Int,
        viewDataBinding: ViewDataBinding,
        rootBindingWithChild: ViewDataBinding? = null,
        childView: View? = null
    ) {
        val itemData = dataList.getOrNull(position)
        if (itemData != null && itemData.needToFromWindow()) {
            if (childView == null || rootBindingWithChild == null) {
                val hashCode = dataList[position].getLayoutResourceId().toString() + " " + position
                val cacheView = dataBindiingDataCache[hashCode.hashCode()]
                if (cacheView != null) {
                    val binding = DataBindingUtil.getBinding<ViewDataBinding>(cacheView)
                    if (binding != null) {
                        itemData.onViewAttachedToWindow(binding)
                    }
                }
            } else if (viewDataBinding.root.isAttachedToWindow) {
                itemData.onViewAttachedToWindow(rootBindingWithChild)

            }
        }
    }

    /**
     * Ids equal positions, so an item that moves to another position gets a new id.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemCount(): Int {
        // Reports zero items whenever the first element is null, even if later elements are
        // present.
        if (dataList.isNotEmpty() && dataList.getOrNull(0) == null) {
            return 0
        }
        return dataList.size
    }

    /**
     * Walks the cache from the last index down, detaching each view from its parent and unbinding
     * its binding. A failure is logged for that view only, so the remaining views are still
     * released. Afterwards it clears the cache and context, so later binds inflate again.
     */
    private fun releaseAsyncLayoutCache() {
        dataBindiingDataCache.let { cache ->
            var i = cache.size() - 1
            while (i >= 0) {
                val v = cache.valueAt(i)
                if (v != null) {
                    kotlin.runCatching {
                        val parent = v.parent
                        (parent as? ViewGroup)?.removeView(v)
                        DataBindingUtil.getBinding<ViewDataBinding>(v)?.unbind()
                    }.getOrElse { DebugLog.w(TAG, "releaseAsyncLayoutCache unbind/remove", it) }
                }
                i--
            }
            cache.clear()
        }
        context = null
    }

    /**
     * Dismisses rainfall maps before the cache is released; dataList itself is kept.
     */
    fun destroy(activity: FragmentActivity) {
        dismissRainfallMap(activity)
        releaseAsyncLayoutCache()
    }

    private fun normalizeLayoutIdForViewType(viewType: Int): Int {
        return when (viewType) {
            VIEW_TYPE_FUTURE_DAY_WEATHER_PHONE,
            VIEW_TYPE_FUTURE_DAY_WEATHER_TABLET_7,
            VIEW_TYPE_FUTURE_DAY_WEATHER_TABLET_15 -> {
                R.layout.item_future_day_weather
            }
            else -> viewType
        }
    }

    val data: List<BindingItem> get() = dataList

    /**
     * Only WeatherTagItem and NoticeItem entries receive the call; all other entries are skipped.
     */
    fun dismissRainfallMap(activity: FragmentActivity) {
        dataList.forEach {
            if (it is WeatherTagItem) {
                (it as WeatherTagItem).dismissRainfallMap(activity)
            }
            if (it is NoticeItem) {
                (it as NoticeItem).dismissRainfallMap(activity)
            }
        }
    }

    /**
     * Matches items by layout id against the feed ad and banner layouts and refreshes each match.
     * indexOf returns the first equal element, so two equal entries both refresh the first one's
     * position. Any exception is swallowed by runCatching.
     */
    fun refreshAdView() {
        kotlin.runCatching {
            dataList.stream().filter {
                (it.getLayoutResourceId() == OPPOFeedAdManager.getLayoutResourceId()) ||
                    (it.getLayoutResourceId() == BannerAdApiUtils.getLayoutResourceId())
            }.collect(Collectors.toList()).forEach {
                notifyItemChanged(dataList.indexOf(it))
            }
        }
    }

    /**
     * The view type is usually the layout id. Future-day items get one of three separate types, so
     * phone, 7-day tablet and 15-day tablet holders are never recycled into each other even though
     * they share one layout. An IAsyncLoadItem supplies its own type when isAsyncLoadItem is true.
     */
    override fun getItemViewType(position: Int): Int {
        adapterPosition = position
        val item = dataList[position]
        return when (item) {
            is FutureDayWeatherItem -> {
                if (DisplayUtils.useTabletUI(context)) {
                    if (item.isAllow15DayExpand) {
                        VIEW_TYPE_FUTURE_DAY_WEATHER_TABLET_15
                    } else {
                        VIEW_TYPE_FUTURE_DAY_WEATHER_TABLET_7
                    }
                } else {
                    VIEW_TYPE_FUTURE_DAY_WEATHER_PHONE
                }
            }
            is IAsyncLoadItem -> {
                if (item.isAsyncLoadItem()) {
                    item.asyncViewType()
                } else {
                    item.getLayoutResourceId()
                }
            }
            else -> {
                item.getLayoutResourceId()
            }
        }
    }


    /**
     * Replaces the list and rebinds every row, without per-item change animations.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setData(dates: List<BindingItem>) {
        dataList = dates
        notifyDataSetChanged()
    }

    /**
     * Swaps the list without telling RecyclerView. The caller must send a matching notify before
     * the next layout, or positions will not match dataList.
     */
    fun setDataWithOutNotify(dates: List<BindingItem>) {
        dataList = dates
    }


    companion object {
        const val TAG = "BindingAdapter"
        /**
         * Synthetic view types for future-day items, each mapped back to item_future_day_weather
         * by normalizeLayoutIdForViewType.
         */
        private const val VIEW_TYPE_FUTURE_DAY_WEATHER_PHONE = 30000
        private const val VIEW_TYPE_FUTURE_DAY_WEATHER_TABLET_7 = 30007
        private const val VIEW_TYPE_FUTURE_DAY_WEATHER_TABLET_15 = 30015
    }
}
