/*
 * Takes weather results for an attended city and writes them into the Room database through
 * WeatherDatabaseHelper. There are two paths. A full WeatherInfoBean is merged into the stored
 * AttendFullWeather and saved; after a good save, the expiry times of each part go to
 * WeatherExpireTimeUtils under the city's location key, and user reminders are tried. A
 * WeatherLightInfoBean only patches the stored current conditions. addAttendCityInfo and
 * updateAttendCityInfo copy the city fields of the same beans onto an IAttendCity row.
 * residentCityUpdated turns true once the resident city is updated and is never reset.
 */
package com.oplus.weather.service.service

import com.google.gson.Gson
import com.oplus.weather.service.WeatherExpireTimeUtils
import com.oplus.weather.service.network.CityInfoBean
import com.oplus.weather.service.network.WeatherInfoBaseBean
import com.oplus.weather.service.network.WeatherInfoBean
import com.oplus.weather.service.network.WeatherLightInfoBean
import com.oplus.weather.service.provider.data.WeatherDatabaseHelper
import com.oplus.weather.service.room.entities.AirQuality
import com.oplus.weather.service.room.entities.AlertSummary
import com.oplus.weather.service.room.entities.DailyForecastWeather
import com.oplus.weather.service.room.entities.HotspotCarousel
import com.oplus.weather.service.room.entities.HourlyForecastWeather
import com.oplus.weather.service.room.entities.IAttendCity
import com.oplus.weather.service.room.entities.InformationWeather
import com.oplus.weather.service.room.entities.LifeIndex
import com.oplus.weather.service.room.entities.MinutelyRain
import com.oplus.weather.service.room.entities.ObserveWeather
import com.oplus.weather.service.room.entities.OperationsCard
import com.oplus.weather.service.room.entities.ShortRain
import com.oplus.weather.service.room.entities.WeatherDataSource
import com.oplus.weather.service.room.entities.WeatherTipsBean
import com.oplus.weather.service.room.entities.cross.AttendFullWeather
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LocalDateUtils
import com.oplus.weather.utils.WeatherNotificationManager

/**
 * Turns the weather the server returns into the city's Room rows, then raises the rain and
 * warning reminders through userNotify. Card and assistant updates (isCard) raise no reminders.
 */
class DefaultWeatherHandler(
    private val userNotify: IWeatherUserNotify,
    private val isCard: Boolean = false
) : IWeatherHandler {

    companion object {
        private const val TAG = "DefaultWeatherHandler"
    }

    /**
     * Copied as text into each OperationsCard's cardRequestId during the transform; it stays 0
     * unless the caller sets it.
     */
    override var requestId: Long = 0L

    /**
     * Set when the update was asked for by a page the user is looking at.
     */
    var isFrontDesk: Boolean = false

    /**
     * Set after a resident city's full save succeeds, or after its light patch is written; read by
     * hasResidentCityWeatherData.
     */
    private var residentCityUpdated = false

    /**
     * Taken from the singleton on every access rather than kept in a field.
     */
    private val databaseHelper: WeatherDatabaseHelper
        get() = WeatherDatabaseHelper.getInstance()

    override fun hasResidentCityWeatherData(): Boolean = residentCityUpdated

    override suspend fun <T : WeatherInfoBaseBean> handlerWeatherInfo(
        dataTypeList: List<Int>,
        weather: T,
        city: IAttendCity,
        scene: Int
    ) {
        DebugLog.d(TAG, "handlerWeatherInfo types:$dataTypeList scene:$scene frontDesk:$isFrontDesk")
        // Bean types other than these two match neither branch, and nothing is written for them.
        when (weather) {
            is WeatherInfoBean -> handleWeatherInfo(dataTypeList, weather, city, scene)
            is WeatherLightInfoBean -> handleLightInfo(weather, city)
        }
    }

    private fun handleWeatherInfo(dataTypeList: List<Int>, weather: WeatherInfoBean, city: IAttendCity, scene: Int) {
        // The expiry record is keyed by location key, so a city without one gets nothing written.
        val locationKey = city.locationKey ?: return
        // Starts from what is stored, so parts the server did not send this time are kept.
        val fullWeather = databaseHelper.queryFullWeatherByCity(city.id)?.clone() ?: AttendFullWeather()
        // The incoming city replaces whatever city object the stored graph held, so the saved rows
        // use its current fields.
        fullWeather.attendCity = city
        // A city with no expiry record starts from an empty WeatherExpireTime, so a first fetch
        // still records expiries.
        val expireTime = WeatherExpireTimeUtils.getWeatherUpdateInfo(locationKey)
            ?: WeatherExpireTimeUtils.WeatherExpireTime()
        transformWeatherInfoToAttendFullWeather(scene, dataTypeList, city, expireTime, weather, fullWeather)
        // On a failed save, both the expiry record and the reminders are skipped, so expiries are
        // not moved forward for data that was not stored.
        if (!databaseHelper.updateWeather(fullWeather)) {
            DebugLog.e(TAG, "handleWeatherInfo save failed $locationKey")
            return
        }
        // Stamped only after a good save, next to the per-part expiries that the transform filled
        // in.
        expireTime.lastCityUpdateTime = System.currentTimeMillis()
        WeatherExpireTimeUtils.updateWeatherUpdateInfo(locationKey, expireTime)
        if (city.residentCity) {
            residentCityUpdated = true
        }
        // fullWeather now holds the freshly mapped alerts whenever this response had an alert
        // part; notifyUser reads them from there.
        notifyUser(weather, fullWeather, city)
    }

    private fun handleLightInfo(weather: WeatherLightInfoBean, city: IAttendCity) {
        // Only fields the light bean carries overwrite the stored row. A city with no stored
        // current conditions is left alone, as there is no row to patch.
        val light = weather.weatherLight ?: return
        val observe = databaseHelper.queryFullWeatherByCity(city.id)?.observeWeather ?: return
        light.temp?.let { observe.temp = it }
        light.weatherCode?.let { observe.weatherCode = it }
        light.expireTime?.let { observe.expireTime = it }
        databaseHelper.updateObserveWeather(observe)
        if (city.residentCity) {
            residentCityUpdated = true
        }
    }

    override suspend fun <T : WeatherInfoBaseBean> addAttendCityInfo(weather: T) {
        // A bean without city info cannot name a city, so no row is added. A new city starts
        // attended and visible, and the server fields are copied in afterwards.
        val cityBean = weather.cityBean ?: return
        val city = IAttendCity.create().apply {
            attendCity = true
            visibility = true
        }
        setCityInfo(cityBean, city)
        (weather as? WeatherInfoBean)?.let { setCityOtherInfo(it, city) }
        databaseHelper.updateAttendCity(city)
    }

    override suspend fun <T : WeatherInfoBaseBean> updateAttendCityInfo(city: IAttendCity, weather: T) {
        // A light bean only moves the light expiry; if its weatherLight is null, the expiry is set
        // to null.
        weather.cityBean?.let { setCityInfo(it, city) }
        when (weather) {
            is WeatherInfoBean -> setCityOtherInfo(weather, city)
            is WeatherLightInfoBean -> city.lightInfoExpireTime = weather.weatherLight?.expireTime
        }
        databaseHelper.updateAttendCityById(city)
    }

    /**
     * Copies the names, place and time zone the server gives for the city.
     */
    fun setCityInfo(cityBean: CityInfoBean, city: IAttendCity) {
        // A null key from the server keeps the city's current key. Each name field below is
        // likewise overwritten only when the server sends it.
        city.locationKey = cityBean.locationKey ?: city.locationKey
        cityBean.cityName?.let { city.cityName = it }
        cityBean.cityNameEn?.let { city.cityNameEn = it }
        cityBean.countryID?.let { city.countryCode = it }
        cityBean.countryName?.let { city.countryName = it }
        cityBean.countryEnName?.let { city.countryEnName = it }
        cityBean.regionName?.let { city.regionName = it }
        cityBean.regionEnName?.let { city.regionEnName = it }
        cityBean.secondaryName?.let { city.secondaryName = it }
        cityBean.secondaryEnName?.let { city.secondaryEnName = it }
        cityBean.tertiaryName?.let { city.tertiaryName = it }
        cityBean.tertiaryEnName?.let { city.tertiaryEnName = it }
        cityBean.parentLocationKey?.let { city.parentLocationKey = it }
        cityBean.language?.let { city.locale = it }
        cityBean.geoHash?.let { city.geoHash = it }
        // The id is stored as given and also converted by LocalDateUtils into the form held in
        // timeZone.
        cityBean.timezone?.let {
            city.timezoneId = it
            city.timeZone = LocalDateUtils.convertTimezoneById(it)
        }
        // (0, 0) is taken to mean no position, so the old coordinates are kept. A point with only
        // one zero axis, such as latitude 0.0 and longitude 32.5, is still copied.
        if (cityBean.latitude != 0.0 || cityBean.longitude != 0.0) {
            city.latitude = cityBean.latitude
            city.longitude = cityBean.longitude
        }
        // Unlike the fields above, the place fields are copied even when null, which clears
        // earlier values.
        city.placeId = cityBean.placeId
        city.placeType = cityBean.placeType
        city.placeName = cityBean.placeName
        city.placeDetailStatus = cityBean.placeDetailStatus
    }

    /**
     * Copies the links and alert summary that travel with the weather onto the city.
     */
    fun setCityOtherInfo(weatherInfoBean: WeatherInfoBean, city: IAttendCity) {
        val summary = weatherInfoBean.weatherSummaryResult
        // A link group is copied only when its part came in, but within that part a null link does
        // overwrite the old one.
        summary?.dailyForecast?.let {
            city.dailyAdLink = it.dailyAdLink
            city.dailyDetailAdLink = it.dailyDetailsAdLink
            city.bottomSourceAdLink = it.sourceAdLink
        }
        summary?.hourlyForecast?.let { city.hourlyAdLink = it.hourlyAdLink }
        summary?.observeBean?.let { city.adLink = it.adLink }
        summary?.alertWeather?.let {
            city.alertHomeDesc = it.homeDes
            // A missing valid time is stored as 0.
            city.alertValidTime = it.validTime ?: 0L
        }
        // bottomUrl keeps its old value when absent, while the two video links are always
        // replaced, null included.
        weatherInfoBean.bottomUrl?.let { city.bottomUrl = it }
        city.forecastVideoUrl = weatherInfoBean.forecastVideoUrl
        city.forecastVideoDeepUrl = weatherInfoBean.forecastVideoDeepLink
    }

    /**
     * Fills fullWeather with the parts the bean carries and moves their expiry into expireTime.
     * Parts the bean lacks are left as they are.
     */
    fun transformWeatherInfoToAttendFullWeather(
        scene: Int,
        dataTypeList: List<Int>,
        city: IAttendCity,
        expireTime: WeatherExpireTimeUtils.WeatherExpireTime,
        weatherInfoBean: WeatherInfoBean,
        fullWeather: AttendFullWeather
    ) {
        DebugLog.d(TAG, "transform scene:$scene types:$dataTypeList city:${city.id}")
        val cityId = city.id
        val summary = weatherInfoBean.weatherSummaryResult
        // Most parts below follow one pattern. When the summary holds the part, new entities tied
        // to cityId replace the stored ones, and the part's expiry is copied into the matching
        // expireTime field, with a missing expiry becoming 0. When the part is absent, both stay
        // as loaded.
        summary?.observeBean?.let { bean ->
            fullWeather.observeWeather = ObserveWeather().apply {
                this.cityId = cityId
                temp = bean.temp
                // bodyTemp falls back to temp when absent: temp 21.5 with no bodyTemp stores 21.5
                // in both.
                bodyTemp = bean.bodyTemp ?: bean.temp
                humidity = bean.humidity
                todayDate = bean.todayDate
                weatherCode = bean.weatherCode
                weatherIcon = bean.weatherIcon
                weatherDesc = bean.weatherDesc
                pressure = bean.pressure
                uvIndex = bean.uvIndex
                visibility = bean.visibility
                windPower = bean.windPower
                windSpeed = bean.windSpeed
                windDegree = bean.windDegree
                forecastTime = bean.forecastTime
                weatherAdLink = bean.adLink
                localWeatherCode = bean.localWeatherCode
                this.expireTime = bean.expireTime ?: 0L
            }
            expireTime.obwExpireTime = bean.expireTime ?: 0L
        }
        // Every day row takes the part's single expiry, not an expiry of its own.
        summary?.dailyForecast?.let { info ->
            val days = info.dailyForecast?.map { bean ->
                DailyForecastWeather().apply {
                    this.cityId = cityId
                    dayCode = bean.dayCode
                    time = bean.time
                    nightCode = bean.nightCode
                    tempMax = bean.tempMax
                    tempMin = bean.tempMin
                    sunriseTime = bean.sunriseTime
                    sunSetTime = bean.sunSetTime
                    dayWindDegree = bean.dayWindDegree
                    nightWindDegree = bean.nightWindDegree
                    dayWindSpeed = bean.dayWindSpeed
                    dayWindPower = bean.dayWindPower
                    nightWindSpeed = bean.nightWindSpeed
                    nightWindPower = bean.nightWindPower
                    dayWeatherDesc = bean.dayWeatherDesc
                    nightWeatherDesc = bean.nightWeatherDesc
                    dayLocalWeatherCode = bean.dayLocalWeatherCode
                    nightLocalWeatherCode = bean.nightLocalWeatherCode
                    dayIcon = bean.dayIcon
                    nightIcon = bean.nightIcon
                    precipitationProbability = bean.precipitationProbability
                    moonPhaseCode = bean.moonPhaseCode
                    moonPhase = bean.moonPhase
                    moonriseTime = bean.moonriseTime
                    moonsetTime = bean.moonsetTime
                    this.expireTime = info.expireTime ?: 0L
                }
            }
            // A missing or empty day list keeps the stored days, yet the part's expiry below is
            // still moved forward.
            if (!days.isNullOrEmpty()) {
                fullWeather.dailyForecastWeathers = days
                // The first day of the list is today; it is kept so tomorrow can compare with it.
                info.dailyForecast.firstOrNull()?.let { WeatherNotificationManager.cacheTodayDailyWeather(it) }
            }
            expireTime.dfwExpireTime = info.expireTime ?: 0L
        }
        summary?.hourlyForecast?.let { info ->
            val hours = info.hourlyForecast?.map { bean ->
                HourlyForecastWeather().apply {
                    this.cityId = cityId
                    hourth = bean.hourth
                    time = bean.time
                    weatherCode = bean.weatherCode
                    weatherDesc = bean.weatherDesc
                    temp = bean.temp
                    rainProbability = bean.rainProbability
                    windDegrees = bean.windDegrees
                    windSpeed = bean.windSpeed
                    weatherIcon = bean.weatherIcon
                    relativeHumidity = bean.relativeHumidity
                    localWeatherCode = bean.localWeatherCode
                    precipitationProbability = bean.precipitationProbability
                    rainPrecipitation = bean.rainPrecipitation
                    snowPrecipitation = bean.snowPrecipitation
                    uvIndex = bean.uvIndex
                    this.expireTime = info.expireTime ?: 0L
                }
            }
            // Same rule as the days: an empty hour list keeps the stored hours, but hfwExpireTime
            // is still updated.
            if (!hours.isNullOrEmpty()) {
                fullWeather.hourlyForecastWeathers = hours
            }
            expireTime.hfwExpireTime = info.expireTime ?: 0L
        }
        summary?.airQuality?.let { bean ->
            fullWeather.airQuality = AirQuality().apply {
                this.cityId = cityId
                index = bean.index
                indexLevel = bean.indexLevel
                pm25 = bean.pm25
                pm10 = bean.pm10
                o3 = bean.o3
                co = bean.co
                no = bean.no
                no2 = bean.no2
                so = bean.so
                lead = bean.lead
                airQualityAdLink = bean.adLink
                this.expireTime = bean.expireTime ?: 0L
            }
            expireTime.aqExpireTime = bean.expireTime ?: 0L
        }
        summary?.alertWeather?.let { info ->
            fullWeather.alertSummaries = info.alerts?.map { bean ->
                AlertSummary().apply {
                    this.cityId = cityId
                    text = bean.text
                    description = bean.description
                    source = bean.source
                    levelValue = bean.levelValue
                    localLanguage = bean.localLanguage
                    // An alert without its own location key takes the city's.
                    locationKey = bean.locationKey ?: city.locationKey
                    alertKey = bean.alertKey
                    eventWeatherType = bean.eventWeatherType
                    pubTime = bean.pubTime
                    descriptionToDB = bean.descriptionToDB
                    landDefenseId = bean.landDefenseId
                    // The list is joined with commas into one string column, so ["a", "b"] becomes
                    // "a,b"; a null list stays null.
                    defenseGuideInformation = bean.defenseGuideInformation?.joinToString(",")
                    adLink = bean.adLink
                    this.expireTime = info.expireTime ?: 0L
                }
            } ?: listOf()
            expireTime.alertExpireTime = info.expireTime ?: 0L
        }
        summary?.lifeIndex?.let { info ->
            fullWeather.lifeIndexes = info.lifeIndexResult?.map { bean ->
                LifeIndex().apply {
                    this.cityId = cityId
                    lifeId = bean.id
                    name = bean.name
                    desc = bean.desc
                    type = bean.type
                    pos = bean.pos
                    level = bean.level
                    icon = bean.icon
                    grayIcon = bean.grayIcon
                    adHost = bean.adHost
                    adUrl = bean.adUrl
                    this.info = bean.info
                    // A null haveAdData counts as false, and a missing env below becomes -1.
                    haveAdData = bean.haveAdData == true
                    adData = bean.adData
                    env = info.env ?: -1
                    expireSeconds = info.expireSeconds
                    this.expireTime = info.expireTime ?: 0L
                }
            } ?: listOf()
            expireTime.lifeIndexExpireTime = info.expireTime ?: 0L
        }
        summary?.rainfall?.let { bean ->
            fullWeather.shortRain = ShortRain().apply {
                this.cityId = cityId
                notice = bean.notice
                desc = bean.desc
                descId = bean.descId
                descLink = bean.descLink
                adLink = bean.adLink
                // A missing timestamp is stored as 0.
                timestamp = bean.timestamp ?: 0L
                this.expireTime = bean.expireTime ?: 0L
            }
            expireTime.rainFallExpireTime = bean.expireTime ?: 0L
        }
        summary?.minutelyRain?.let { bean ->
            fullWeather.minutelyRain = MinutelyRain().apply {
                this.cityId = cityId
                forecastTimeSeconds = bean.forecastTimeSeconds
                this.expireTime = bean.expireTime
                timestamp = bean.timestamp
                descId = bean.descId
                spatialType = bean.spatialType
                weatherCode = bean.weatherCode
                // Only the percent values are kept, serialized by Gson into one JSON array string.
                percents = bean.percent?.let { list -> Gson().toJson(list.map { it.percent }) }
            }
            expireTime.minutelyExpireTime = bean.expireTime
        }
        summary?.hotspotCarouselSummary?.let { info ->
            fullWeather.hotspotCarousels = info.hotspotCarouselVOS?.map { bean ->
                HotspotCarousel().apply {
                    this.cityId = cityId
                    insightHeadline = bean.insightHeadline
                    insightText = bean.insightText
                    insightLink = bean.insightLink
                    this.expireTime = info.expireTime ?: 0L
                }
            } ?: listOf()
            expireTime.hotpotExpireTime = info.expireTime ?: 0L
        }
        // Data source, information and tips carry no expiry, so expireTime is not touched for
        // them.
        summary?.dataSource?.let { source ->
            fullWeather.weatherDataSource = WeatherDataSource().apply {
                this.cityId = cityId
                dataSource = source
            }
        }
        summary?.informationWeatherBean?.let { bean ->
            fullWeather.informationWeather = InformationWeather().apply {
                this.cityId = cityId
                informationTitle = bean.title
                informationLink = bean.link
            }
        }
        summary?.weatherTipsResults?.let { tips ->
            fullWeather.weatherTips = tips.map { bean ->
                WeatherTipsBean().apply {
                    this.cityId = cityId
                    type = bean.type
                    timestamp = bean.timestamp
                    title = bean.title
                    desc = bean.desc
                    detailLink = bean.detailLink
                    priority = bean.priority
                }
            }
        }
        // Operation cards come from the bean's top level, not from the summary. Each card stores
        // the handler's requestId as text, so 42 becomes "42".
        weatherInfoBean.operationCardVO?.operationCards?.let { cards ->
            fullWeather.operationsCards = cards.map { bean ->
                OperationsCard().apply {
                    this.cityId = cityId
                    cardId = bean.id
                    cardName = bean.cardName
                    cardType = bean.cardType
                    cardLinkType = bean.cardLinkType
                    operationsUrl = bean.cardLink?.url
                    deepLink = bean.cardLink?.deepLink
                    instantAppLink = bean.cardLink?.instantAppLink
                    firstLevelTitle = bean.firstLevelCopywriter
                    secondLevelTitle = bean.secondLevelCopywriter
                    bizPlatformAdPassthrough = bean.bizPlatformAdPassthrough
                    cardSmallIcon = bean.smallIcon
                    cardBigIcon = bean.bigIcon
                    cardValue = bean.value
                    cardRequestId = requestId.toString()
                }
            }
        }
    }

    private fun notifyUser(weather: WeatherInfoBean, fullWeather: AttendFullWeather, city: IAttendCity) {
        if (isCard) {
            return
        }
        val rainNotice = weather.weatherSummaryResult?.rainfall?.notice
        // A rain reminder needs a non-empty notice in this response and userNotify's permission. A
        // missing city name or location key is passed as an empty string.
        if (!rainNotice.isNullOrEmpty() && userNotify.canRainNotify()) {
            userNotify.showRainNotification(
                rainNotice, city.id, city.cityName ?: "", city.locationKey ?: "",
                weather.weatherSummaryResult?.rainfall?.adLink
            )
        }
        val alerts = fullWeather.alertSummaries
        // A warning also needs an alert part in this response, so alerts kept from an earlier
        // fetch raise no warning on their own.
        if (!alerts.isNullOrEmpty() && weather.weatherSummaryResult?.alertWeather != null
            && userNotify.canWarningNotify(city)) {
            userNotify.showWarningNotify(alerts, city)
        }
    }
}
