/*
 * Forwards weather data and a privacy consent flag to a separate weather service app. Saving
 * weather info and reading the deleting state are handed to CommonSyncWeatherService and
 * ISyncWeatherServiceData. The consent flag is written on a background coroutine through the
 * service package's content resolver, but only when an app context exists and the service version
 * check passes. Every launch goes through providerScope, which starts as this object's own IO
 * scope.
 */
package com.oplus.weather.service.service

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import androidx.annotation.VisibleForTesting
import com.oplus.weather.WeatherApplication
import com.oplus.weather.service.room.entities.cross.AttendFullWeather
import com.oplus.weather.service.sync.CommonSyncWeatherService
import com.oplus.weather.service.sync.ISyncWeatherServiceData
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LocalUtils
import com.oplus.weather.utils.VersionCompatibleUtils
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * 同步数据到天气服务。
 */
object SyncDataToWeatherService {

    private const val TAG = "SyncDataToWeatherService"
    /**
     * Column name under which the boolean consent flag is put into the ContentValues sent to the
     * privacy_single_agree URI.
     */
    private const val PRIVACY_SINGLE_AGREE_KEY = "privacy_single_agree_key"

    @VisibleForTesting
    val ATTEND_CITY_URI: Uri =
        Uri.parse("content://com.coloros.weather.service.provider.data" + File.separator + "attent_city")
    /**
     * Same attent_city path as ATTEND_CITY_URI, under a different provider authority.
     */
    val ATTEND_CITY_VALBEREN_URI: Uri =
        Uri.parse("content://com.valberen.weather.service.provider.data" + File.separator + "attent_city")
    private val PRIVACY_SINGLE_AGREE: Uri =
        Uri.parse("content://com.coloros.weather.service.provider.data" + File.separator + "privacy_single_agree")

    /**
     * True while a city deletion is being synced to the weather service.
     */
    @JvmStatic
    fun isDeleting(): Boolean = ISyncWeatherServiceData.isDeleting

    @JvmStatic
    fun saveWeatherInfoToService(bean: AttendFullWeather, cityCode: String, locationCity: Boolean) {
        CommonSyncWeatherService.saveWeatherInfoToService(bean, cityCode, locationCity)
    }

    /**
     * WeatherProvider puts its own scope here when it is created; until then an IO scope of this
     * object's, so work started before the provider is not dropped.
     */
    var providerScope: CoroutineScope? = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * Returns without writing when there is no app context or the service is older than version
     * 13. Otherwise the update runs asynchronously, so the caller does not wait, and any exception
     * is only logged.
     */
    @JvmStatic
    fun setSingleAgreeStatus(agreed: Boolean) {
        if (WeatherApplication.getAppContext() == null) {
            DebugLog.d(TAG, "setSingleAgreeStatus getAppContext is null skip.")
            return
        }
        if (!VersionCompatibleUtils.isWeatherServiceVersion13Above(WeatherApplication.getAppContext())) {
            DebugLog.d(TAG, "setSingleAgreeStatus service less than os13 skip.")
            return
        }
        providerScope?.launch {
            try {
                val serviceContext = WeatherApplication.getAppContext().createPackageContext(
                    LocalUtils.getServicePackageName(),
                    Context.CONTEXT_IGNORE_SECURITY
                )
                val serviceContentResolver = serviceContext.contentResolver
                val contentValues = ContentValues()
                contentValues.put(PRIVACY_SINGLE_AGREE_KEY, agreed)
                // With null selection arguments, the provider decides which rows to change; the
                // returned row count is logged as success.
                val result =
                    serviceContentResolver.update(PRIVACY_SINGLE_AGREE, contentValues, null, null)
                DebugLog.d(TAG, "updateSingleAgreeStatus = $agreed， success = $result")
            } catch (e: Exception) {
                DebugLog.e(TAG, "updateSingleAgreeStatus error ", e)
            }
        } ?: DebugLog.e(TAG, "error providerScope is null")
    }

}
