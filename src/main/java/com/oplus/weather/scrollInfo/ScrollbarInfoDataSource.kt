/*
 * Fetches one scrollbar feed item for the weather screen from a list endpoint and keeps paging
 * state between calls. getScrollbarInfoDataSync first calls composeParams, which rebuilds the
 * inherited params map. It reads two session tokens from shared preferences and stamps the page,
 * refresh and offset values. The request then goes out with an optional user-agent header. On
 * success the returned session tokens and offset are stored for the next call. The page, refresh
 * and offset values sit in the companion object, so every instance shares them.
 */
package com.oplus.weather.scrollInfo

import android.content.Context
import com.heytap.browser.tools.CustomUserAgent
import com.oplus.weather.ad.model.InformationVO
import com.oplus.weather.managers.SharedPreferenceManager
import com.oplus.weather.privacy.PrivacyStatement
import com.oplus.weather.service.network.base.NetworkRequest
import com.oplus.weather.service.network.base.WeatherBaseDataSource
import com.oplus.weather.utils.DebugLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

class ScrollbarInfoDataSource(override var scope: CoroutineScope = MainScope())
    : WeatherBaseDataSource<InformationVO>("/v2/list/getList/weatherScrollbar", scope) {
    companion object {
        private const val TAG = "ScrollbarInfoDataSource"
        private const val ADENTER_ID = "adEnterId"
        private const val FEEDS_SESSION = "feedssession"
        private const val SESSION = "session"
        private const val TYPE = "type"
        private const val FLOWSCENE = "flowScene"
        private const val OFFSET = "offset"
        private const val COUNT = "count"
        private const val BROWSER_PARTNER = "browserPartner"
        private const val PAGE_APP = "pageApp"
        private const val REFRESH_TIMES = "refreshTimes"
        private const val PAGE = "page"
        private const val CHANNEL_SHORT_NAME = "channelShortName"
        private const val RESULT_FORMAT = "f"
        private const val FROM = "from"
        private const val WEATHER_SOURCE = "weatherSource"
        private const val PAGESOURCE = "pageSource"
        private const val FEEDSBIZTYPE = "feedsBizType"


        private const val REQUEST_TIME_STAMP = "__t"

        /**
         * 一秒对应的毫秒数.
         */
        private const val TIME_ONE_SECOND = 1000

        /**
         * Shared by all instances and never reset here. Page starts at 0 and refresh at 1, so the
         * first request sends page=0 and refreshTimes=1, and the second sends page=1 and
         * refreshTimes=2.
         */
        private var page = 0
        private var offset = 0
        private var refresh  = 1
        private val lock = Any()

        private const val WEATHER_COUNT = "1"
        private const val WEATHER_INFO_TWC = 1
        private const val WEATHER_INFO_MOJI = 2
        private const val WEATHER_INFO_CN = 3
    }

    @Synchronized
    private fun composeParams(context: Context, weatherInfoFrom: Int = WEATHER_INFO_CN) {
        params.clear()

        // Whole seconds, truncated: 12345678 ms becomes "12345".
        params[REQUEST_TIME_STAMP] = (System.currentTimeMillis() / TIME_ONE_SECOND).toString()
        params[ADENTER_ID] = "weather"
        SharedPreferenceManager.initSharedPreferencesIfUninitialized(context)
        // Before any successful response has been stored, the empty default is sent as the session
        // value.
        params[FEEDS_SESSION] = SharedPreferenceManager.sharedPreferences
            .getString("key_scrollbar_info_feeds_session", "") as String
        SharedPreferenceManager.initSharedPreferencesIfUninitialized(context)
        params[SESSION] = SharedPreferenceManager.sharedPreferences
            .getString("key_scrollbar_info_session", "") as String
        params[FEEDSBIZTYPE] = "3"
        params[FLOWSCENE] = "scrollbar_weather"
        params[TYPE] = "rec"
        params[CHANNEL_SHORT_NAME] = "tuijian"
        params[COUNT] = WEATHER_COUNT
        params[BROWSER_PARTNER] = "weather"
        params[PAGE_APP] = "browser"
        // Holds the offset from the last successful response that carried one, or 0 before that.
        params[OFFSET] = offset.toString()
        params[FROM] = "weather"
        params[RESULT_FORMAT] = "json"
        // Reading and incrementing in one block ensures no two requests send the same page or
        // refreshTimes value.
        synchronized(lock) {
            params[PAGE] = page.toString()
            params[REFRESH_TIMES] = refresh.toString()
            page++
            refresh++
        }
        // Any unrecognised source value, such as 0, falls back to the weathercn pair, the same as
        // WEATHER_INFO_CN.
        when (weatherInfoFrom) {
            WEATHER_INFO_TWC -> {
                params[WEATHER_SOURCE] = "twc"
                params[PAGESOURCE] = "twcScrollbar"
            }
            WEATHER_INFO_MOJI -> {
                params[WEATHER_SOURCE] = "moji"
                params[PAGESOURCE] = "mojiScrollbar"
            }
            WEATHER_INFO_CN -> {
                params[WEATHER_SOURCE] = "weathercn"
                params[PAGESOURCE] = "weathercnScrollbar"
            }
            else -> {
                params[WEATHER_SOURCE] = "weathercn"
                params[PAGESOURCE] = "weathercnScrollbar"
            }
        }

        DebugLog.d(TAG, "composeParams params =$params")

    }


    suspend fun getScrollbarInfoDataSync(context: Context, weatherInfoFrom: Int): InformationVO? {
        composeParams(context, weatherInfoFrom)
        DebugLog.d(TAG, "getScrollbarInfoDataSync start weatherInfoFrom =$weatherInfoFrom")

        // When the personality privacy option is not agreed, the uAV3 header is still sent but
        // with an empty value.
        val userAgent = if (PrivacyStatement.isPersonalitySinglePrivacyAgreed()) {
            CustomUserAgent.getInstance().getKKBrowserUAV3(context)
        } else {
            ""
        }
        val headers = mutableMapOf("uAV3" to userAgent)

        val request = NetworkRequest(params,headers = headers)
        val result = suspendRequest(request)
        // Only error code 0 is treated as success. Any other code returns null and leaves the
        // stored sessions and offset unchanged.
        if (0 == result.errorCode) {
            var feedssession = ""
            var session = ""
            val information = result.data
            // If feedsUser or either field is missing, the empty string is stored below,
            // overwriting the previous token, so the next request sends an empty session.
            information?.result?.feedsUser?.run {
                if (this.feedssession != null) {
                    feedssession = this.feedssession
                }
                if (this.session != null) {
                    session = this.session
                }
            }
            // Keeps the previous offset when the response carries none.
            offset = information?.result?.feedsOperation?.offset ?: offset

            SharedPreferenceManager.putValue(context, "key_scrollbar_info_feeds_session", feedssession)
            SharedPreferenceManager.putValue(context, "key_scrollbar_info_session", session)
            DebugLog.ds(TAG,"getScrollbarInfoDataSync  result $information")
            return information
        }
        return null
    }


}
