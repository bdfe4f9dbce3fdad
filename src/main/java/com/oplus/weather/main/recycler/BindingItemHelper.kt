/*
 * Works out how many grid rows and columns each binding item spans, and offers two helpers that
 * move a block of work onto or off the main thread. getBindingSpanCount reads the span count from
 * resources and adjusts it for font scale and fold devices. getEmbedSpanSize, setColumn and
 * fixEmbedColumn all build on that value. fixMoonEmbedColumn first scans the items before the moon
 * item to find where the current grid row stands, then either gives it a full row or applies the
 * fixEmbedColumn rule.
 */
package com.oplus.weather.main.recycler

import android.content.Context
import android.os.Looper

import androidx.annotation.VisibleForTesting

import com.oplus.weather.R
import com.oplus.weather.main.model.WeatherWrapper
import com.oplus.weather.main.view.itemview.AirQualityItem
import com.oplus.weather.main.view.itemview.CctvWeatherForecastItem
import com.oplus.weather.main.view.itemview.EmbedBindingItem
import com.oplus.weather.main.view.itemview.FutureDayWeatherItem
import com.oplus.weather.main.view.itemview.HotspotCarouselItem
import com.oplus.weather.main.view.itemview.LifeGroupItem
import com.oplus.weather.main.view.itemview.MeteorologyItem
import com.oplus.weather.main.view.itemview.MoonViewItem
import com.oplus.weather.main.view.itemview.QuestionnaireItem
import com.oplus.weather.main.view.itemview.SunViewItem
import com.oplus.weather.uiconfig.UIConfigManager
import com.oplus.weather.utils.AppFeatureUtils
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.DisplayUtils
import com.oplus.weather.utils.ResourcesUtils
import com.oplus.weather.utils.ViewUtils

import kotlin.jvm.JvmStatic
import kotlin.math.min

import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus

object BindingItemHelper {
    const val TAG = "BindingItemHelper"

    /**
     * Coroutine scope that runMain and runBackground launch into when the caller is not already on
     * the right thread.
     */
    @VisibleForTesting
    val mainScope = MainScope() + CoroutineName("BindingItemHelper")

    //Row Span
    object Row {
        const val ONE = 1
        const val TWO = 2
        const val THREE = 3
        const val FIVE = 5
    }

    //Column Span
    object Column {
        const val ONE = 1
        const val TWO = 2
        const val THREE = 3
        const val FOUR = 4
        const val SIX = 6
        const val TEN = 10
    }

    /**
     * Bundles the arguments that fixMoonEmbedColumn passes on to the cursor scan and to
     * fixEmbedColumn; a negative embedIndex makes the scan start at 0.
     */
    data class MoonFixInput(
        val context: Context?,
        val itemList: List<BindingItem>,
        val embedIndex: Int,
        val moonIndex: Int,
        val count: Int,
        val isAllow15DayExpand: Boolean,
        val hasLifeGroupItem: Boolean,
    )

    data class EmbedColumnFixInput(
        val count: Int,
        val isAllow15DayExpand: Boolean,
        val hasLifeGroupItem: Boolean,
    )

    /**
     * Embed and future-day items span 5 rows on tablet UI with 15-day expansion and 3 rows
     * otherwise; LifeGroupItem spans 2 rows only in that tablet case; all other items span 1 row.
     */
    @JvmStatic
    fun setRow(item: GridBindingItem, context: Context?, ww: WeatherWrapper) = with(item) {
        var spanRow: Int = Row.ONE
        if (this is EmbedBindingItem) {
            spanRow = if (DisplayUtils.useTabletUI(context) && UIConfigManager.isAllow15DayExpand(ww)) {
                Row.FIVE
            } else {
                Row.THREE
            }
        } else if (this is FutureDayWeatherItem) {
            spanRow = if (DisplayUtils.useTabletUI(context) && UIConfigManager.isAllow15DayExpand(ww)) {
                Row.FIVE
            } else {
                Row.THREE
            }
        } else if (this is LifeGroupItem) {
            if (DisplayUtils.useTabletUI(context) && UIConfigManager.isAllow15DayExpand(ww)) {
                spanRow = Row.TWO
            }
        }
        row = spanRow
    }

    /**
     * When the span count is neither 4 nor 6, every item spans the full width. Otherwise the width
     * depends on type: with 6, embed items get 4, the listed card types get 2 and MeteorologyItem
     * gets 1. LifeGroupItem and unlisted types keep the full count unless the tablet rule sets 4.
     */
    @JvmStatic
    fun setColumn(item: GridBindingItem, context: Context?, ww: WeatherWrapper) = with(item) {
        var spanCount: Int = getBindingSpanCount(context)
        if (spanCount != Column.FOUR && spanCount != Column.SIX) {
            column = spanCount
        } else {
            if (this is EmbedBindingItem) {
                spanCount = getEmbedSpanSize(context)
            } else if (this is FutureDayWeatherItem || this is AirQualityItem || this is HotspotCarouselItem || this is CctvWeatherForecastItem || this is QuestionnaireItem || this is SunViewItem || this is MoonViewItem) {
                spanCount = Column.TWO
            } else if (this is MeteorologyItem) {
                spanCount = Column.ONE
            } else if (this is LifeGroupItem) {
                if (DisplayUtils.useTabletUI(context) && UIConfigManager.isAllow15DayExpand(ww)) {
                    spanCount = Column.FOUR
                }
            }
            column = spanCount
        }
    }

    /**
     * 从 [fromIndex] 起累计到 [moonIndex]（不含）之前各网格 item 的跨度，
     * 返回月相前主网格在当前行内的游标；整行占满时为 0。
     */
    fun computeMainGridCursorBeforeMoonInItemList(
        itemList: List<BindingItem>,
        fromIndex: Int,
        moonIndex: Int,
        maxSpan: Int,
    ): Int {
        // An empty or reversed range counts as a completely filled row.
        if (moonIndex <= fromIndex) {
            return 0
        }
        var cursor = 0
        for (i in fromIndex until moonIndex) {
            (itemList[i] as? GridBindingItem)?.let {
                var rowSpanCount = it.getItemSpanSize(maxSpan)
                // Clamping stops a single item from ever overflowing a row.
                rowSpanCount = min(rowSpanCount, maxSpan)
                // An item that does not fit in what is left of the row starts a new row; the
                // cursor > 0 check keeps an item at the start of a row from wrapping again.
                if (cursor > 0 && cursor + rowSpanCount > maxSpan) {
                    cursor = 0
                }
                cursor += rowSpanCount
                // Example with maxSpan 4 and spans 2, 1, 2: the cursor goes 2, then 3, then 3+2
                // overflows, so it resets and becomes 2. A row filled exactly resets to 0.
                if (cursor >= maxSpan) {
                    cursor = 0
                }
            }
        }
        return cursor
    }

    /**
     * 若主网格游标为 0（月相前已铺满整行），月相独占整行；否则沿用与日出相同的 [fixEmbedColumn] 规则。
     * 嵌入位置无效时从 0 起累计游标。
     */
    fun MoonViewItem?.fixMoonEmbedColumn(
        input: MoonFixInput,
    ) {
        if (this == null) {
            return
        }
        val spanCount: Int = getBindingSpanCount(input.context)
        // An invalid (negative) embed index falls back to scanning from the first item.
        val embedAnchorInclusive = if (input.embedIndex >= 0) input.embedIndex else 0
        val cursorBefore = computeMainGridCursorBeforeMoonInItemList(
            input.itemList,
            embedAnchorInclusive,
            input.moonIndex,
            spanCount,
        )
        if (cursorBefore == 0) {
            this.column = spanCount
            DebugLog.d(TAG, "MoonViewItem.fixMoonEmbedColumn: full row above life advice, column=${this.column}, cursor=0")
        } else {
            this.fixEmbedColumn(
                input.context,
                input.count,
                input.isAllow15DayExpand,
                input.hasLifeGroupItem,
            )
            DebugLog.d(TAG, "MoonViewItem.fixMoonEmbedColumn: align with Sun rule, column=${this.column}, cursor=$cursorBefore")
        }
    }

    /**
     * Spans 4 or 2 columns depending on screen class, whether 15-day expansion is on, the item
     * count and the life group. Middle screen with expansion: count 10 gives 4, count 9 with life
     * group gives 2. Large screen without expansion: count 10 gives 2, count 8 gives 4.
     */
    fun GridBindingItem?.fixEmbedColumn(
        context: Context? = null,
        count: Int,
        isAllow15DayExpand: Boolean,
        hasLifeGroupItem: Boolean = true,
    ) {
        DebugLog.d(TAG, "GridBindingItem?.fixEmbedColumn, count:$count, isAllow15DayExpand:$isAllow15DayExpand, hasLifeGroupItem:$hasLifeGroupItem")
        if (this == null) {
            DebugLog.d(TAG, "skip fixEmbedColumn by null item.")
            return
        }
        // Kept as the result when getEmbedSpanSize returns 0, that is, when the span count is
        // neither 4 nor 6.
        var spanCount = Column.THREE
        when (getEmbedSpanSize(context)) {
            Column.TWO -> {
                DebugLog.d(TAG, "Column.TWO, Middle Screen")
                spanCount = if (isAllow15DayExpand) {
                    if (count <= 8) {
                        Column.TWO
                    } else {
                        if ((count == 9 && !hasLifeGroupItem) || (count % 2 == 0)) {
                            Column.FOUR
                        } else {
                            Column.TWO
                        }
                    }
                } else {
                    if (count % 2 == 0) {
                        Column.TWO
                    } else {
                        Column.FOUR
                    }
                }
            }
            Column.FOUR -> {
                DebugLog.d(TAG, "Column.FOUR, Large Screen")
                spanCount = if (isAllow15DayExpand) {
                    if ((count == 8 && !hasLifeGroupItem) || (count % 2 != 0)) {
                        Column.FOUR
                    } else {
                        Column.TWO
                    }
                } else {
                    if (count == 10 || (count % 2 != 0)) {
                        Column.TWO
                    } else {
                        Column.FOUR
                    }
                }
            }
        }
        this.column = spanCount
    }

    /**
     * A resource value of 3 drops to 2 when the font scale exceeds 1.15, but only when a context
     * is given. Fold devices then cap a value of 6 at 4.
     */
    @JvmStatic
    fun getBindingSpanCount(context: Context?): Int {
        var spanCount = if (context != null) {
            if (ViewUtils.getViewFontScale() > 1.15F && ResourcesUtils.getInteger(context, R.integer.binding_span_count) == Column.THREE) {
                Column.TWO
            } else {
                ResourcesUtils.getInteger(context, R.integer.binding_span_count)
            }
        } else {
            ResourcesUtils.getInteger(context, R.integer.binding_span_count)
        }

        if (AppFeatureUtils.isFoldDevice() && spanCount == Column.SIX) {
            DebugLog.w(TAG, "the phone is fold device, but use tablet ui, need reset!")
            spanCount = Column.FOUR
        }

        return spanCount
    }

    /**
     * Maps span count 4 to 2 and 6 to 4; any other count gives 0, which fixEmbedColumn treats as
     * having no embed layout.
     */
    @JvmStatic
    fun getEmbedSpanSize(context: Context? = null) = when (getBindingSpanCount(context)) {
        Column.FOUR -> Column.TWO
        Column.SIX -> Column.FOUR
        else -> 0
    }

    /**
     * Runs the block inline when called on the main looper. Otherwise it is launched on
     * Dispatchers.Main, so the call returns before the block runs.
     */
    fun runMain(runnable: () -> Unit) {
        val currentThreadLooper = Looper.myLooper()
        if (Looper.getMainLooper() == currentThreadLooper) {
            runnable.invoke()
        } else {
            mainScope.launch(Dispatchers.Main) {
                runnable.invoke()
            }
        }
    }

    /**
     * From the main looper the block is launched on Dispatchers.IO and runs later. From any other
     * thread, including one without a looper, it runs inline on the caller.
     */
    fun runBackground(runnable: () -> Unit) {
        val currentThreadLooper = Looper.myLooper()
        if (Looper.getMainLooper() == currentThreadLooper) {
            mainScope.launch(Dispatchers.IO) {
                runnable.invoke()
            }
        } else {
            runnable.invoke()
        }
    }
}
