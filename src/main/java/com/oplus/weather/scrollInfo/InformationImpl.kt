/*
 * Keeps one InformationImpl per location key and loads scroll-bar articles for it in the
 * background. getInformationImpl returns null unless the city is a Chinese city, the language is
 * Simplified Chinese and the wrapper has no operations cards. Otherwise it reuses the instance
 * held weakly in a shared map, or creates one under a class lock. requestScrollbarInfo fetches on
 * the IO dispatcher, stores the articles, then calls the callback set through
 * setInformationCallback on the main thread.
 */
package com.oplus.weather.scrollInfo

import com.oplus.weather.WeatherApplication
import com.oplus.weather.ad.InformationRequestCallback
import com.oplus.weather.ad.model.Article
import com.oplus.weather.main.model.WeatherWrapper
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LanguageCodeUtils
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus

class InformationImpl(val locationKey: String)  {

    /**
     * Null until a fetch finishes; a later fetch with no result sets it back to null.
     */
    var articles: List<Article>? = null
        private set
    /**
     * Read on the caller's thread and written on the IO coroutine.
     */
    @Volatile
    private var requesting = false
    /**
     * Set only when a fetch returns a non-null article list; after that, only a refresh starts a
     * new fetch.
     */
    private var requested = false
    private var informationCallback: InformationRequestCallback? = null

    companion object {

        private const val TAG = "InformationImpl"
        /**
         * Weak references let an unused instance be collected; its entry then yields null and is
         * replaced on the next lookup.
         */
        private val informationImplMap = mutableMapOf<String, WeakReference<InformationImpl>>()
        private val mainScope = MainScope() + CoroutineName("InformationImpl")

        @JvmStatic
        fun getInformationImpl(locationKey : String, ww : WeatherWrapper): InformationImpl? {
            val isCnCity = ww.isCnCity
            val isSimplifiedChineseLanguage = LanguageCodeUtils.isSimplifiedChineseLanguage()
            if (!isCnCity || !isSimplifiedChineseLanguage) {
                DebugLog.d(
                    TAG,
                    "getInformationImpl()  isSimplifiedChineseLanguage =$isSimplifiedChineseLanguage isCnCity =$isCnCity"
                )
                return null
            }
            val operationsCards = ww.operationsCards
            if (!operationsCards.isNullOrEmpty()) {
                DebugLog.d(
                    TAG,
                    "getInformationImpl()  isSimplifiedChineseLanguage =$isSimplifiedChineseLanguage isCnCity =$isCnCity"
                )
                return null
            }
            var informationImpl: InformationImpl? = null
            var ref = informationImplMap.get(locationKey)
            ref?.get()?.let { informationImpl = it }
            if (informationImpl != null) {
                return informationImpl
            } else synchronized(InformationImpl::class.java) {
                ref = informationImplMap[locationKey]
                ref?.get()?.let { informationImpl = it }
                if (informationImpl == null) {
                    informationImpl = InformationImpl(locationKey)
                    informationImplMap[locationKey] = WeakReference(informationImpl)
                }
            }
            return informationImpl
        }


    }

    fun setInformationCallback(informationRequestCallback: InformationRequestCallback?) {
        informationCallback = informationRequestCallback
    }

     fun requestScrollbarInfo(weatherInfoFrom: Int, isRefresh : Boolean) {
        DebugLog.d(
            TAG,
            "requestScrollbarInfo  locationKey =${locationKey} requesting =$requesting requested =$requested isRefresh =$isRefresh"
        )
        // For example, a first call with isRefresh false starts a fetch, a second call while it
        // runs is skipped, and a refresh call always starts another.
        if ((!requesting && !requested) || isRefresh) {
            requesting = true
            mainScope.launch(Dispatchers.IO) {
                val data = ScrollbarInfoDataSource(this).getScrollbarInfoDataSync(
                    WeatherApplication.getAppContext(),
                    weatherInfoFrom
                )
                DebugLog.d(
                    TAG,
                    "requestScrollbarInfo result size = " + data?.result?.articles?.size
                )

                articles = data?.result?.articles
                if (data?.result?.articles != null) {
                    requested = true
                }
                launch(Dispatchers.Main) {
                    informationCallback?.onInformationRequestFinish()
                }
                // Cleared right after the callback is posted, so it may be reset before the
                // callback runs.
                requesting = false
            }
        }
    }




}
