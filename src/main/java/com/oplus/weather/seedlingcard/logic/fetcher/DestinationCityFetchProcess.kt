/*
 * Resolves the city for a seedling card's destination coordinates and stores it, reporting the
 * outcome through the callbacks in Param. fetch runs on the IO dispatcher and goes on to
 * fetchDestinationCity only when the network is up. fetchDestinationCity checks the coordinates,
 * then asks LocationDataSource for city info and routes the reply to fetchCitySuccess or
 * fetchCityFail. On success, saveDestinationCityInfo fills in the card bean, saves it, and only
 * then is pushSuccess called. Every failure path ends in pushNull.
 */
package com.oplus.weather.seedlingcard.logic.fetcher

import android.content.Context

import androidx.annotation.VisibleForTesting

import com.oplus.weather.quickcard.CardCityBean
import com.oplus.weather.seedlingcard.utils.SeedlingDestinationUtils
import com.oplus.weather.seedlingcard.utils.StatisticsSeedlingUtils
import com.oplus.weather.seedlingcard.utils.WeatherSeedlingCardUtils
import com.oplus.weather.service.WeatherExpireTimeUtils
import com.oplus.weather.service.network.CityInfoBean
import com.oplus.weather.service.network.base.onFail
import com.oplus.weather.service.network.base.then
import com.oplus.weather.service.network.datasource.LocationDataSource
import com.oplus.weather.service.service.AttendCityService
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LanguageCodeUtils
import com.oplus.weather.utils.NetworkUtil
import com.oplus.weather.utils.ObjectConstructInjector

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DestinationCityFetchProcess : IDataFetchProcess<DestinationCityFetchProcess.Param, Unit> {

    companion object {
        private const val TAG = "DestinationCityNetworkFetchProcess"
    }

    /**
     * Both callbacks default to no-ops. pushSuccess is suspending and pushNull is not, so pushNull
     * can be called from the non-suspending offline branch too.
     */
    data class Param(
        val context: Context,
        val bean: CardCityBean,
        val pushSuccess: suspend (CardCityBean) -> Unit = {},
        val pushNull: (CardCityBean) -> Unit = {}
    )

    /**
     * Built on first use, which is the first successful save.
     */
    @VisibleForTesting
    val attendCityService: AttendCityService by lazy { AttendCityService() }

    /**
     * When offline, no request is made and the caller only gets pushNull.
     */
    override suspend fun fetch(param: Param) = withContext(Dispatchers.IO) {
        if (NetworkUtil.isNetworkAvailable()) {
            fetchDestinationCity(param)
        } else {
            DebugLog.d(TAG, "fetch network is unavailable, postNullData")
            param.pushNull(param.bean)
        }
    }

    @VisibleForTesting
    suspend fun fetchDestinationCity(param: Param) {
        val bean = param.bean
        // A missing seedlingCardData gives 0.0 for both coordinates, and the legality check below
        // then decides whether to go on.
        val longitude = bean.seedlingCardData?.longitude ?: 0.0
        val latitude = bean.seedlingCardData?.latitude ?: 0.0
        val widgetCode = bean.cardCode ?: ""
        val context = param.context
        DebugLog.ds(TAG, "fetchDestinationCity widgetCode $widgetCode longitude =$longitude latitude=$latitude")
        // Rejected coordinates send a card-delete request with a reason string and stop before any
        // network call.
        if (!SeedlingDestinationUtils.checkLatitudeLongitudeLegality(latitude, longitude)) {
            WeatherSeedlingCardUtils.sendDeleteSeedlingCard("destination_info_null")
            DebugLog.d(TAG, "fetchDestinationCity latitude or longitude is null, call pushNull")
            param.pushNull(bean)
            return
        }
        // The success and failure handlers are registered on the data source before
        // getLocationCityInfo is called. Note that longitude is passed before latitude.
        LocationDataSource().apply {
            then {
                fetchCitySuccess(widgetCode, it, context, bean, param, latitude, longitude)
            }.onFail {
                fetchCityFail(widgetCode, it.errorCode, param, bean)
            }
        }.getLocationCityInfo(longitude, latitude, 0, 10010)
    }

    @VisibleForTesting
    suspend fun fetchCitySuccess(widgetCode: String, cityBean: CityInfoBean, context: Context, bean: CardCityBean, param: Param, latitude: Double?, longitude: Double?) = withContext(Dispatchers.IO) {
        DebugLog.ds(TAG, "fetchDestinationCity widgetCode $widgetCode success cityBean ${cityBean.cityName}  ${cityBean.locationKey}")
        val locationKey = cityBean.locationKey
        // A reply without a location key is handled as a failure: nothing is saved and pushNull is
        // sent.
        if (locationKey.isNullOrEmpty()) {
            DebugLog.d(TAG, "fetchDestinationCity error kei is null, call pushNull")
            param.pushNull(bean)
            return@withContext
        }
        val ss = arrayOf(locationKey)
        // Clears the stored update info for this key before the city is saved.
        WeatherExpireTimeUtils.removeWeatherUpdateInfo(*ss)
        saveDestinationCityInfo(context, widgetCode, cityBean, bean)
        DebugLog.d(TAG, "fetchDestinationCity success call pushSuccess")
        // This runs after saveDestinationCityInfo, so the callback gets a bean that already holds
        // the new city code, name and language.
        param.pushSuccess(bean)
        StatisticsSeedlingUtils.statisticsSeedlingDestinationCityInfoCard("latitude =$latitude  longitude =$longitude" +
                "  locationKey =$locationKey" +
                "  cityName =${cityBean.cityName}")
    }

    @VisibleForTesting
    suspend fun fetchCityFail(widgetCode: String, errorCode: Int, param: Param, bean: CardCityBean) = withContext(Dispatchers.IO) {
        DebugLog.d(TAG, "fetchDestinationCity widgetCode $widgetCode fail  $errorCode")
        // Only error code 204 also sends a card-delete request. Every error code still ends in
        // pushNull.
        when (errorCode) {
            204 -> {
                WeatherSeedlingCardUtils.sendDeleteSeedlingCard("city_info_null")
            }
        }
        DebugLog.d(TAG, "fetchDestinationCity fail err code $errorCode, call pushNull")
        param.pushNull(bean)
    }

    @VisibleForTesting
    suspend fun saveDestinationCityInfo(context: Context, widgetCode: String, cityInfo: CityInfoBean, cardBean: CardCityBean) {
        DebugLog.ds(TAG, "saveDestinationCityInfo, widgetCode $widgetCode locationKey =${cityInfo.locationKey}" +
                "  cityName =${cityInfo.cityName}")
        attendCityService.addAttendCity(cityInfo, 3, false)
        // Changes the caller's bean in place, and this is the same object later handed to
        // pushSuccess.
        cardBean.cityCode = cityInfo.locationKey
        cardBean.cityName = cityInfo.cityName
        cardBean.languageCode = LanguageCodeUtils.getLocale()
        // These fallbacks apply only when seedlingCardData is null. The same bean is then written
        // to shared preferences and to card storage under widgetCode.
        val latitude = cardBean.seedlingCardData?.latitude ?: -99.0
        val longitude = cardBean.seedlingCardData?.longitude ?: -189.0
        val arriveTime = cardBean.seedlingCardData?.destinationArriveTime ?: Long.MIN_VALUE
        SeedlingDestinationUtils.saveDestinationCityInfoSP(context, latitude, longitude, cardBean.cityCode ?: "", arriveTime)
        ObjectConstructInjector.constructSeedlingCardCityStorageManager(context)
            .updateCard(widgetCode, cardBean)
    }

}
