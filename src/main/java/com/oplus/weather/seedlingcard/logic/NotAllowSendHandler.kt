/*
 * Runs when cached weather may not be sent to a card. It records a statistics event and logs the
 * failure, then has the task handle post null data to that card so the card still gets a response.
 */
package com.oplus.weather.seedlingcard.logic

import android.content.Context

import com.oplus.weather.quickcard.CardCityBean
import com.oplus.weather.seedlingcard.utils.StatisticsSeedlingUtils
import com.oplus.weather.utils.DebugLog

private const val TAG = "SeedlingCardDataTaskHandle"

internal class NotAllowSendHandler(
    private val widgetCode: String,
    private val allowSendCache: Boolean,
    private val bean: CardCityBean,
    private val taskHandle: SeedlingCardDataTaskHandle,
    private val context: Context
) : () -> Unit {
    override operator fun invoke() {
        // The statistics entry is one space-separated string: the literal 3, the widget code, the
        // cache flag, then the location-card flag, which prints as null when the bean has no
        // seedling data.
        StatisticsSeedlingUtils.statisticsSeedlingCardDataProcess("3 " + widgetCode + " " +
                    allowSendCache + " " + bean.seedlingCardData?.seedlingIsLocationCard)
        DebugLog.d(TAG, "postCacheWeatherData $widgetCode fail. reason call notAllowSendHandler post null data to card")
        taskHandle.postNullDataToCard(context, widgetCode, bean)
    }
}
