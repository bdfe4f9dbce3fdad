/*
 * SeedlingCardDataProvider is a single entry point for seedling-card weather work that owns no
 * logic of its own and forwards every call to one of three delegates. The bind handle binds
 * weather data to beans and pushes them to cards. The task handle fetches and posts data and
 * supplies the coroutine scope. A WeatherSeedlingCardDataHandle built on that same task handle
 * serves setting-page requests and app-wide update notices. The shared instance is built lazily,
 * and its task handle is constructed with the same bind handle the provider uses.
 */
package com.oplus.weather.seedlingcard

import android.content.Context
import com.oplus.weather.quickcard.CardCityBean
import com.oplus.weather.quickcard.bean.BaseCardBean
import com.oplus.weather.quickcard.bean.WeatherBaseCardBean
import com.oplus.weather.quickcard.provider.IWeatherAppCardDataHandle
import com.oplus.weather.seedlingcard.bean.WeatherSeedlingBean
import com.oplus.weather.service.room.entities.cross.AttendFullWeather
import kotlinx.coroutines.CoroutineScope

/**
 * Each override is a single call to a delegate, so behaviour, threading and errors are whatever
 * that delegate does. To change what a method does, change the delegate, not this class.
 */
class SeedlingCardDataProvider(dataBindHandle: ISeedlingCardDataBindHandle, taskHandle: ISeedlingCardDataTaskHandle) :
    ISeedlingCardDataTaskHandle, IWeatherAppCardDataHandle,
    ISeedlingCardDataBindHandle {
    private val taskDelegate: ISeedlingCardDataTaskHandle = taskHandle

    /**
     * Built per provider around the task handle passed in, so weather-update calls and task calls
     * reach the same task object.
     */
    private val weatherDelegate: WeatherSeedlingCardDataHandle = WeatherSeedlingCardDataHandle(taskHandle)

    private val bindDelegate: ISeedlingCardDataBindHandle = dataBindHandle

    override suspend fun bindAndPushWeatherData(
        context: Context,
        widgetCode: String?,
        weather: AttendFullWeather,
        bean: CardCityBean
    ) {
        return bindDelegate.bindAndPushWeatherData(context, widgetCode, weather, bean)
    }

    override fun bindCacheWeatherData(
        context: Context,
        widgetCode: String,
        weather: AttendFullWeather,
        cardCityBean: CardCityBean
    ): WeatherSeedlingBean {
        return bindDelegate.bindCacheWeatherData(context, widgetCode, weather, cardCityBean)
    }

    override suspend fun callCardWeatherDataToSetting(
        optionId: String?,
        entry: String?,
        context: Context,
        block: suspend (WeatherBaseCardBean) -> Unit
    ) {
        return weatherDelegate.callCardWeatherDataToSetting(optionId, entry, context, block)
    }

    override suspend fun cardDataProvider(
        context: Context,
        bean: CardCityBean?,
        widgetCode: String?,
        forceUpdate: Boolean
    ) {
        return taskDelegate.cardDataProvider(context, bean, widgetCode, forceUpdate)
    }

    /**
     * Hands out the task delegate's own scope rather than a new one, so work launched through the
     * provider shares that scope's lifetime and cancellation.
     */
    override fun getTaskScope(): CoroutineScope {
        return taskDelegate.taskScope
    }

    override suspend fun postAppCitySortDataUpdate() {
        return weatherDelegate.postAppCitySortDataUpdate()
    }

    override suspend fun postAppWeatherDataUpdate(cardCodes: List<String>, isNeedUpdate: Boolean) {
        return weatherDelegate.postAppWeatherDataUpdate(cardCodes, isNeedUpdate)
    }

    override fun postCacheWeatherData(context: Context, widgetCode: String, bean: CardCityBean): Boolean {
        return taskDelegate.postCacheWeatherData(context, widgetCode, bean)
    }

    override fun postNullDataToCard(context: Context, widgetCode: String, cardCityBean: CardCityBean) {
        taskDelegate.postNullDataToCard(context, widgetCode, cardCityBean)
    }

    override fun postUpdateAllCardData() {
        weatherDelegate.postUpdateAllCardData()
    }

    override suspend fun postUpdateWeatherTask(
        context: Context,
        widgetCode: String?,
        bean: CardCityBean?,
        forceUpdate: Boolean
    ) {
        return taskDelegate.postUpdateWeatherTask(context, widgetCode, bean, forceUpdate)
    }

    override suspend fun prePostNewWeatherData(
        context: Context,
        targetCity: String?,
        widgetCode: String?,
        bean: CardCityBean?
    ) {
        return taskDelegate.prePostNewWeatherData(context, targetCity, widgetCode, bean)
    }

    override fun <M : BaseCardBean> pushWeatherDataToCard(
        context: Context,
        cardCityBean: CardCityBean,
        bean: M,
        widgetCode: String
    ) {
        bindDelegate.pushWeatherDataToCard<M>(context, cardCityBean, bean, widgetCode)
    }

    /**
     * Reading instance starts the lazy chain: taskHandle is forced first as an argument, and its
     * initializer forces dataBindHandle. Provider and task handle therefore hold one shared bind
     * handle.
     */
    companion object {
        @JvmStatic
        fun getInstance() = instance

        @JvmStatic
        @get:JvmName("instanceValue")
        val instance: SeedlingCardDataProvider by lazy { SeedlingCardDataProvider(dataBindHandle, taskHandle) }
        private const val TAG = "WeatherCardDataProvider"
        private val dataBindHandle: SeedlingCardDataBindHandle by lazy { SeedlingCardDataBindHandle() }
        private val taskHandle: SeedlingCardDataTaskHandle by lazy { SeedlingCardDataTaskHandle(dataBindHandle) }
    }
}
