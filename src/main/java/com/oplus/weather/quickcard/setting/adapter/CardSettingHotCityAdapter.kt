/*
 * Keeps a ChipGroup's child views in step with a list of hot-city chips and section titles, acting
 * as a small adapter that DiffUtil feeds in place of a RecyclerView. setNewHotCityData swaps
 * cityDataList and sends the diff to the ListUpdateCallback methods. Those methods remove views,
 * create and bind holders for inserted ranges, or rebind changed positions. Each child view
 * carries its holder as a tag under R.id.add_city_tag, which is how rebinding finds holders again.
 * Binding reads cityDataList by the child's index, so view order must match list order. Tapping a
 * chip marks its bean checked, locks the chip against unchecking and passes it to
 * animateSelectedListener.
 */
package com.oplus.weather.quickcard.setting.adapter

import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import com.garberex.appcompat.chip.COUIChip
import com.garberex.appcompat.contextutil.COUIContextUtil
import com.google.android.material.chip.ChipGroup
import com.oplus.weather.R
import com.oplus.weather.ktx.singleClick
import com.oplus.weather.managers.ToastManager
import com.oplus.weather.quickcard.CardSettingHotCityBean
import com.oplus.weather.quickcard.ItemType
import com.oplus.weather.quickcard.MineCityTitle
import com.oplus.weather.quickcard.setting.CardSettingViewModel
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LanguageCodeUtils
import com.oplus.weather.utils.LocalUtils
import com.oplus.weather.utils.ResourcesUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * itemWidth is the fixed chip width used only for Chinese non-location chips; contentViewWidth
 * bounds the location chip and is the width its "obtain location" prompt is centred in.
 */
class CardSettingHotCityAdapter(
    private val group: ChipGroup,
    private val viewModel: CardSettingViewModel,
    var isZhLang: Boolean,
    var itemWidth: Int,
    var contentViewWidth: Int
) : ListUpdateCallback {
    /**
     * Always indexed by child position during binding, so it must describe the same items, in the
     * same order, as the group's children.
     */
    var cityDataList: List<ItemType> = ArrayList()
    var animateSelectedListener: ((CardSettingHotCityBean, HotCityViewHolder) -> Unit)? = null
    /**
     * Held so a newer insert batch, or an outside caller, can cancel a batch that is still
     * running.
     */
    private var mainInsertJob: Job? = null
    private val mediumFont: Typeface = LocalUtils.getTypefaceFromUrl("sans-serif-medium")
    private val regularFont: Typeface = LocalUtils.getTypefaceFromUrl("sans-serif-regular")
    /**
     * Lazy so the resource lookup runs on first bind rather than at construction; it is doubled
     * for non-Chinese and location chips.
     */
    private val textPadding: Float by lazy {
        group.context.resources.getDimension(R.dimen.dimen_8)
    }

    private val locationTextPadding: Float by lazy {
        group.context.resources.getDimension(R.dimen.dimen_6)
    }

    var callChoseCity: (CardSettingHotCityBean) -> Unit = {}
    var isDoubleSelectCity: Boolean? = false
    var callSoftInout: (Boolean) -> Unit = {}

    companion object {
        private const val TAG = "CardSettingHotCityAdapter"
        private const val SINGLE_CLICK_DELAY_TIME = 300L
        private const val NEW_ITEM_POSITION = "newItemPosition"
    }

    /**
     * Snapshot compared in onRemoved; a change forces every view to be dropped so chips are
     * rebuilt for the new language.
     */
    private var language = LanguageCodeUtils.getLanguage()

    /**
     * Rebinds every child in place at its current index; children without a holder tag are skipped
     * rather than failing.
     */
    fun notifyAllItemChanged() {
        for (index in 0..<group.childCount) {
            val view = group.getChildAt(index)
            val holder = view.getTag(R.id.add_city_tag) as? ViewHolder
            holder ?: continue
            onBindViewHolder(holder, index)
        }
    }

    fun setNewHotCityData(list: List<ItemType>) {
        // detectMoves is false, so DiffUtil reports moves as a removal plus an insertion and
        // onMoved is not driven by this diff.
        val diffResult = DiffUtil.calculateDiff(HotCityCallback(cityDataList, list), false)
        // Must be assigned before dispatching, because the insert and change callbacks bind from
        // cityDataList and need the new items.
        cityDataList = list
        diffResult.dispatchUpdatesTo(this)
    }

    /**
     * Holders are created, bound and added on Main immediately, one at a time, before the callback
     * returns. Each view is inserted at its index, so inserts must land in ascending order.
     */
    override fun onInserted(position: Int, count: Int) {
        // 先取消上一次未完成的插入任务
        onMainInsertJobCancel()
        // end is exclusive: position 2 with count 3 creates holders for indices 2, 3 and 4.
        val end = count + position
        mainInsertJob = viewModel.viewModelScope.launch(Dispatchers.Main.immediate) {
            for (index in position until end) {
                val holder = createViewHolder(index)
                withContext(Dispatchers.Main.immediate) {
                    onBindViewHolderAndAddView(index, holder)
                }
            }
        }
    }

    /**
     * Only an active job is cancelled; a finished or null job is left alone.
     */
    fun onMainInsertJobCancel() {
        if (mainInsertJob?.isActive == true) {
            DebugLog.i(TAG, "onMainInsertJobCancel : mainInsertJob isActive cancel. ")
            mainInsertJob?.cancel()
        }
    }

    /**
     * The view type comes from cityDataList, so the position must be valid in the new list.
     */
    internal fun createViewHolder(position: Int): ViewHolder {
        val viewType = getItemViewType(position)
        return onCreateViewHolder(group, viewType)
    }

    internal fun onBindViewHolderAndAddView(position: Int, holder: ViewHolder) {
        // Bound before it is added, so the chip's text, width and padding are set when the group
        // first lays it out.
        onBindViewHolder(holder, position)
        // An addView failure, for example an index beyond the current child count, is logged and
        // the holder is dropped, leaving that item without a view.
        runCatching {
            group.addView(holder.itemView, position)
        }.onFailure {
            DebugLog.e(TAG, "onBindViewHolderAndAddView addView error ${it.message}")
        }
    }

    override fun onRemoved(position: Int, count: Int) {
        val endPos = position + count
        DebugLog.i(TAG, "onRemoved : $position - $endPos ${group.childCount}")

        // 捕获移除视图时可能出现的异常
        runCatching {
            when {
                // Example: position 3 with count 2 on a group of 4 children gives endPos 5 > 4, so
                // all views are cleared instead of removing a range that does not exist.
                endPos > group.childCount -> {
                    DebugLog.d(TAG, "onRemoved : count > childCount need remove all views")
                    group.removeAllViews()
                    return@runCatching
                }

                else -> {
                    // The stored language is refreshed on every range removal, so a language
                    // change triggers only one full clear.
                    val current = LanguageCodeUtils.getLanguage()
                    val isLangChanged = current != language
                    language = current
                    if (isLangChanged) {
                        DebugLog.d(TAG, "onRemoved : language change need remove all views")
                        group.removeAllViews()
                        return@runCatching
                    }
                    group.removeViews(position, count)
                }
            }
        }.onFailure {
            DebugLog.e(TAG, "onRemoved removeViews error ", it)
            // If the range removal throws, falls back to clearing the whole group, logging a
            // second failure without rethrowing.
            runCatching {
                group.removeAllViews()
            }.onFailure { inner ->
                DebugLog.e(TAG, "onRemoved removeAllViews error", inner)
            }
        }.onFailure {
            // onFailure returns the same Result, so this handler also runs for the original
            // removal failure and logs its stack trace as text.
            DebugLog.e(TAG, "onRemoved removeAllViews error ${it.stackTraceToString()}")
        }

    }

    override fun onMoved(fromPosition: Int, toPosition: Int) {
        DebugLog.i(TAG, "onMoved")
    }

    override fun onChanged(position: Int, count: Int, payload: Any?) {
        val end = position + count
        // The payload is the Bundle built by HotCityCallback.getChangePayload, which holds the
        // item's index in the new list.
        val newItemPosition = (payload as Bundle).getInt(NEW_ITEM_POSITION)
        DebugLog.i(TAG, "onChanged : $position - $end, newPos: $newItemPosition")
        for (index in position until end) {
            // Each old index is paired with its new index by the same offset: position 4 with
            // newItemPosition 6 maps 4→6, 5→7.
            notifyItemChanged(index, newItemPosition + index - position)
        }
    }

    /**
     * Rebinds the existing view at position from cityDataList; newPos is only logged. Out-of-range
     * positions and views without a holder tag are ignored.
     */
    fun notifyItemChanged(position: Int, newPos: Int) {
        val childCount = group.childCount
        if (position < 0 || position >= childCount) {
            DebugLog.d(TAG, "notifyItemChanged position error: $position")
            return
        }
        val view = group.getChildAt(position)
        val holder = view?.getTag(R.id.add_city_tag) as? ViewHolder
        holder ?: return
        DebugLog.e(TAG, "notifyItemChanged position $position new $newPos")
        onBindViewHolder(holder, position)
    }

    fun getItemViewType(position: Int): Int {
        // Throws if position is outside cityDataList; callers pass indices taken from the current
        // list or the group.
        return cityDataList[position].itemType
    }


    fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val holder: ViewHolder
        // Types 1 and 2 both inflate the chip layout and differ only in the isLocation flag fixed
        // into the holder; any other type gets the title layout.
        when (viewType) {
            1 -> {
                val itemView =
                    LayoutInflater.from(parent.context).inflate(R.layout.item_hot_city, parent, false)
                val hotCityHolder = itemView as COUIChip
                holder = HotCityViewHolder(hotCityHolder, viewType, isLocation = false)
            }

            2 -> {
                val itemView =
                    LayoutInflater.from(parent.context).inflate(R.layout.item_hot_city, parent, false)
                val hotCityHolder = itemView as COUIChip
                holder = HotCityViewHolder(hotCityHolder, viewType, isLocation = true)
            }

            else -> {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.quick_card_item_mine_title, parent, false)
                holder = TypeTitleViewHolder(itemView, viewType)
            }
        }

        // The tag is how notifyAllItemChanged and notifyItemChanged recover the holder from a
        // child view.
        holder.itemView.setTag(R.id.add_city_tag, holder)
        return holder
    }


    private fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The holder's position is refreshed on every bind because inserts and removals shift
        // children.
        holder.position = position
        when (holder.itemType) {
            1, 2 -> {
                DebugLog.d(TAG, "onBindViewHolder position $position .")
                val data = cityDataList[position] as CardSettingHotCityBean
                val hotCityHolder = holder as HotCityViewHolder
                DebugLog.ds(TAG, "onBindViewHolder data $data .")
                // Views are reused across rebinds, so width and padding are reset before the
                // type-specific binding adjusts them.
                hotCityHolder.initView()
                // The icon is hidden first; only bindLocateCityView turns it back on.
                hotCityHolder.cityText.setChipIconVisible(false)
                if (data.isLocation) {
                    bindLocateCityView(data, hotCityHolder)
                } else {
                    bindHotCityView(data, hotCityHolder)
                }

                hotCityHolder.setChecked(data.isChecked)
                // The first lambda handles the tap; the second puts the chip's checked state back
                // to data.isChecked.
                hotCityHolder.cityText.singleClick(
                    SINGLE_CLICK_DELAY_TIME,
                    {
                        if (data.isLocation) {
                            choseLocationCity(data, hotCityHolder)
                        } else {
                            choseOtherCity(data, hotCityHolder)
                        }
                    },
                    {
                        hotCityHolder.setChecked(data.isChecked)
                    }
                )
            }

            // Title binding takes margin and padding from the MineCityTitle item, so spacing is
            // set by the data rather than the layout.
            R.layout.quick_card_item_mine_title -> {
                val data = cityDataList[position] as MineCityTitle
                val titleHolder = holder as TypeTitleViewHolder
                titleHolder.textView.text = data.titleName
                titleHolder.textView.typeface = mediumFont
                titleHolder.textView.run {
                    val textMarLp = this.layoutParams as ViewGroup.MarginLayoutParams
                    textMarLp.topMargin = data.marginTop
                    this.layoutParams = textMarLp
                }
                titleHolder.textView.setPadding(
                    titleHolder.textView.paddingLeft,
                    data.paddingTop,
                    titleHolder.textView.paddingRight,
                    data.paddingBottom
                )
            }
        }
    }

    /**
     * Text is set before setHotCityItemWidth because that method measures the current text to
     * centre it.
     */
    private fun bindHotCityView(data: CardSettingHotCityBean, hotCityHolder: HotCityViewHolder) {
        hotCityHolder.cityText.text = data.cityName
        hotCityHolder.setHotCityItemWidth()
    }

    private fun bindLocateCityView(data: CardSettingHotCityBean, hotCityHolder: HotCityViewHolder) {
        hotCityHolder.cityText.setChipIconVisible(true)
        // Checked shows the located city name; unchecked shows a prompt to obtain the current
        // location.
        if (data.isChecked) { // 显示城市信息
            hotCityHolder.cityText.text = data.cityName
            if (!data.isLocation) {
                hotCityHolder.setHotCityItemWidth()
                hotCityHolder.setHotCityLocateItemIconPadding(data.isLocation)
            } else {
                hotCityHolder.cityText.setChipIconStartPadding(hotCityHolder.cityText.resources.getDimension(R.dimen.dimen_14_sp))
                hotCityHolder.cityText.setChipIconEndPadding(-hotCityHolder.cityText.resources.getDimension(R.dimen.dimen_12))
                hotCityHolder.cityText.text = data.cityName
                // Wraps the city name, but never grows beyond the content width.
                hotCityHolder.cityText.width = ViewGroup.LayoutParams.WRAP_CONTENT
                hotCityHolder.cityText.maxWidth = contentViewWidth
            }
        } else { // 显示点击获取当前位置
            val cityText = hotCityHolder.cityText
            val positionStr =
                cityText.resources.getString(R.string.click_obtain_current_location)
            cityText.text = positionStr
            cityText.width = contentViewWidth
            cityText.maxWidth = contentViewWidth
            // Measures the prompt with a fresh Paint at dimen_12_sp, then adds the icon size, to
            // find the width the icon plus text need.
            val paint = Paint()
            paint.textSize = ResourcesUtils.getDimensionPixelSize(
                cityText.context, R.dimen.dimen_12_sp
            ).toFloat()
            val textWidth = paint.measureText(positionStr) + cityText.chipIconSize
            // Centres icon and text together: with contentViewWidth 600, text 200 and icon 40,
            // padding is 180.
            val padding = (contentViewWidth - textWidth) / 2F
            cityText.chipIconStartPadding = padding
            // The negative end padding cancels the same offset again, so with padding 180 the text
            // starts dimen_4 after the icon instead of another 180 further on.
            cityText.chipIconEndPadding = -padding + cityText.resources.getDimension(R.dimen.dimen_4)
            cityText.textStartPadding = padding
            val couiColorSecondary = COUIContextUtil.getAttrColor(
                cityText.context, com.oplus.weather.R.attr.couiColorSecondary, Color.parseColor("#260066FF")
            )
            cityText.setUncheckedBackgroundColor(couiColorSecondary)
            cityText.setUncheckedDisabledBackgroundColor(couiColorSecondary)
            cityText.setUncheckedTextColor(
                COUIContextUtil.getAttrColor(
                    cityText.context, R.attr.couiColorPrimaryText, Color.parseColor("#0066FF")
                )
            )
        }
    }

    /**
     * Unlike choseOtherCity, no network check is made; the soft input callback receives false
     * before selection.
     */
    internal fun choseLocationCity(data: CardSettingHotCityBean, holder: HotCityViewHolder) {
        callSoftInout(false)
        data.isChecked = true
        animateSelected(data, holder)
        holder.setChecked(true)
    }

    internal fun choseOtherCity(data: CardSettingHotCityBean, holder: HotCityViewHolder) {
        // An already checked city is passed through even when offline; only a new selection
        // without network shows the toast and is refused.
        if (!data.isChecked && !LocalUtils.isNetAvailable(holder.itemView.context)) {
            ToastManager.showToast(R.string.update_data_failed, holder.itemView.context)
            // 重置为未选中状态
            holder.setChecked(false)
            return
        }
        data.isChecked = true
        animateSelected(data, holder)
        holder.setChecked(true)
    }

    /**
     * No-op when no listener is set; the bean is already marked checked either way.
     */
    private fun animateSelected(data: CardSettingHotCityBean, holder: HotCityViewHolder) {
        animateSelectedListener?.invoke(data, holder)
    }

    /**
     * position stays -1 until the holder is first bound.
     */
    open inner class ViewHolder(
        var itemView: View,
        var itemType: Int,
        var position: Int = -1
    )

    /**
     * isLocation is fixed by view type at creation, so a holder is never reused for the other kind
     * of chip.
     */
    open inner class HotCityViewHolder(itemView: View, itemType: Int, private val isLocation: Boolean = false) :
        ViewHolder(itemView, itemType) {
        val cityText: COUIChip = itemView.findViewById(R.id.normal_city_text)

        fun initView() {
            // Non-Chinese and location chips size to their text with double padding; Chinese
            // hot-city chips use the fixed itemWidth with single padding.
            if (!isZhLang || isLocation) {
                cityText.setTextStartPadding(textPadding * 2)
                cityText.setTextEndPadding(textPadding * 2)
            } else {
                // 中文且非定位项时按固定宽度设置
                cityText.width = itemWidth
                cityText.maxWidth = itemWidth
                cityText.setTextStartPadding(textPadding)
                cityText.setTextEndPadding(textPadding)
            }
        }

        /**
         * Only for Chinese: centres the text in itemWidth. With itemWidth 200 and text 80 the
         * start padding is 60; text wider than the item gets 0.
         */
        fun setHotCityItemWidth() {
            if (isZhLang) {
                cityText.let {
                    it.width = itemWidth
                    it.maxWidth = itemWidth
                    it.text?.toString()?.let { text ->
                        val textWidth = it.paint.measureText(text)
                        val padding = ((itemWidth - textWidth) / 2F).coerceAtLeast(0F)
                        it.setTextStartPadding(padding)
                    }
                }
            }
        }

        fun setHotCityLocateItemIconPadding(isLocation: Boolean = false) {
            if (isZhLang) {
                cityText.let {
                    val textPadding = if (isLocation) locationTextPadding else textPadding
                    val textWidth = it.paint.measureText(it.text?.toString() ?: "")
                    // Splits the space left after text, icon and text padding around the icon:
                    // itemWidth 200, text 80, icon 40, padding 8 give 36.
                    val iconPadding =
                        ((itemWidth - textWidth) - cityText.chipIconSize - textPadding) / 2F
                    DebugLog.d(
                        TAG,
                        "set locate icon padding as $iconPadding with textWidth:$textWidth"
                    )
                    if (iconPadding > 0) {
                        cityText.chipIconStartPadding = iconPadding
                        cityText.chipIconEndPadding = 0f
                        cityText.textStartPadding = textPadding
                        cityText.textEndPadding = iconPadding
                        // With the icon hidden, the text itself is centred: (200 - 80) / 2 - 8 =
                        // 52 start padding in the example above.
                        if (!cityText.isChipIconVisible) {
                            val remainWidth = itemWidth - textWidth
                            cityText.textStartPadding = remainWidth / 2 - textPadding
                            cityText.textEndPadding = iconPadding
                        }
                    } else {
                        // When nothing is left over, the fixed dimen_12 icon padding is used and
                        // text padding is halved at the start.
                        val iconPadding = cityText.resources.getDimension(R.dimen.dimen_12)
                        cityText.chipIconStartPadding = iconPadding
                        cityText.chipIconEndPadding = 0f
                        cityText.textStartPadding = textPadding / 2
                        cityText.textEndPadding = textPadding
                    }
                }
            }
        }

        fun setChecked(checked: Boolean, ignoreReverse: Boolean = true) {
            // The chip is made checkable first so the new state is applied even if an earlier call
            // left it non-checkable.
            if (ignoreReverse) {
                cityText.isCheckable = true
            }

            cityText.isChecked = checked
            cityText.typeface = regularFont
            if (ignoreReverse) {
                // 选中后不可再次切换
                cityText.isCheckable = !checked
            }
        }

    }

    inner class TypeTitleViewHolder(itemView: View, itemType: Int) :
        ViewHolder(itemView, itemType) {
        val textView: TextView = itemView.findViewById(R.id.tv_mine_city_title)
    }

    inner class HotCityCallback(private val oldCities: List<ItemType>, private val newCities: List<ItemType>) :
        DiffUtil.Callback() {
        override fun getOldListSize(): Int {
            return oldCities.size
        }

        override fun getNewListSize(): Int {
            return newCities.size
        }

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // When sizes differ, no pair ever matches, so DiffUtil reports every old item as
            // removed and every new one as inserted, which rebuilds the group.
            if (oldCities.size != newCities.size) {
                DebugLog.d(
                    TAG,
                    "areItemsTheSame oldListSize: " + oldCities.size + " newListSize: " + newCities.size
                )
                return false
            }
            val oldData = oldCities.getOrNull(oldItemPosition)?.itemType ?: return false
            val newData = newCities.getOrNull(newItemPosition)?.itemType ?: return false
            // Same-size lists match items by type alone, so a city replaced by another city at one
            // index becomes a change, not a removal plus an insertion.
            return oldData == newData
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldData = oldCities[oldItemPosition]
            val newData = newCities[newItemPosition]
            // Titles are equal by name only; a change in their margins or padding alone is not
            // reported.
            if (oldData is MineCityTitle && newData is MineCityTitle) {
                return oldData.titleName == newData.titleName
            }

            // A title against a city, or any other mix, always counts as changed.
            return oldData is CardSettingHotCityBean && newData is CardSettingHotCityBean
                    && oldData.isChecked == newData.isChecked
                    && oldData.isLocation == newData.isLocation
                    && oldData.cityName == newData.cityName
                    && oldData.locationKey == newData.locationKey
        }

        override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Bundle {
            DebugLog.d(
                TAG,
                "getChangePayload oldItemPosition " + oldItemPosition + " newItemPosition " + newItemPosition
            )
            val bundle = Bundle()
            // Read back in onChanged under NEW_ITEM_POSITION to log the item's new index.
            bundle.putInt(NEW_ITEM_POSITION, newItemPosition)
            return bundle
        }
    }

}
