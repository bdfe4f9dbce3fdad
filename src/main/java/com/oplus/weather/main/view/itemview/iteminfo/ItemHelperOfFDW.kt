/*
 * Keeps per-city layout measurements and derives item and list heights from them. recordItemHeight
 * stores a measured height in a SparseArray keyed by city id. It files the height under the
 * current orientation and also records tablet UI, screen width, font scale, density and language.
 * getItemHeight later reuses that height only on tablet UI, only while font scale, language and
 * density still match, and only when it is larger than the default. getRecyclerViewItemHeight
 * splits a list height into 15 or 7 rows, first raising the height to a floor built from
 * ItemHelperOfMeteorology.getItemHeight when the span count is 6. A second SparseArray holds
 * horizontal scroll offsets per city.
 */
package com.oplus.weather.main.view.itemview.iteminfo

import android.content.Context
import android.util.SparseArray
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.oplus.weather.R
import com.oplus.weather.WeatherApplication
import com.oplus.weather.main.recycler.BindingItemHelper
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.DisplayUtils
import com.oplus.weather.utils.LanguageCodeUtils
import com.oplus.weather.utils.LocalUtils
import com.oplus.weather.utils.ResourcesUtils
import com.oplus.weather.utils.ViewUtils
import com.oplus.weather.widget.EmbedRecyclerView

import kotlin.jvm.JvmStatic

object ItemHelperOfFDW {
    const val TAG = "ItemHelperOfFDW"

    private const val THREE = 3
    private const val FOUR = 4
    private const val SEVEN = 7

    private const val INITIAL_CAPACITY = 20
    /**
     * Keyed by city id; a city holds at most one entry because recordItemHeight removes the old
     * entry before putting the new one.
     */
    private val listOfCityDisplayInfo: SparseArray<CItyItemViewInfo> = SparseArray(INITIAL_CAPACITY)

    @JvmStatic
    fun getContext(): Context {
        return WeatherApplication.getAppContext()
    }

    @JvmStatic
    fun getCityInfo(cityId: Int): CItyItemViewInfo? {
        // Null when no height has been recorded for this city.
        val res = listOfCityDisplayInfo[cityId]
        print(TAG, "ItemHelperOfFDW#getCityInfo\uff1a$res, ${listOfCityDisplayInfo.size()}, ${DisplayUtils.useTabletUI(getContext())}, ${DisplayUtils.getScreenWidthDirectly(getContext())}")
        return res
    }

    @JvmStatic
    fun print(tag: String, msg: String) {
        DebugLog.d(tag, "$tag$msg\n")
    }

    @JvmStatic
    fun recordItemHeight(height: Int, cityId: Int): Int {
        print(TAG, "ItemHelperOfFDW#recordItemHeight\uff1a$cityId $height")
        // Zero or negative heights come back unchanged and are not recorded, so an earlier record
        // for the city survives.
        if (height <= 0) {
            return height
        }

        val landscape = DisplayUtils.isHorizontalScreen()
        listOfCityDisplayInfo.remove(cityId)
        // Only the current orientation's slot gets the height and the other stays 0, so a portrait
        // record cannot raise a landscape height in getItemHeight.
        val info =
            CItyItemViewInfo(
                cityId,
                if (landscape) {
                    0
                } else {
                    height
                },
                if (landscape) {
                    height
                } else {
                    0
                },
                DisplayUtils.useTabletUI(getContext()),
                DisplayUtils.getScreenWidthDirectly(getContext()),
                ViewUtils.getViewFontScale(),
                ResourcesUtils.density,
                LanguageCodeUtils.getLanguage(),
            )
        listOfCityDisplayInfo.put(
            cityId,
            info,
        )
        print(TAG, "ItemHelperOfFDW#recordItemHeight\uff1acityInfo: ${listOfCityDisplayInfo.get(cityId)} $cityId $height")

        return height
    }

    @JvmStatic
    fun getRecyclerViewHeight(
        parentViewHeight: Int,
        isAllow15DayExpand: Boolean,
    ): Float {
        // The result can be negative when the parent is shorter than the subtracted dimension.
        val res =
            parentViewHeight.toFloat() - if (isAllow15DayExpand) {
                LocalUtils.getDimension(R.dimen.dimen_16)
            } else {
                LocalUtils.getDimension(R.dimen.dimen_72)
            }

        print(TAG, "ItemHelperOfFDW#getRecyclerViewHeight: $res, $parentViewHeight, $isAllow15DayExpand")

        return res
    }

    private fun getRecyclerViewHeightPH(
        isAllow15DayExpand: Boolean,
    ): Int {
        // With any span count other than 6 this returns 0, so no floor applies to positive
        // heights.
        if (BindingItemHelper.getBindingSpanCount(getContext()) == 6) {
            val space = ResourcesUtils.getDimensionPixelSize(getContext(), R.dimen.weather_item_space)
            // Example: item height 100 and space 10 give 3*100 + 4*10 = 340, minus the dimension
            // chosen by isAllow15DayExpand.
            return getRecyclerViewHeight(
                ItemHelperOfMeteorology.getItemHeight() * THREE + space * FOUR,
                isAllow15DayExpand,
            ).toInt()
        }
        return 0
    }

    @JvmStatic
    fun getRealRecyclerViewHeight(
        itemHeight: Int,
        isAllow15DayExpand: Boolean,
    ): Int {
        // The inverse of getRecyclerViewItemHeight: the item height times the row count, 15 when
        // expansion is allowed and SEVEN otherwise.
        return if (isAllow15DayExpand) {
            itemHeight * 15
        } else {
            itemHeight * SEVEN
        }.also {
            print(TAG, "ItemHelperOfFDW#getRealRecyclerViewHeight: $it, $itemHeight")
        }
    }

    @JvmStatic
    fun getRecyclerViewItemHeight(
        view: View,
        recyclerViewHeight: Int,
        isAllow15DayExpand: Boolean,
        cityId: Int,
    ): Int {
        var newHeight = recyclerViewHeight
        var containsSunriseAndSunset = false
        // Any failure here, such as a parent that is not a RecyclerView or a missing embedded
        // view, is logged and leaves the flag false, so the floor below still applies.
        runCatching {
            val itemView = view.parent as RecyclerView
            val raView = itemView.findViewById<EmbedRecyclerView>(R.id.embedRecyclerView)!!
            val spanCount = BindingItemHelper.getBindingSpanCount(getContext())
            print(TAG, "ItemHelperOfFDW#getRecyclerViewItemHeight: ${raView.childCount}, $spanCount, $cityId")
            // At span count 6, more than seven children in the embedded list set the flag, and the
            // flag skips the floor.
            if (spanCount == 6 && raView.childCount > SEVEN) {
                containsSunriseAndSunset = true
            }
        }.onFailure {
            print(TAG, "error msg: \n${it.stackTraceToString()}")
        }

        val ph = getRecyclerViewHeightPH(isAllow15DayExpand)
        // Example: height 500, ph 700, flag false, not expanded gives 700 / 7 = 100 instead of 500
        // / 7 = 71 by integer division.
        if (newHeight < ph && !containsSunriseAndSunset) {
            newHeight = ph
        }
        return if (isAllow15DayExpand) {
            newHeight / 15
        } else {
            newHeight / SEVEN
        }.also {
            print(TAG, "ItemHelperOfFDW#getRecyclerViewItemHeight: $recyclerViewHeight, $ph, $it, $containsSunriseAndSunset, $cityId")
        }
    }

    @JvmStatic
    private fun isTheSameEnv(cityInfo: CItyItemViewInfo): Boolean {
        // Exact equality on font scale and density; a change in any of the three values makes
        // getItemHeight ignore the record.
        return ViewUtils.getViewFontScale() == cityInfo.fontScale &&
            LanguageCodeUtils.getLanguage() == cityInfo.language &&
            ResourcesUtils.density == cityInfo.density
    }

    @JvmStatic
    fun getItemHeight(
        defaultHeight: Int,
        cityId: Int,
    ): Int {
        var height = defaultHeight
        // Off tablet UI, the default is returned without consulting the records.
        if (DisplayUtils.useTabletUI()) {
            cityId.let {
                val cityInfo = getCityInfo(it)
                val landscape = DisplayUtils.isHorizontalScreen()
                if (cityInfo != null) {
                    if (isTheSameEnv(cityInfo)) {
                        // A recorded height can only raise the default, never lower it.
                        if (landscape && defaultHeight < cityInfo.itemHeightH) {
                            height = cityInfo.itemHeightH
                        } else if (!landscape && defaultHeight < cityInfo.itemHeightV) {
                            height = cityInfo.itemHeightV
                        }
                    }
                }
                print(TAG, "ItemHelperOfFDW#getItemHeight\uff1a$cityInfo, $defaultHeight, $height, $cityId")
            }
        }
        return height
    }

    @JvmStatic
    fun getItemDefaultHeight(context: Context): Int {
        return ResourcesUtils.getDimensionPixelSize(context, R.dimen.item_future_day_height)
    }

    /**
     * getScrollX returns 0 for a city with no saved offset.
     */
    private val cityScrollXMap: SparseArray<Int> = SparseArray(INITIAL_CAPACITY)

    @JvmStatic
    fun saveScrollX(cityId: Int, scrollX: Int) {
        cityScrollXMap.put(cityId, scrollX)
    }

    @JvmStatic
    fun getScrollX(cityId: Int): Int = cityScrollXMap.get(cityId, 0)

    @JvmStatic
    fun clearScrollX(cityId: Int) {
        cityScrollXMap.remove(cityId)
    }
}
