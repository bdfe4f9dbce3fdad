/*
 * Picks how far to shorten the week and date text in the future-days list, using font scale,
 * volume-key position and the white swan product flag. resolve returns a DisplayResult whose
 * transforms callers apply; a null transform means the text is left as is. Thresholds are tested
 * from highest to lowest, so only one level applies. Exp builds, languages other than Simplified
 * Chinese, and empty lists or lists whose first entry is not a FutureDayWeatherChildItem all get
 * the FULL result with no transforms.
 */
package com.oplus.weather.main.view.itemview.iteminfo

import com.oplus.weather.main.recycler.PeriodBindingItem
import com.oplus.weather.main.view.itemview.FutureDayWeatherChildItem
import com.oplus.weather.plugin.feature.AppFeature
import com.oplus.weather.utils.AppFeatureUtils
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LanguageCodeUtils
import com.oplus.weather.utils.SystemProp
import com.oplus.weather.utils.ViewUtils

/**
 * 未来一周（FutureDay）列显示策略（仅简中、非 ExpVersion 生效）。
 *   1. fontScale >= 1.6:
 *      缩小 "月"、"日"，格式为 "6/13"；isVolumeKeyTop 或白天鹅时同时去掉 "星期"/"周"/"天"
 *   2. fontScale >= 1.35 (isVolumeKeyTop 或白天鹅):
 *      仅缩小 "月"、"日"
 *   3. fontScale >= 1.15 (isVolumeKeyTop):
 *      仅缩小星期
 */
object FutureDayDisplayStrategy {

    private const val TAG = "FDDisplayStrategy"
    /**
     * Used only on volume-key-top devices. For example, 1.2 gives REDUCE_WEEK there but FULL
     * elsewhere, white swan included.
     */
    private const val FONT_SCALE_WEEK_THRESHOLD = 1.15f
    /**
     * From 1.35 up to just below 1.6, white swan or volume-key-top gives REDUCE_DATE_ONLY; with
     * neither, the result is FULL.
     */
    private const val FONT_SCALE_DATE_THRESHOLD = 1.35f
    /**
     * At 1.6 or above the date is always shortened, but the week only on volume-key-top or white
     * swan.
     */
    private const val FONT_SCALE_ALL_THRESHOLD = 1.6f

    /** 缩小级别，从低到高 */
    enum class DisplayLevel {
        FULL,
        REDUCE_WEEK,
        REDUCE_DATE_ONLY,
        /**
         * May still carry a null weekTransform, so callers check the transforms rather than the
         * level alone.
         */
        REDUCE_ALL,
    }

    /**
     * @param level 缩小级别
     * @param weekTransform 星期文字变换函数，null 表示不缩小（保留原样）
     * @param dateTransform 日期文字变换函数，null 表示不缩小（保留原样）
     */
    data class DisplayResult(
        val level: DisplayLevel,
        val weekTransform: ((String) -> String)?,
        val dateTransform: ((String) -> String)?
    )

    /** 跳过策略的default返回值 */
    private val SKIP = DisplayResult(DisplayLevel.FULL, null, null)

    /**
     * reduce date. for example, "6月13日" --> "6/13"
     */
    private val reduceDateTransform: (String) -> String = { dateDescription ->
        if (dateDescription.contains("月")) {
            // Only strings containing 月 are changed, so a text like "13日" keeps its 日.
            dateDescription.replace("月", "/").replace("日", "")
        } else {
            dateDescription
        }
    }

    /**
     * reduce week. for example, "星期二" --> "二"
     */
    private val reduceWeekTransform: (String) -> String = { weekDescription ->
        weekDescription.replace("星期", "")
            .replace("周", "")
            .replace("天", "")
    }

    /**
     * The first matching branch wins. A scale of 1.7 on a volume-key-top device gives REDUCE_ALL
     * with both transforms, not REDUCE_DATE_ONLY.
     */
    fun resolve(futureData: List<PeriodBindingItem>): DisplayResult {
        if (AppFeature.isExpVersion) {
            DebugLog.d(TAG, "resolve: skip, is exp")
            return SKIP
        }
        if (!LanguageCodeUtils.isSimplifiedChineseLanguage()) {
            DebugLog.d(TAG, "resolve: skip, not zh-CN")
            return SKIP
        }

        val fontScale = ViewUtils.getViewFontScale()
        val isTopOnScreen = AppFeatureUtils.isVolumeKeyTop()
        DebugLog.d(TAG, "resolve: fontScale=$fontScale, isVolumeKeyTop=$isTopOnScreen")

        // Only the first entry's type is checked; the rest of the list is not inspected.
        if (futureData.isEmpty() || futureData[0] !is FutureDayWeatherChildItem) {
            DebugLog.d(TAG, "resolve: skip, futureData empty or not ChildItem")
            return SKIP
        }

        return when {
            fontScale >= FONT_SCALE_ALL_THRESHOLD -> {
                DebugLog.d(
                    TAG, "-> REDUCE_ALL: fontScale=$fontScale >= ${FONT_SCALE_ALL_THRESHOLD}" +
                            "  isVolumeKeyTop:$isTopOnScreen"
                )
                DisplayResult(
                    level = DisplayLevel.REDUCE_ALL,
                    weekTransform = if (isTopOnScreen || SystemProp.productWhiteSwan()) {
                        reduceWeekTransform
                    } else null,
                    dateTransform = reduceDateTransform
                )
            }
            (SystemProp.productWhiteSwan() || isTopOnScreen) &&
                    fontScale >= FONT_SCALE_DATE_THRESHOLD -> {
                DebugLog.d(
                    TAG,
                    "-> REDUCE_DATE_ONLY: isVolumeKeyTop + fontScale=$fontScale >= ${FONT_SCALE_DATE_THRESHOLD}"
                )
                DisplayResult(
                    level = DisplayLevel.REDUCE_DATE_ONLY,
                    weekTransform = null,
                    dateTransform = reduceDateTransform
                )
            }
            // Reached with this result only by volume-key-top devices at scales from 1.15 up to
            // just below 1.35.
            isTopOnScreen && fontScale >= FONT_SCALE_WEEK_THRESHOLD -> {
                DebugLog.d(
                    TAG,
                    "-> REDUCE_WEEK: isVolumeKeyTop + fontScale=$fontScale >= ${FONT_SCALE_WEEK_THRESHOLD}"
                )
                DisplayResult(
                    level = DisplayLevel.REDUCE_WEEK,
                    weekTransform = reduceWeekTransform,
                    dateTransform = null
                )
            }
            else -> {
                DebugLog.d(TAG, "-> FULL: no threshold met")
                SKIP
            }
        }
    }

    /**
     * @return true 表示当前为白天鹅且该行拥挤
     */
    fun shouldWhiteSwanBypassWeekReduce(crowdedRow: Boolean): Boolean {
        // Does not depend on font scale or on resolve's result.
        return SystemProp.productWhiteSwan() && crowdedRow
    }
}
