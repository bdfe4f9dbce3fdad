/*
 * Loads the located city's full weather and then builds and sends a user's weather feedback.
 * getLocationWeatherInfo fetches the located city into currentLocation and, using the caller-set
 * cityInfoLocal, the weather into wrapper. The caller fills the feedBack fields, then
 * uploadFeedbackToFms reads all this shared state into two formatted strings, puts them in a JSON
 * object and sends it through FeedbackHelper on the IO dispatcher. Uploading before the load
 * finishes still works, but missing values fall back to empty strings or "0.0". releaseData
 * cancels only the load job.
 */
package com.oplus.weather.plugin.feedback

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.customer.feedback.sdk.FeedbackHelper
import com.oplus.weather.R
import com.oplus.weather.base.CityInfoLocal
import com.oplus.weather.main.base.BaseViewModel
import com.oplus.weather.main.model.WeatherWrapper
import com.oplus.weather.managers.ToastManager
import com.oplus.weather.privacy.PrivacyCollectHelper
import com.oplus.weather.service.provider.data.WeatherDataRepository
import com.oplus.weather.service.room.entities.IAttendCity
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.ResourcesUtils
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * 反馈数据MODEL
 */
class FeedBackViewModel : BaseViewModel() {

    companion object {
        private const val TAG = "FeedBackViewModel"
        private const val PRODUCT_CODE = "20013"
        /**
         * Keys compared with wrapper.weatherDataSource in WeatherDataSource.fromKey.
         */
        private const val TWC_KEY = 1
        private const val MOJI_KEY = 2
        private const val HUAFENG_KEY = 3
        private const val ACCU_KEY = 4
        private const val WIN_KEY = 5
    }

    /**
     * Replaced on each getLocationWeatherInfo call and read by the upload for names and
     * coordinates.
     */
    var currentLocation: IAttendCity? = null
    /**
     * Must be set before getLocationWeatherInfo: if null, no weather is queried, so weatherInfo is
     * never called and no toast is shown.
     */
    var cityInfoLocal: CityInfoLocal? = null
    var wrapper: WeatherWrapper? = null
    var feedBackType: String? = ""
    var feedBackContact: String? = null
    var feedBackWeatherInfo: String? = null

    /**
     * Holds only the load coroutine, so the upload coroutine cannot be cancelled through it.
     */
    var job : Job? = null

    /**
     * 上传反馈到FMS
     */
    fun uploadFeedbackToFms(
        weakReference: WeakReference<Context>,
        onResult: ((Boolean) -> Unit) = {}
    ) {
        // Runs on IO because it formats resources, writes privacy data and calls the upload
        // helper.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val fmsDataJson = JSONObject()
                // A weatherDataSource of 2 gives the MOJI display name. A missing wrapper uses key
                // 0, which matches no entry, so the source is "".
                val dataSource = WeatherDataSource.fromKey(wrapper?.weatherDataSource ?: 0)?.displayName ?: ""
                var locationLevel = LocationLevel.AREA_LEVEL.displayName
                var cityName = currentLocation?.cityName
                // Street level adds placeName after cityName, separated by a space, in the
                // sensitive city name. Otherwise only cityName is used.
                if (cityInfoLocal?.canShowStreetName() == true) {
                    locationLevel = LocationLevel.STREET_LEVEL.displayName
                    cityName = currentLocation?.cityName + " " + currentLocation?.placeName;
                }
                val feedBack = ResourcesUtils.getString(R.string.weather_feed_back_content,
                    wrapper?.weatherInfoModel?.mNowWeatherDesc ?: "",
                    feedBackWeatherInfo,
                    feedBackType,
                    dataSource,
                    locationLevel,
                    (currentLocation?.secondaryName ?: "") + "-" +
                            (currentLocation?.tertiaryName ?: "") + "-" +
                            (currentLocation?.cityName ?: ""))
                fmsDataJson.put(FeedbackKey.FEED_BACK.key, feedBack)
                // Kept under its own JSON key, apart from the feedback text. Missing coordinates
                // become "(0.0,0.0)".
                val sensitiveInfo = ResourcesUtils.getString(R.string.weather_feed_back_sensitive,
                    cityName,
                    ("(" + (currentLocation?.latitude ?: "0.0") + "," + (currentLocation?.longitude ?: "0.0") + ")"),
                    feedBackContact)
                fmsDataJson.put(FeedbackKey.SENSITIVE.key, sensitiveInfo)
                val fmsData = fmsDataJson.toString()
                DebugLog.d(TAG, "uploadFeedbackToFms :$fmsData")
                // The contact is written to privacy collection data only when it is non-empty.
                if (feedBackContact?.isNotEmpty() == true) {
                    PrivacyCollectHelper.getInstance().insertPrivacyCollectionData(
                        PrivacyCollectHelper.getInstance().makeContactData(
                            6,
                            feedBackContact!!
                        )
                    )
                }

                FeedbackHelper.uploadFeedbackToFms(
                    weakReference.get(),
                    fmsData,
                    PRODUCT_CODE,
                    "",
                    callback = object : FeedbackHelper.DataCallBack<String> {
                        // The result is forwarded on the thread the helper uses, not switched to
                        // Main.
                        override fun onResult(success: Boolean, msg: String?, t: String) {
                            DebugLog.d(TAG, "uploadFeedbackToFms:success:$success, msg:$msg")
                            onResult.invoke(success)
                        }
                    })
            } catch (th: Throwable) {
                DebugLog.d(TAG, "uploadFeedbackToFms failure：${th.message}")
                onResult.invoke(false)
            }
        }
    }

    fun getLocationWeatherInfo(weatherInfo:(WeatherWrapper) -> Unit) {
        job = viewModelScope.launch(Dispatchers.IO) {
            currentLocation = getCurrentLocationCityInfo()
            cityInfoLocal?.let {
                wrapper = WeatherDataRepository.getInstance().queryFullyWeatherByCityId(
                    it.id, it.cityCurrentTime, it.cityTimezone, false
                )
                // Switches to Main so the toast and the weatherInfo callback run on the UI thread.
                withContext(Dispatchers.Main) {
                    if (wrapper == null) {
                        DebugLog.d(TAG, "getLocationWeatherInfo no weather data")
                        ToastManager.showToast(ResourcesUtils.getString(R.string.weather_settings_feedback_error_tips))
                    } else {
                        wrapper?.let { wrapper ->
                            weatherInfo.invoke(wrapper)
                        }
                    }
                }
            }
        }
    }

    suspend fun getCurrentLocationCityInfo(): IAttendCity? {
        return WeatherDataRepository.getInstance().getLocationCity()
    }

    /**
     * Stops only an unfinished load. An upload already running goes on and still reports its
     * result.
     */
    fun releaseData() {
        try {
            job?.cancel()
        } catch (e: Throwable) {
            DebugLog.e(TAG, "releaseData error：${e.message}")
        }
    }


    enum class FeedbackKey(val key: String) {
        FEED_BACK("feedback"),
        SENSITIVE("sensitiveInfo") //位置信息、联系方式
    }

    enum class LocationLevel(val displayName: String) {
        /**
         * Display names come from resources once, when the enum class is first initialised.
         */
        AREA_LEVEL(ResourcesUtils.getString(R.string.weather_feed_back_area_leve)),
        STREET_LEVEL(ResourcesUtils.getString(R.string.weather_feed_back_street_leve))
    }

    enum class WeatherDataSource(val key: Int, val displayName: String) {
        TWC(TWC_KEY, "TWC"),
        MOJI(MOJI_KEY, ResourcesUtils.getString(R.string.weather_feed_back_datasource_moji)),
        HUAFENG(HUAFENG_KEY,ResourcesUtils.getString(R.string.weather_feed_back_datasource_huafeng)),
        ACCU(ACCU_KEY, "ACCU"),
        WIN(WIN_KEY, "WNI");

        companion object {
            /**
             * Scans the entries in a line and returns null for a key outside 1 to 5.
             */
            fun fromKey(key: Int): WeatherDataSource? {
                return values().find { it.key == key }
            }
        }
    }


}
