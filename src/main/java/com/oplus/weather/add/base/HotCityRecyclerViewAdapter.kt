/*
 * Shows hot cities as chips inside a ChipGroup, managing the group's child views directly instead
 * of through a RecyclerView. updateCities flattens a HotCity into rows in a fixed order: header,
 * title, locate row, title, domestic cities, title, international cities. It diffs those rows
 * against the current ones with HotCityCallback and dispatches the result back to this class as a
 * ListUpdateCallback. onInserted, onRemoved and onChanged then add, remove or rebind child views
 * so the group's children follow the rows, each child carrying its ViewHolder under the
 * add_city_tag key. Clicks on city chips go through OnHotCityItemClickCallback, and a click on the
 * locate row opens the location-permission guide.
 */
package com.oplus.weather.add.base

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback

import com.garberex.appcompat.chip.COUIChip
import com.garberex.appcompat.contextutil.COUIContextUtil
import com.google.android.material.chip.ChipGroup
import com.oplus.weather.R
import com.oplus.weather.add.model.HotCity
import com.oplus.weather.base.CityInfoLocal
import com.oplus.weather.ktx.addAll
import com.oplus.weather.main.utils.GuideOpenLocationRelatedPermissionExt
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LanguageCodeUtils
import com.oplus.weather.utils.LocalUtils
import com.oplus.weather.utils.ResourcesUtils
import com.oplus.weather.utils.StatisticsUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Child index i of group is meant to show cities[i]. Binding code picks rows by fixed indexes (1
 * and 3 for titles, 2 for the locate row) and relies on the order built in updateCities. isZhLang,
 * itemWidth and contentViewWidth are read at each bind, so changes to them show only after a
 * rebind such as notifyAllItemChanged.
 */
@SuppressLint("LintError")
class HotCityRecyclerViewAdapter(
    private val headerView: View,// header
    private val group: ChipGroup,
    var isZhLang: Boolean,
    var itemWidth: Int,
    var contentViewWidth: Int
) : ListUpdateCallback {

    /**
     * Rows the group's children currently stand for. updateCities replaces the whole list before
     * the diff is dispatched, so the callbacks resolve positions against the new rows.
     */
    private var cities: MutableList<CityInfoLocal> = mutableListOf()
    /**
     * Language seen at the last removal. onRemoved compares it with the current language and
     * clears every view when they differ.
     */
    var language = LanguageCodeUtils.getLanguage()
    /**
     * Multiplier for textPadding when centring the prompt in the locate row.
     */
    var panelZhItemWidthCount: Int = 4

    private val mediumFont: Typeface = LocalUtils.getTypefaceFromUrl("sans-serif-medium")
    private val regularFont: Typeface = LocalUtils.getTypefaceFromUrl("sans-serif-regular")
    /**
     * Horizontal text padding of chips. initView uses one unit for fixed-width Chinese chips and
     * two units otherwise.
     */
    private val textPadding: Float by lazy {
        headerView.context.resources.getDimension(R.dimen.dimen_8)
    }
    private val locationTextPadding: Float by lazy {
        headerView.context.resources.getDimension(R.dimen.dimen_6)
    }

    /**
     * Receives the pre-check and the delayed result of a city chip click. When null, a click on a
     * city chip only updates its checked state.
     */
    private var doOnHotCityClickedCallback: OnHotCityItemClickCallback? = null

    /**
     * Whether a located city exists. Set by updateCities and read at bind and click time to choose
     * between showing the city name and the prompt to obtain the location.
     */
    var hasPositionCity = false

    /**
     * Rebinds every child with its own index and no new position. Children without a ViewHolder
     * tag are skipped.
     */
    fun notifyAllItemChanged() {
        val childCount = group.childCount
        for (index in 0 until childCount) {
            val view = group.getChildAt(index)
            val holder = view.getTag(R.id.add_city_tag) as? ViewHolder
            holder?.let { onBindViewHolder(it, index, -1) }
        }
    }

    /**
     * A null hotCity yields an empty row list, so the diff removes every existing view.
     */
    fun updateCities(hotCity: HotCity?) {
        val tmpDomCitiesSize = hotCity?.domeCities?.size
        val tmpInteCitiesSize = hotCity?.inteCities?.size
        DebugLog.d(TAG, "updateCities domeCities size: $tmpDomCitiesSize inteCities size: $tmpInteCitiesSize")
        val tmpCities = mutableListOf<CityInfoLocal>()

        hotCity?.let {
            hasPositionCity = it.locateCityInfo.hasPositionCity
            // 添加头布局
            tmpCities.add(CityInfoLocal(ITEM_TYPE_HEADER))
            // 添加公共标题
            tmpCities.add(CityInfoLocal(ITEM_TYPE_TITLE))
            // 添加定位结果
            tmpCities.add(CityInfoLocal(ITEM_TYPE_LOCATE_CITY).apply {
                isLocalCity = true
                cityNameLocal = hotCity.locateCityInfo.locateCityName
                cityNameEn = hotCity.locateCityInfo.locateCityName
                cityNameTw = hotCity.locateCityInfo.locateCityName
            })
            // 添加国内标题
            tmpCities.add(CityInfoLocal(ITEM_TYPE_TITLE))
            // 添加国内数据
            tmpCities.addAll(it.domeCities) {
                CityInfoLocal().also { city ->
                    city.copyFrom(it)
                    city.itemType = ITEM_TYPE_DOMESTIC_CITY
                }
            }
            // 添加国外标题
            tmpCities.add(CityInfoLocal(ITEM_TYPE_TITLE))
            // 添加国外数据
            tmpCities.addAll(it.inteCities) {
                CityInfoLocal().also { city ->
                    city.copyFrom(it)
                    city.itemType = ITEM_TYPE_INTERNATIONAL_CITY
                }
            }
        }

        // If calculateDiff throws, cities keeps the old rows. If dispatching throws, cities
        // already holds the new rows while the views may be only partly updated.
        try {
            // Move detection is off, so reordered rows arrive as removals and insertions.
            val result = DiffUtil.calculateDiff(HotCityCallback(cities, tmpCities), false)
            // Assigned before dispatch because onInserted, the bind code and getCityByPosition
            // read cities during the callbacks.
            cities = tmpCities
            result.dispatchUpdatesTo(this@HotCityRecyclerViewAdapter)
        } catch (e: Throwable) {
            DebugLog.e(TAG, "updateCities error " + e.message)
        }
    }

    private var mainInsertJob: Job? = null
    /**
     * Creates holders for the new rows and adds their views to group at the same indexes.
     */
    override fun onInserted(position: Int, count: Int) {
        val end = position + count
        DebugLog.i(TAG, "onInserted : ${position} - ${end} ${cities.size}")

        // Only the latest insert job is tracked, so an earlier one that is still active is
        // cancelled before this one replaces it.
        onMainInsertJobCancel()

        // Inflation, binding and addView run on Main at once, before the callback returns, so
        // later callbacks of the same dispatch see the views in place.
        mainInsertJob = MainScope().launch(Dispatchers.Main.immediate) {
            // All holders for the range are created before any is bound or added. For example,
            // position 4 with count 3 creates holders for rows 4, 5 and 6, and holderList[index -
            // 4] pairs each back with its row.
            val holderList = arrayListOf<ViewHolder>()
            for (index in position until end) {
                holderList.add(createViewHolder(index))
            }

            DebugLog.d(TAG, "onInserted start onBindViewHolderAndAddView ${holderList.size}")
            // The coroutine already runs on Main.immediate, so this block runs in place without
            // another dispatch.
            withContext(Dispatchers.Main.immediate) {
                DebugLog.d(TAG, "onInserted onBindViewHolderAndAddView ${holderList.size}")
                for (index in position until end) {
                    onBindViewHolderAndAddView(index, holderList[index - position])
                }
            }
        }
    }

    /**
     * Does nothing when there is no job or it has already finished.
     */
    fun onMainInsertJobCancel() {
        if (mainInsertJob?.isActive == true) {
            DebugLog.i(TAG, "onMainInsertJobCancel : mainInsertJob isActive cancel. ")
            mainInsertJob?.cancel()
        }
    }

    /**
     * Removes count children starting at position. It clears the whole group instead when the
     * range runs past the children or the language has changed, and also when the removal throws.
     */
    override fun onRemoved(position: Int, count: Int) {
        val end = position + count
        DebugLog.i(TAG, "onRemoved : ${position} - ${end} ${group.childCount}")
        try {
            // For example, position 5 with count 4 and only 7 children gives end 9 > 7, so every
            // child is removed rather than a partial range.
            if (end > group.childCount) {
                DebugLog.d(TAG, "onRemoved : count > childCount need remove all views")
                group.removeAllViews()
                return
            }

            // language is updated here, so only the first removal after a language change clears
            // the whole group.
            val currentLanguage = LanguageCodeUtils.getLanguage()
            val isLanguageChange = currentLanguage != language
            language = currentLanguage
            if (isLanguageChange) {
                DebugLog.d(TAG, "onRemoved : language change need remove all views")
                group.removeAllViews()
                return
            }

            group.removeViews(position, count)
        } catch (e: Throwable) {
            DebugLog.e(TAG, "onRemoved removeViews error ", e)
            // Any failure of the partial removal also clears the group, and a second failure is
            // only logged.
            try {
                group.removeAllViews()
            } catch (e: Throwable) {
                DebugLog.e(TAG, "onRemoved removeAllViews error", e)
            }
            DebugLog.e(TAG, "onRemoved removeAllViews error " + e.stackTraceToString())
        }
    }

    /**
     * Move detection is disabled in updateCities, so this only logs.
     */
    override fun onMoved(fromPosition: Int, toPosition: Int) {
        DebugLog.i(TAG, "onMoved")
    }

    /**
     * payload must be the Bundle made by HotCityCallback.getChangePayload; any other payload fails
     * the cast.
     */
    override fun onChanged(position: Int, count: Int, payload: Any?) {
        val end = position + count
        val newPosition = (payload as Bundle).getInt("newItemPosition")
        DebugLog.i(TAG, "onChanged : ${position} - ${end}, newPos: $newPosition")
        // Each changed child is rebound against the matching row of the new list. For example,
        // position 6 with count 2 and newItemPosition 8 rebinds child 6 with row 8 and child 7
        // with row 9.
        for (index in position until end) {
            notifyItemChanged(index, newPosition + index - position)
        }
    }

    /**
     * Rebinds the child at position using row newPos, or row position when newPos is -1.
     * Out-of-range positions and children without a holder are ignored.
     */
    fun notifyItemChanged(position: Int, newPos: Int) {
        val childCount = group.childCount
        if (position < 0 || position >= childCount) {
            DebugLog.d(TAG, "notifyItemChanged position error: $position")
            return
        }

        val holder = group.getChildAt(position)?.getTag(R.id.add_city_tag) as? ViewHolder
        holder?.apply {
            DebugLog.e(TAG, "notifyItemChanged position $position new $newPos")
            onBindViewHolder(this, position, newPos)
        }
    }

    /**
     * The view type comes from the row at position in cities, so cities must already hold the new
     * rows.
     */
    private fun createViewHolder(
        position: Int
    ): ViewHolder {
        val itemViewType = getItemViewType(position)
        return onCreateViewHolder(group, itemViewType)
    }

    /**
     * Binds before adding, so the view enters group with its text and size already set. If addView
     * throws, the failure is logged and the view is left out of the group.
     */
    private fun onBindViewHolderAndAddView(
        position: Int,
        holder: ViewHolder
    ) {
        onBindViewHolder(holder, position, -1)
        try {
            group.addView(holder.itemView, position)
        } catch (e: Throwable) {
            DebugLog.e(TAG, "onBindViewHolderAndAddView addView error " + e.message)
        }
    }

    /**
     * The header type wraps the single headerView passed to the constructor. Every other type
     * inflates a fresh view.
     */
    fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val holder: ViewHolder
        when (viewType) {
            ITEM_TYPE_TITLE -> {
                val itemView =
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.item_type_title,
                        parent,
                        false
                    )
                holder = TypeTitleViewHolder(itemView, viewType)
            }

            ITEM_TYPE_HEADER -> {
                holder = HeaderViewHolder(headerView, viewType)
            }

            ITEM_TYPE_LOCATE_CITY -> {
                val itemView =
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.item_manager_hot_city,
                        parent,
                        false
                    ) as COUIChip
                holder = LocateCityViewHolder(itemView, viewType)
            }

            else -> {
                val itemView =
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.item_manager_hot_city,
                        parent,
                        false
                    ) as COUIChip
                holder = HotCityViewHolder(itemView, viewType)
            }
        }

        // This tag is how notifyItemChanged and notifyAllItemChanged later find the holder from a
        // child of group.
        holder.itemView.setTag(R.id.add_city_tag, holder)
        return holder
    }

    /**
     * A newPos of -1 means bind from cities[position]. Any other value selects cities[newPos],
     * which is the case when a diff reports a change.
     */
    private fun onBindViewHolder(
        holder: ViewHolder,
        position: Int,
        newPos: Int,
    ) {
        // The click listener reads this stored position to look up the row.
        holder.position = position
        when (holder.itemType) {
            ITEM_TYPE_DOMESTIC_CITY, ITEM_TYPE_INTERNATIONAL_CITY -> {
                DebugLog.d(TAG, "onBindViewHolder :ITEM_TYPE_DOMESTIC_CITY, ITEM_TYPE_INTERNATIONAL_CITY")
                (holder as? HotCityViewHolder)?.apply {
                    // initView resets width and padding and replaces the click listener on every
                    // bind.
                    initView()

                    val cityText = this.cityText
                    val city = getCityByPosition(position, newPos)
                    // 数据定位
                    setChecked(city?.isExist ?: false)
                    newPosition = newPos
                    setHotCityData(cityText, position, newPos)
                    // Runs after the text is set because it measures that text to centre it.
                    setHotCityItemWidth(cityText)
                }
            }

            ITEM_TYPE_TITLE -> {
                DebugLog.d(TAG, "onBindViewHolder :ITEM_TYPE_TITLE")
                val typeContent = (holder as TypeTitleViewHolder).typeTitleTextView
                typeContent.setTypeface(mediumFont)
                // The title text is chosen by row index. Index 1 is the title after the header, 3
                // follows the locate row, and any other index is the title before the
                // international cities.
                when (position) {
                    1 -> {
                        typeContent.setPadding(
                            0,
                            typeContent.resources.getDimensionPixelSize(R.dimen.dimen_12),
                            0,
                            typeContent.resources.getDimensionPixelSize(R.dimen.dimen_8)
                        )

                        typeContent.text = typeContent.resources.getString(R.string.location_city_title)
                    }

                    3 -> {
                        typeContent.setPadding(
                            0,
                            typeContent.resources.getDimensionPixelSize(R.dimen.dimen_16),
                            0,
                            typeContent.resources.getDimensionPixelSize(R.dimen.dimen_8)
                        )

                        typeContent.text = typeContent.resources.getString(R.string.city_prompt)
                    }

                    else -> {
                        typeContent.setPadding(
                            0,
                            typeContent.resources.getDimensionPixelSize(R.dimen.dimen_16),
                            0,
                            typeContent.resources.getDimensionPixelSize(R.dimen.dimen_8)
                        )

                        typeContent.text =
                            typeContent.resources.getString(R.string.city_international_prompt)
                    }
                }
            }

            ITEM_TYPE_LOCATE_CITY -> {
                DebugLog.d(TAG, "onBindViewHolder :ITEM_TYPE_LOCATE_CITY")
                val locateHolder = holder as? LocateCityViewHolder
                locateHolder?.apply {
                    initView()

                    val cityText = this.cityText
                    val city = getCityByPosition(position, newPos)
                    // With a located city the chip shows its name at natural width, capped to
                    // contentViewWidth. Otherwise it spans the full width with a centred prompt.
                    if (hasPositionCity) {
                        cityText.setChipIconStartPadding(cityText.resources.getDimension(R.dimen.dimen_12))
                        cityText.setChipIconEndPadding(-cityText.resources.getDimension(R.dimen.dimen_12))
                        cityText.text = city?.cityName
                        cityText.width = ViewGroup.LayoutParams.WRAP_CONTENT
                        cityText.maxWidth = contentViewWidth
                    } else {
                        val clickObtainText =
                            cityText.resources.getString(R.string.click_obtain_current_location)
                        cityText.text = clickObtainText
                        cityText.width = contentViewWidth
                        cityText.maxWidth = contentViewWidth
                        val paint = Paint().apply {
                            textSize = ResourcesUtils.getDimensionPixelSize(
                                cityText.context,
                                R.dimen.dimen_14_sp
                            ).toFloat()
                        }
                        val textWidth = paint.measureText(clickObtainText)
                        // Worked example for the centring: contentViewWidth 1000, icon size 40,
                        // textPadding 8 times panelZhItemWidthCount 4 (32) and text width 200 give
                        // goalWidth 272. That makes startPadding (1000 - 272) / 2 = 364, which is
                        // applied before the icon and before the text.
                        val goalWidth =
                            cityText.chipIconSize + textPadding * panelZhItemWidthCount + textWidth
                        val startPadding = (contentViewWidth - goalWidth) / 2
                        cityText.setChipIconStartPadding(startPadding)
                        cityText.setChipIconEndPadding(-startPadding + cityText.resources.getDimension(R.dimen.dimen_4))
                        cityText.setTextStartPadding(startPadding)

                        val primaryTextColor = COUIContextUtil.getAttrColor(
                            cityText.context,
                            R.attr.couiColorSecondary,
                            Color.parseColor("#260066FF")
                        )
                        cityText.setUncheckedBackgroundColor(primaryTextColor)
                        cityText.setUncheckedDisabledBackgroundColor(primaryTextColor)
                        cityText.setUncheckedTextColor(
                            COUIContextUtil.getAttrColor(
                                cityText.context,
                                R.attr.couiColorPrimaryText,
                                Color.parseColor("#0066FF")
                            )
                        )
                    }

                    // setLocationIconVisible then sets the chip's checked state from
                    // hasPositionCity.
                    cityText.typeface = regularFont
                    (holder as LocateCityViewHolder).setLocationIconVisible(hasPositionCity)
                }
            }
        }
    }

    /**
     * A missing row leaves the chip text null.
     */
    private fun setHotCityData(
        textView: TextView,
        position: Int,
        newPos: Int
    ) {
        val city = getCityByPosition(position, newPos)
        textView.text = city?.cityName
        DebugLog.ds(TAG, "setHotCityData position $position newPos $newPos city?.cityName: ${city?.cityName}")
    }

    /**
     * Applies only to Chinese layouts and overrides the start padding set in initView. Each chip
     * gets a fixed itemWidth, and its start padding centres the text measured at dimen_14_sp; for
     * example, itemWidth 200 and text width 80 give (200 - 80) / 2 = 60.
     */
    private fun setHotCityItemWidth(cityText: COUIChip) {
        if (isZhLang) {
            cityText.width = itemWidth
            cityText.maxWidth = itemWidth
            val paint = Paint().apply {
                textSize = ResourcesUtils.getDimensionPixelSize(cityText.context, R.dimen.dimen_14_sp).toFloat()
            }
            val textWidth = paint.measureText(cityText.text.toString())
            cityText.setTextStartPadding((itemWidth - textWidth) / 2)
        }
    }

    /**
     * A row out of range falls back to the domestic type, so a holder can still be created.
     */
    fun getItemViewType(position: Int): Int {
        return cities.getOrNull(position)?.itemType ?: ITEM_TYPE_DOMESTIC_CITY
    }

    fun getItemCount(): Int {
        return cities.size
    }

    /**
     * A non-negative newPos takes precedence over position. An out-of-range index yields null.
     */
    private fun getCityByPosition(position: Int, newPos: Int): CityInfoLocal? {
        DebugLog.d(TAG, "getCityByPosition position $position newPos " + newPos)
        if (newPos != -1) {
            return cities.getOrNull(newPos)
        }
        return cities.getOrNull(position)
    }

    /**
     * Row 2 is where updateCities places the locate row, so index 2 reports that type without
     * reading cities.
     */
    private fun getCityType(position: Int) = when (position) {
        2 -> ITEM_TYPE_LOCATE_CITY
        else -> getItemViewType(position)
    }

    fun setOnHotCityClickCallback(action: OnHotCityItemClickCallback?) {
        doOnHotCityClickedCallback = action
    }

    /**
     * Serves the city rows and, through isLocateHolder, the locate row, which never takes the
     * fixed Chinese width.
     */
    open inner class HotCityViewHolder(
        itemView: View,
        itemType: Int,
        private val isLocateHolder: Boolean = false
    ) : ViewHolder(itemView, itemType) {
        val cityText: COUIChip = itemView.findViewById(R.id.normal_city_text)
        /**
         * Row index in the new list from the last diff-driven bind, or -1 after a bind by
         * position. Click handling prefers it over position.
         */
        var newPosition = -1

        fun initView() {
            val cityText = this.cityText
            val adapter = this@HotCityRecyclerViewAdapter
            if (adapter.isZhLang && !isLocateHolder) {
                cityText.width = adapter.itemWidth
                cityText.maxWidth = adapter.itemWidth
                cityText.setTextStartPadding(adapter.textPadding)
                cityText.setTextEndPadding(adapter.textPadding)
            } else {
                cityText.setTextStartPadding(adapter.textPadding * 2)
                cityText.setTextEndPadding(adapter.textPadding * 2)
            }

            // Clicks are ignored until the holder has been bound, while position is still -1.
            cityText.setOnClickListener { view ->
                if (this.position != -1) {
                    val city = adapter.getCityByPosition(position, newPosition)
                    // On the locate row the chip marks itself checked and opens the location
                    // guide. The page type is 0 when a city is already located and -1 otherwise,
                    // and cancelling the guide unchecks the chip.
                    if (city?.itemType == ITEM_TYPE_LOCATE_CITY) {
                        val pageOpenType = if (adapter.hasPositionCity) 0 else -1
                        StatisticsUtils.sendCityOperation("add", "locale")
                        setChecked(true)
                        GuideOpenLocationRelatedPermissionExt.onEmptyLocationDataGuideClicked(
                            view.context,
                            4,
                            false,
                            true,
                            pageOpenType,
                            { _, _, _ ->
                                DebugLog.d(TAG, "call onCancel")
                                setChecked(false)
                            },
                            adapter.hasPositionCity
                        )
                    } else {
                        // For other rows the callback decides first, then the chip shows checked
                        // only if the row's city exists.
                        animateSelected(view, if (newPosition != -1) newPosition else position, city)
                        if (city != null && city.isExist) {
                            setChecked(true)
                        } else {
                            setChecked(false)
                        }
                    }
                }
            }
        }

        /**
         * Checkable is switched on so the state can be set, then left on only when the chip is
         * unchecked, so a checked chip ignores further toggles. With switchCheckable false, the
         * checkable flag is left unchanged.
         */
        fun setChecked(isChecked: Boolean, switchCheckable: Boolean = true) {
            if (switchCheckable) {
                cityText.setCheckable(true)
            }
            cityText.isChecked = isChecked
            val cityTextView = this@HotCityViewHolder.cityText
            val adapter = this@HotCityRecyclerViewAdapter
            cityTextView.setTypeface(adapter.regularFont)
            if (switchCheckable) {
                cityText.setCheckable(!isChecked)
            }
        }

        /**
         * The click result is sent only when onHotCityPreResult returns true, and then 200 ms
         * later through the view's message queue. A null callback means nothing is sent.
         */
        fun animateSelected(view: View, position: Int, city: CityInfoLocal?) {
            val cityType = getCityType(position)
            val adapter = this@HotCityRecyclerViewAdapter
            val perResult = adapter.doOnHotCityClickedCallback?.onHotCityPreResult(
                cityType, city
            )
            DebugLog.d(TAG, "animateSelected cityType $position perResult $perResult ${adapter.doOnHotCityClickedCallback != null} ${city != null}")
            if (perResult == true) {
                view.postDelayed({
                    adapter.doOnHotCityClickedCallback?.onHotCityResult(cityType, city)
                }, 200)
            }
        }
    }

    inner class LocateCityViewHolder(itemView: View, itemType: Int) :
        HotCityViewHolder(itemView, itemType, true) {
        /**
         * The icon is always shown. The flag only sets the checked state, so a located city
         * appears checked.
         */
        fun setLocationIconVisible(visibility: Boolean) {
            cityText.setChipIconVisible(true)
            setChecked(visibility)
        }
    }

    inner class TypeTitleViewHolder(itemView: View, itemType: Int) :
        ViewHolder(itemView, itemType) {
        /**
         * The root of the title layout is itself the TextView.
         */
        val typeTitleTextView = itemView as TextView
    }

    inner class HeaderViewHolder(itemView: View, itemType: Int) :
        ViewHolder(itemView, itemType)

    /**
     * position stays -1 until the first bind.
     */
    open class ViewHolder(var itemView: View, var itemType: Int, var position: Int = -1)

    /**
     * onHotCityPreResult decides whether a click goes ahead. onHotCityResult follows after a short
     * delay, and only when it does.
     */
    interface OnHotCityItemClickCallback {
        fun onHotCityPreResult(cityType: Int, city: CityInfoLocal?): Boolean

        fun onHotCityResult(cityType: Int, city: CityInfoLocal?)
    }

    class HotCityCallback(
        private val oldCities: List<CityInfoLocal>,
        private val newCities: List<CityInfoLocal>
    ) : DiffUtil.Callback() {

        override fun getOldListSize() = oldCities.size
        override fun getNewListSize() = newCities.size

        /**
         * Lists of different sizes never match any item, so the diff removes every old row and
         * inserts every new one; going from 10 rows to 12, for example, rebuilds all views. With
         * equal sizes, rows match when their item types match.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            if (oldCities.size != newCities.size) {
                DebugLog.d(TAG, "areItemsTheSame oldListSize: ${oldCities.size} newListSize: ${newCities.size}")
                return false
            }
            val oldItem = oldCities.getOrNull(oldItemPosition)?.itemType
            val newItem = newCities.getOrNull(newItemPosition)?.itemType
            return oldItem != null && (oldItem == newItem)
        }

        /**
         * The locate row is always reported as changed, so with equal sizes it is rebound on every
         * update. Other rows count as unchanged only when name, existence flag, code and index are
         * all the same.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldCityInfo = oldCities.getOrNull(oldItemPosition)
            val newCityInfo = newCities.getOrNull(newItemPosition)
            if (oldCityInfo == newCityInfo) {
                return true
            }

            if (oldCityInfo == null || newCityInfo == null) {
                return false
            }

            if (newCityInfo.itemType == ITEM_TYPE_LOCATE_CITY) {
                return false
            }

            return oldCityInfo.cityName == newCityInfo.cityName
                    && oldCityInfo.isExist == newCityInfo.isExist
                    && oldCityInfo.cityCode == newCityInfo.cityCode
                    && oldItemPosition == newItemPosition
        }

        /**
         * The new index travels in the payload so onChanged can bind the child from the new row.
         */
        override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Bundle {
            DebugLog.d(TAG, "getChangePayload oldItemPosition $oldItemPosition newItemPosition $newItemPosition")
            val payload = Bundle()
            payload.putInt("newItemPosition", newItemPosition)
            return payload
        }
    }

    /**
     * Item types serve both as view types and as diff identity. Both city types and the locate row
     * inflate the same chip layout.
     */
    companion object {
        private const val TAG = "HotCityRecyclerViewAdapter"
        const val ITEM_TYPE_DOMESTIC_CITY = 0
        const val ITEM_TYPE_INTERNATIONAL_CITY = 1
        const val ITEM_TYPE_LOCATE_CITY = 2
        const val ITEM_TYPE_TITLE = 3
        const val ITEM_TYPE_HEADER = 4
    }
}
