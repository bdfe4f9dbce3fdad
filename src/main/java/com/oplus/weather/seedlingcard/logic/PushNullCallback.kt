/*
 * Wraps posting null data to a card as a callback taking a CardCityBean; the argument is ignored
 * and the bean given at construction is posted instead.
 */
package com.oplus.weather.seedlingcard.logic

import android.content.Context

import com.oplus.weather.quickcard.CardCityBean

/**
 * 推送空数据包给卡片
 */
internal class PushNullCallback(private val taskHandle: SeedlingCardDataTaskHandle, private val context: Context, private val widgetCode: String, private val bean: CardCityBean) : (CardCityBean) -> Unit {
    override operator fun invoke(it: CardCityBean) {
        taskHandle.postNullDataToCard(context, widgetCode, bean)
    }
}
