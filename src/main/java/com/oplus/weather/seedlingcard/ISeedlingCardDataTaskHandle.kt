/*
 * Declares the task layer that feeds seedling cards. It owns a coroutine scope for its work and
 * offers entry points to pre-post new data, supply card data, post empty or cached data, and start
 * weather update tasks.
 */
package com.oplus.weather.seedlingcard

import android.content.Context
import com.oplus.weather.quickcard.CardCityBean
import kotlinx.coroutines.CoroutineScope

interface ISeedlingCardDataTaskHandle {

    /**
     * Scope in which implementations launch their card data work.
     */
    val taskScope: CoroutineScope

    suspend fun prePostNewWeatherData(
        context: Context,
        dataType: String,
        from: String,
        cityBean: CardCityBean
    )

    suspend fun cardDataProvider(
        context: Context,
        cityBean: CardCityBean,
        seedlingCardId: String,
        updateNow: Boolean = false
    )

    fun postNullDataToCard(context: Context, seedlingCardId: String, cityBean: CardCityBean)

    /**
     * Returns a Boolean to the caller, unlike the other posting methods, which return nothing.
     */
    fun postCacheWeatherData(context: Context, seedlingCardId: String, cityBean: CardCityBean): Boolean

    suspend fun postUpdateWeatherTask(
        context: Context,
        seedlingCardId: String,
        cityBean: CardCityBean,
        updateNow: Boolean = false
    )
}
