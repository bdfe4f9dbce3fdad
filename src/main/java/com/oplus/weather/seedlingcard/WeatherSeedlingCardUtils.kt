/*
 * Pushes weather data to seedling cards and widgets through SeedlingTool.updateData. The
 * synchronized postUpdateCommand looks up the stored CardCityBean for a widget code and checks the
 * incoming data against it. It then cancels pending loading tasks and picks a page (blank,
 * warning/rain, weather info or forecast/destination), building a JSON payload for that page. Each
 * page path ends in sendSeedlingCardData. That method throttles against the card's lastUpdateTime,
 * then updates either the card alone or every stored card that shares its service id.
 * saveSendDataHashcodeAndUpdateTime writes the sent data's hash and a timestamp back through the
 * storage manager, and checkLastSendData and delaySendData later read them.
 */
package com.oplus.weather.seedlingcard

import com.oplus.pantanal.seedling.bean.SeedlingCard
import com.oplus.pantanal.seedling.update.SeedlingCardOptions
import com.oplus.pantanal.seedling.util.SeedlingTool
import com.oplus.weather.WeatherApplication
import com.oplus.weather.quickcard.CardCityBean
import com.oplus.weather.quickcard.SeedlingCardBean
import com.oplus.weather.quickcard.seedling.SeedlingConstant
import com.oplus.weather.quickcard.seedling.SmartBrainPoster
import com.oplus.weather.seedlingcard.bean.BaseSeedlingCardBean
import com.oplus.weather.seedlingcard.bean.WeatherSeedlingBean
import com.oplus.weather.service.provider.data.WeatherDatabaseHelper
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.ObjectConstructInjector

import org.json.JSONObject

/**
 * Holds no mutable fields; every piece of per-card state lives in the storage manager returned by
 * ObjectConstructInjector.
 */
object WeatherSeedlingCardUtils {
    private const val TAG = "SeedlingCardUtils"

    private const val WARNING_OR_RAIN_PAGE = "pages/warning"

    private const val WEATHER_INFO_PAGE = "pages/weather_info"

    private const val FORECAST_OR_DESTINATION_PAGE = "pages/destination_weather"

    const val NULL_DATA_PAGE = "pages/index"

    /**
     * Minimum gap in milliseconds between two sends to the same card, measured from lastUpdateTime
     * in delaySendData.
     */
    private const val SEND_DATA_TIME_INTERVAL = 350

    const val REASON_CITY_INFO_NULL = "city_info_null"

    const val REASON_DESTINATION_INFO_NULL = "destination_info_null"

    /**
     * A null id or one absent from the map yields -1.
     */
    @JvmStatic
    fun getSeedlingCardSizeType(seedlingCardServiceId: String?) =
        SeedlingConstant.SEEDLING_CARD_WIDGET_SERVICE_ID_TO_CARD_SIZE_TYPE_MAP[seedlingCardServiceId] ?: -1

    @JvmStatic
    fun isSeedlingWidget(seedlingCardServiceId: String?) =
        seedlingCardServiceId in SeedlingConstant.SEEDLING_CARD_WIDGET_SERVICE_ID_LIST

    /**
     * A null id returns null without calling SeedlingCard.build.
     */
    @JvmStatic
    fun getSeedlingCard(seedlingCardId: String?) =
        seedlingCardId?.let { SeedlingCard.build(it) }

    /**
     * Widget path: the bean packs its own payload and options, and the data goes to every stored
     * card with this card's service id. There is no throttling and no hash saving here, and
     * statistics get an empty page id when options has none.
     */
    @JvmStatic
    fun postUpdateCommand(card: SeedlingCard, cardCityBean: CardCityBean, bean: BaseSeedlingCardBean) {
        DebugLog.d(TAG, "postUpdateCommand card: $card")

        val businessDataJson = bean.businessDataPack()
        val options = bean.buildSeedlingCardOptions()
        DebugLog.d(
            TAG,
            "postUpdateCommand cardId: ${cardCityBean.cardCode} " +
                    "seedlingCardId: ${cardCityBean.seedlingCardData?.seedlingCardId} " +
                    "seedlingCardServiceId: ${cardCityBean.seedlingCardData?.seedlingCardServiceId} " +
                    "displayCode: ${cardCityBean.displayCode} " +
                    "options pageId ${options.pageId} "
        )

        sendAllSeedlingWidgetCard(card, businessDataJson, options)

        StatisticsSeedlingUtils.statisticsSeedlingSendData(
            card.toString(), cardCityBean.seedlingCardData?.toString(), options.pageId ?: ""
        )
    }

    /**
     * 发送ICard卡片数据，防止重复刷新
     */
    @JvmStatic
    @Synchronized
    fun postUpdateCommand(widgetCode: String, cardCityBean: CardCityBean, dataBean: WeatherSeedlingBean) {
        // Because of @Synchronized, calls for different widgets queue behind each other, including
        // the sleep in delaySendData. The SeedlingCard is built from the persisted seedlingCardId,
        // not from the one in cardCityBean.
        val context = WeatherApplication.getAppContext()
        val cardBean = ObjectConstructInjector.constructSeedlingCardCityStorageManager(context
        ).getCard(widgetCode)
        val seedlingCardId = cardBean?.seedlingCardData?.seedlingCardId
        DebugLog.ds(
            TAG,
            "postUpdateCommand widgetCode $widgetCode ," +
                    "seedlingCardId $seedlingCardId  " +
                    "${dataBean.cityName} ${dataBean.cityWeatherTemp}${dataBean.cityWeatherTempUnit}",
        )
        val seedlingCard = getSeedlingCard(seedlingCardId)
        // An unknown widget code, or a stored card with no seedling id, ends the call here.
        if (seedlingCard == null || cardBean == null) {
            DebugLog.d(TAG, "postUpdateCommand fail, seedlingCard is null. widgetCode =$widgetCode")
            return
        }

        val serviceIdId = cardCityBean.seedlingCardData?.seedlingCardServiceId
        // Widget service ids skip the validity and hash checks; if dataBean is not a
        // BaseSeedlingCardBean, only the task cancel happens.
        if (isSeedlingWidget(serviceIdId)) {
            DebugLog.d(TAG, "postUpdateCommand widgetCode: $widgetCode is widget component")
            SeedlingLoadingTools.getInstance().cancelSameServiceIdTask(seedlingCard)
            if (dataBean is BaseSeedlingCardBean) {
                postUpdateCommand(seedlingCard, cardCityBean, dataBean)
            }
            return
        }
        val cacheCardBean = cardBean.seedlingCardData
        val cardBeanData = cardCityBean.seedlingCardData
        // A null cityCode is passed as an empty string, so a location card whose located city has
        // a non-empty key fails validation.
        val validity = checkDataValidity(cardBeanData, cacheCardBean, dataBean.cityCode ?: "")
        if (!validity) {
            DebugLog.d(TAG, "postUpdateCommand fail, seedlingCardData is change. widgetCode =$widgetCode")
            return
        }

        // 是否是当前桌面服务发出的数据
        val oneselfData = cardBeanData != null && !cardBeanData.sendingCacheData
        DebugLog.d(TAG, "postUpdateCommand widgetCode =$widgetCode oneselfData $oneselfData")
        // 自身卡片，取消发送超时的任务
        if (oneselfData) {
            // Own data only clears this card's loading timeout; data from another card of the same
            // service cancels that service's pending task.
            SeedlingLoadingTools.getInstance().cancelLoadingTimeOutTask(seedlingCard)
        } else { // 同类型卡片，取消发送同服务的数据
            SeedlingLoadingTools.getInstance().cancelSameServiceIdTask(seedlingCard)
        }

        // 如果发的是自身卡片的缓存数据，而且上次发的不是发送原因数据，则发送取消
        if (oneselfData && cacheCardBean?.lastSendingDataHashCode != 1297968891) {
            DebugLog.d(
                TAG, "postUpdateCommand send cache data fail. " +
                        "reason send data. widgetCode =$widgetCode",
            )
            return
        }

        // 显示空白卡
        if (dataBean.displayCode == 1 || cacheCardBean == null) {
            val options = SeedlingCardOptions()
            options.pageId = NULL_DATA_PAGE
            sendSeedlingCardData(seedlingCard, null, options, dataBean, cardBean, oneselfData)
            DebugLog.d(TAG, "postUpdateCommand, send null card. widgetCode =$widgetCode  oneselfData $oneselfData")
            StatisticsSeedlingUtils.statisticsSeedlingSendData(
                seedlingCard.toString(), cardBean.seedlingCardData?.toString(), NULL_DATA_PAGE
            )
            return
        }

        // 正常数据显示
        when (cacheCardBean.policyName) {
            "CHECK_BEFORE_SLEEP", "72-48FOR_DESTINATION", "24-0FOR_DESTINATION" -> {
                // These three policy names always use the destination page, even when a warning or
                // rainfall is present.
                sendForecastOrDestinationCardData(seedlingCard, dataBean, cardBean, oneselfData)
            }

            else -> {
                // Either flag selects the warning/rain page; inside it a warning wins over
                // rainfall text.
                if (dataBean.hasWarn || dataBean.hasRainfall) {
                    sendWaringOrRainCardData(seedlingCard, dataBean, cardBean, oneselfData)
                } else {
                    sendWeatherInfoCardData(seedlingCard, dataBean, cardBean, oneselfData)
                }
            }
        }
    }

    /*
    * 持久化widgetCode获得的seedlingCardData和ICard卡片获得的seedlingCardData重要字段【策略】【经纬度】【城市】不一样，不做更新。
    */
    @JvmStatic
    fun checkDataValidity(
        cardBeanData: SeedlingCardBean?, cacheCardBean: SeedlingCardBean?, cityKey: String
    ): Boolean {
        // A missing bean on either side makes the data invalid.
        if (cacheCardBean == null || cardBeanData == null) {
            DebugLog.d(TAG, "checkDataValidity fail  $cacheCardBean $cardBeanData")
            return false
        }

        // A different policy between the incoming and the persisted card data rejects the update.
        if (!cardBeanData.policyName.equals(cacheCardBean.policyName)) {
            DebugLog.d(TAG, "checkDataValidity  policyName is equals")
            return false
        }

        if (cardBeanData.weatherDate != cacheCardBean.weatherDate) {
            DebugLog.d(TAG, "checkDataValidity  weatherData is null")
            return false
        }

        // Both coordinates must match exactly; a change in just one rejects the update.
        if (!(cardBeanData.latitude == cacheCardBean.latitude && cardBeanData.longitude == cacheCardBean.longitude)) {
            DebugLog.d(TAG, "checkDataValidity latitude or longitude fail")
            return false
        }
        // Location cards also need the stored location city's key to equal cityKey. For example,
        // key "A" against cityKey "B" returns false, while no stored location city lets the check
        // pass.
        if (cacheCardBean.seedlingIsLocationCard) {
            val locationCity = WeatherDatabaseHelper.getInstance().getLocationCity(true)
            if (locationCity != null && locationCity.locationKey != cityKey) {
                return false
            }
            DebugLog.ds(TAG, "current locationCityInfo ${locationCity?.cityName}  cityKey $cityKey")
        }
        DebugLog.d(TAG, "checkDataValidity  pass")
        return true
    }

    /**
     * 根据发送hashcode，判断weatherDataBean 是否有变更。
     */
    @JvmStatic
    fun checkLastSendData(widgetCode: String, cacheCardCityBean: CardCityBean, bean: WeatherSeedlingBean): Boolean {
        // Returns true (send) when nothing is stored or the stored hash differs from
        // bean.hashCode(). For example, stored 42 against current 42 returns false, and stored 42
        // against current 7 returns true.
        val saveHashCode = cacheCardCityBean.seedlingCardData?.lastSendingDataHashCode
        val currentHashCode = bean.hashCode()
        if (saveHashCode == null || saveHashCode != currentHashCode) {
            DebugLog.d(TAG, "checkLastSendData pass. widgetCode =$widgetCode")
            return true
        }
        DebugLog.d(TAG, "widgetCode = $widgetCode send weather data last same")
        return false
    }

    @JvmStatic
    fun delaySendData(cacheCardBean: CardCityBean) {
        // Example: lastUpdateTime 1000 and now 1200 gives 1000 + 350 - 1200 = 150, so the thread
        // sleeps 150 ms; at now 1400 the result is -50 and there is no wait.
        val sleepTime = cacheCardBean.lastUpdateTime + SEND_DATA_TIME_INTERVAL - System.currentTimeMillis()
        DebugLog.d(TAG, "delaySendData sleepTime =$sleepTime  lastUpdateTime =${cacheCardBean.lastUpdateTime}")
        try {
            if (sleepTime > 0) {
                Thread.sleep(sleepTime)
            }
        } catch (e: Exception) {
            DebugLog.d(TAG, "Sleep exception")
        }
    }

    /*
     * oneselfData为true时只刷新自身卡片，否则刷新同服务的所有卡片
     */
    @JvmStatic
    fun sendSeedlingCardData(
        seedlingCard: SeedlingCard,
        businessDataJson: JSONObject?,
        options: SeedlingCardOptions,
        dataBean: WeatherSeedlingBean,
        cacheCardBean: CardCityBean,
        oneselfData: Boolean,
    ) {
        DebugLog.d(
            TAG, "sendSeedlingCardData start widgetCode =" +
                    "${cacheCardBean.cardCode} oneselfData= $oneselfData",
        )
        // Throttling runs before both branches, so the fan-out path also waits on this card's own
        // lastUpdateTime, not on the other cards' times.
        delaySendData(cacheCardBean)

        if (oneselfData) {
            // 刷新自身卡片，并缓存下最后更新的hashcode
            SeedlingTool.updateData(seedlingCard, businessDataJson, options)
            // A card with no cardCode still gets its display updated, but no hash or time is
            // persisted for it.
            cacheCardBean.cardCode?.let {
                saveSendDataHashcodeAndUpdateTime(it, cacheCardBean, dataBean)
            }
        } else {
            // The fan-out saves a hash and time for each matched card under that card's own
            // storage key.
            sendAllSeedlingCard(seedlingCard, businessDataJson, options, dataBean)
        }

        DebugLog.d(
            TAG, "sendSeedlingCardData end widgetCode =" + "${cacheCardBean.cardCode} oneselfData= $oneselfData",
        )
    }

    @JvmStatic
    fun sendWaringOrRainCardData(
        seedlingCard: SeedlingCard, bean: WeatherSeedlingBean,
        cardBean: CardCityBean, oneselfData: Boolean = false
    ) {
        // The page id tells the card which layout to render the JSON keys with.
        val options = SeedlingCardOptions()
        options.pageId = WARNING_OR_RAIN_PAGE

        val businessDataJson = JSONObject()
        businessDataJson.put("city_name", bean.cityName)
        businessDataJson.put("weather_des", bean.cityWeatherType)
        businessDataJson.put(
            "template_des", bean.cityWeatherTemp + bean.cityWeatherTempUnit
        )
        businessDataJson.put("template_range", bean.cityWeatherMaxMinTemp)
        businessDataJson.put("city_code", bean.cityCode)
        businessDataJson.put(
            "is_location",
            if (bean.isLocationCity) "seedling_location_card" else
                "seedling_other_card"
        )
        // With a warning, warnDesc goes into weather_waring_des and isWarning is true; otherwise
        // the rainfall text takes that key and isWarning is false.
        if (bean.hasWarn) {
            businessDataJson.put("weather_waring_des", bean.warnDesc)
            businessDataJson.put("isWarning", true)
        } else {
            businessDataJson.put("weather_waring_des", bean.hasRainfallDes)
            businessDataJson.put("isWarning", false)
        }
        businessDataJson.put(
            "weather_icon_src",
            SeedlingCardBgIconUtils.getWeatherTypeIcon(
                bean.cityWeatherTypeCode, bean.isNightMode, bean.period
            )
        )
        businessDataJson.put("background_class", bean.weatherTypeBgValue)

        sendSeedlingCardData(seedlingCard, businessDataJson, options, bean, cardBean, oneselfData)
        DebugLog.d(
            TAG,
            "sendWaringOrRainCardData, widgetCode ${bean.widgetCode} bean $bean  oneselfData $oneselfData"
        )
        // Statistics here take seedlingCardId, while the widget path passes card.toString().
        StatisticsSeedlingUtils.statisticsSeedlingSendData(
            seedlingCard.seedlingCardId, cardBean.seedlingCardData?.toString(), WARNING_OR_RAIN_PAGE
        )
    }

    @JvmStatic
    fun sendWeatherInfoCardData(
        seedlingCard: SeedlingCard,
        bean: WeatherSeedlingBean,
        cardBean: CardCityBean,
        oneselfData: Boolean = false
    ) {
        val options = SeedlingCardOptions()
        options.pageId = WEATHER_INFO_PAGE

        // Same keys as the warning page minus the warning fields, plus weather_notice and an
        // is_notice_not_empty flag taken from lifeAdvice.
        val businessDataJson = JSONObject()
        businessDataJson.put("city_name", bean.cityName)
        businessDataJson.put("weather_des", bean.cityWeatherType)
        businessDataJson.put(
            "template_des", bean.cityWeatherTemp + bean.cityWeatherTempUnit
        )
        businessDataJson.put("template_range", bean.cityWeatherMaxMinTemp)
        businessDataJson.put("weather_notice", bean.lifeAdvice)
        businessDataJson.put(
            "weather_icon_src", SeedlingCardBgIconUtils.getWeatherTypeIcon(
                bean.cityWeatherTypeCode, bean.isNightMode, bean.period
            )
        )
        businessDataJson.put("background_class", bean.weatherTypeBgValue)
        businessDataJson.put("city_code", bean.cityCode)
        businessDataJson.put(
            "is_location",
            if (bean.isLocationCity) "seedling_location_card" else "seedling_other_card"
        )
        businessDataJson.put("is_notice_not_empty", bean.lifeAdvice.isNotEmpty())

        sendSeedlingCardData(seedlingCard, businessDataJson, options, bean, cardBean, oneselfData)
        DebugLog.d(
            TAG,
            "sendWeatherInfoCardData, widgetCode ${bean.widgetCode}," + "bean $bean  oneselfData $oneselfData"
        )
        StatisticsSeedlingUtils.statisticsSeedlingSendData(
            seedlingCard.seedlingCardId, cardBean.seedlingCardData?.toString(), WEATHER_INFO_PAGE
        )
    }

    @JvmStatic
    fun sendForecastOrDestinationCardData(
        seedlingCard: SeedlingCard, bean: WeatherSeedlingBean,
        cardBean: CardCityBean, oneselfData: Boolean = false
    ) {
        val options = SeedlingCardOptions()
        options.pageId = FORECAST_OR_DESTINATION_PAGE

        // Unlike the weather info page, this payload adds date_des and leaves out template_des.
        val businessDataJson = JSONObject()
        businessDataJson.put("city_name", bean.cityName)
        businessDataJson.put("weather_des", bean.cityWeatherType)
        businessDataJson.put("template_range", bean.cityWeatherMaxMinTemp)
        businessDataJson.put("date_des", bean.date)
        businessDataJson.put("weather_notice", bean.lifeAdvice)
        businessDataJson.put(
            "weather_icon_src", SeedlingCardBgIconUtils.getWeatherTypeIcon(
                bean.cityWeatherTypeCode, bean.isNightMode, bean.period
            )
        )
        businessDataJson.put("background_class", bean.weatherTypeBgValue)
        businessDataJson.put("city_code", bean.cityCode)
        businessDataJson.put(
            "is_location",
            if (bean.isLocationCity) "seedling_location_card" else "seedling_other_card"
        )
        businessDataJson.put("is_notice_not_empty", bean.lifeAdvice.isNotEmpty())
        sendSeedlingCardData(seedlingCard, businessDataJson, options, bean, cardBean, oneselfData)
        DebugLog.d(
            TAG,
            "sendForecastOrDestinationCardData, widgetCode ${bean.widgetCode} bean policyName =$bean ${cardBean.seedlingCardData?.policyName}"
        )
        StatisticsSeedlingUtils.statisticsSeedlingSendData(
            seedlingCard.seedlingCardId, cardBean.seedlingCardData?.toString(), FORECAST_OR_DESTINATION_PAGE
        )
    }

    @JvmStatic
    fun sendAllSeedlingWidgetCard(
        seedlingCard: SeedlingCard, businessDataJson: JSONObject?, options: SeedlingCardOptions
    ) {
        val context = WeatherApplication.getAppContext()

        val cardSeedlingBeans = ObjectConstructInjector.constructSeedlingCardCityStorageManager(context
        ).getAllCard()

        DebugLog.d(TAG, "sendAllSeedlingWidgetCard cardSeedlingBeans size = ${cardSeedlingBeans.size}")

        // Cards are matched by service id only, so every instance of the same widget type gets the
        // same payload. The passed seedlingCard is updated only if it is in storage, and no hash
        // or time is saved.
        for ((_, value) in cardSeedlingBeans.entries) {
            if (value.seedlingCardData?.seedlingCardServiceId?.equals(seedlingCard.serviceId) == true) {
                // A stored card whose seedlingCardId is null is skipped.
                val retryCard = getSeedlingCard(value.seedlingCardData?.seedlingCardId)
                retryCard?.let {
                    DebugLog.ds(
                        TAG,
                        "sendAllSeedlingCard widgetCode = $value , card = ${it.seedlingCardId}"
                    )
                    SeedlingTool.updateData(retryCard, businessDataJson, options)
                }
            }
        }
    }

    @JvmStatic
    fun widgetServiceIdToStatisticsFromParam(seedlingServiceId: String): String {
        // Any id not listed maps to "Unknown".
        return when (seedlingServiceId) {
            "268454149" -> "widget_from_live_weather"
            "268454146" -> "widget_from_uv"
            "268454145" -> "widget_from_air_temp"
            "268454147" -> "widget_from_air_quality"
            "268454148" -> "widget_from_sunrise_sunset"

            else -> "Unknown"
        }
    }

    @JvmStatic
    fun sendAllSeedlingCard(
        seedlingCard: SeedlingCard,
        businessDataJson: JSONObject?,
        options: SeedlingCardOptions,
        dataBean: WeatherSeedlingBean
    ) {
        val context = WeatherApplication.getAppContext()

        val cardSeedlingBeans = ObjectConstructInjector.constructSeedlingCardCityStorageManager(context
        ).getAllCard()

        DebugLog.d(TAG, "sendAllSeedlingCard cardSeedlingBeans size = ${cardSeedlingBeans.size}")

        // Each matched card is updated and then gets dataBean's hash and the current time saved
        // under its map key, so every card of the service ends up with the same stored hash.
        for ((key, value) in cardSeedlingBeans.entries) {
            if (value.seedlingCardData?.seedlingCardServiceId?.equals(seedlingCard.serviceId) == true) {
                val retryCard = getSeedlingCard(value.seedlingCardData?.seedlingCardId)
                retryCard?.let {
                    DebugLog.ds(TAG, "sendAllSeedlingCard widgetCode = $value , card = ${it.seedlingCardId}")
                    SeedlingTool.updateData(retryCard, businessDataJson, options)
                    saveSendDataHashcodeAndUpdateTime(key, value, dataBean)
                }
            }
        }
    }

    @JvmStatic
    fun saveSendDataHashcodeAndUpdateTime(
        widgetCode: String,
        cardBean: CardCityBean,
        bean: WeatherSeedlingBean?
    ) {
        // The stored hash is bean.hashCode() only when seedlingCardData exists and displayCode is
        // not 1; a null bean or a blank-card send stores 1.hashCode(), which is 1. For example,
        // displayCode 1 stores 1, and displayCode 0 with a bean hashing to 55 stores 55.
        val saveHashCode =
            if (cardBean.seedlingCardData != null && bean?.displayCode != 1) bean?.hashCode()
                ?: 1.hashCode() else 1.hashCode()
        // With no seedlingCardData, no hash is recorded, but the city fields and time below are
        // still written.
        cardBean.seedlingCardData?.lastSendingDataHashCode = saveHashCode
        bean?.let {
            // The city code and name of the stored card are overwritten with the last sent data's
            // values.
            cardBean.cityCode = it.cityCode
            cardBean.cityName = it.cityName
        }
        // This timestamp is what delaySendData measures the next 350 ms gap from.
        cardBean.lastUpdateTime = System.currentTimeMillis()
        DebugLog.d(
            TAG,
            "saveSendDataHashcode widgetCode =${widgetCode}saveHashCode =" + "${cardBean.seedlingCardData?.lastSendingDataHashCode}  lastUpdateTime =${cardBean.lastUpdateTime}"
        )
        val context = WeatherApplication.getAppContext()
        // The change is saved only through updateCard; setting fields on cardBean alone does not
        // save them.
        ObjectConstructInjector.constructSeedlingCardCityStorageManager(context).updateCard(widgetCode, cardBean)
    }

    @JvmStatic
    fun sendDeleteSeedlingCard(reason: String) {
        // The reason is recorded before the event is posted; the event carries only the state
        // value and names no particular card.
        StatisticsSeedlingUtils.statisticsDeleteSeedlingCard(reason)
        // 通过发送state为2的应用状态事件通知删除
        val businessDataJson = JSONObject()
        businessDataJson.put("state", 2)
        SmartBrainPoster.postParam(event = SeedlingConstant.SmartBrainEvent.WEATHER_APP_STATE, param = businessDataJson)
    }
}
