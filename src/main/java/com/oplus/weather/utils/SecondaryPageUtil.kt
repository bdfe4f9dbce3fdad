/*
 * Turns a web link into an Intent that opens it in a browser, after adding query parameters for
 * jump source, feature switches and the user's cities. startJumpToBrowser builds the intent on an
 * IO coroutine through obtainJumpToBrowserIntent and starts it on the main thread.
 * obtainJumpToBrowserIntent first tries the browser-specific detail-page intent from
 * jumpToRealBrowser and falls back to a plain VIEW intent. Both rely on newLink to build the URL,
 * which then calls the suspend appendDomesticLocationCityKeyLink to add a Base64 attendCities
 * list, the location city key and flag parameters. City data comes from WeatherDataRepository and
 * from static state in WeatherPreviewActivity and WeatherMainActivity.
 */
package com.oplus.weather.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Base64
import com.google.gson.Gson
import com.oplus.weather.WeatherApplication
import com.oplus.weather.ad.OPPOFeedAdManager
import com.oplus.weather.base.CityInfoLocal
import com.oplus.weather.ktx.isPostNotificationGranted
import com.oplus.weather.main.view.WeatherMainActivity
import com.oplus.weather.main.view.WeatherPreviewActivity
import com.oplus.weather.plugin.feature.AppFeature
import com.oplus.weather.plugin.webview.BrowserCommonUtils
import com.oplus.weather.service.provider.data.WeatherDataRepository
import com.oplus.weather.street.StreetManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object SecondaryPageUtil {

    private const val TAG: String = "SecondaryPageUtil"

    const val IS_ENABLE: Boolean = true

    /**
     * Order is priority: both intent builders try these packages in turn and return the first one
     * whose activity resolves.
     */
    private val BROWSER_PACKAGES = arrayOf(
        "com.heytap.browser",
        "com.android.browser",
        "com.coloros.browser"
    )

    private const val TIME_OUT_SECOND = 2 * 1000L

    private const val QUANSOU_BROWSER_VERSION = 9100000

    /**
     * Also used as a plain substring check, so a link that already mentions this name anywhere
     * never gets a second key.
     */
    private const val APPEND_LOCATION_CITY_KEY_PARAM = "locationCityKey"
    private const val ATTEND_CITIES_KEY = "attendCities"

    /**
     * 从URL中提取city_id
     */
    @JvmStatic
    private fun extractCityIdFromUrl(url: String): String? {
        return try {
            val uri = Uri.parse(url)
            // 尝试从不同参数中获取city_id
            uri.getQueryParameter("city_id") 
                ?: uri.getQueryParameter("positioning_id")
        } catch (e: Throwable) {
            DebugLog.e(TAG, "Failed to extract city_id from URL: $url, error: $e")
            null
        }
    }

    /**
     * 拉起浏览器
     */
    @JvmStatic
    fun startJumpToBrowser(
        context: Context?,
        adLink: String?,
        needAppendLoccationCityKey: Boolean = true,
    ) {
        try {
            // In this branch the link opens in the in-app web activity and the method returns, so
            // no browser intent is built and no city parameters are added.
            if (SystemProp.isAndroidP() && !LocalUtils.isBrowserSupportJump(context)) {
                // 浏览器不支持跳转时，在应用内webview中打开
                val start = LocalUtils.getH5StringBuffer(adLink)
                context?.let {
                    BrowserCommonUtils.startWeatherWebActivity(it, start.toString(), true, "", true)
                }
                return
            }
            // Named arguments select the full overload. fromPush and browser are false, so newLink
            // tags the URL with jumpSource=inApp.
            startJumpToBrowser(
                context,
                adLink,
                fromPush = false,
                browser = false,
                isNeedNewTask = false,
                needAppendLocationCityKey = needAppendLoccationCityKey,
                isWeatherInnerJump = true
            )
        } catch (e: Throwable) {
            DebugLog.e(TAG, e)
        }
    }

    /**
     * 拉起浏览器
     */
    @JvmStatic
    fun startJumpToBrowser(
        context: Context?,
        adLink: String?,
        fromPush: Boolean = true,
        browser: Boolean = false,
        isNeedNewTask: Boolean = false,
        needAppendLocationCityKey: Boolean = true,
        isWeatherInnerJump: Boolean = true,
        intentFlag: Int? = null,
        curSelectedCityCode: String? = null,
        afterJumpToBrowser: () -> Unit = {}
    ) {
        try {
            // On success and on failure alike, the seamless state is cleared and
            // afterJumpToBrowser runs once. With a null context nothing starts, but the callback
            // still runs.
            val jumpActivity = MyFunc@{ intent: Intent ->
                try {
                    val seamlessBundle = ViewSeamlessUtils.getSeamlessBundle()
                    context?.startActivity(intent, seamlessBundle)
                    DebugLog.d(TAG, "startJumpToBrowser, success ${context != null}")
                    context?.let { con ->
                        ViewSeamlessUtils.clear(con)
                    }
                    afterJumpToBrowser()
                } catch (e: Throwable) {
                    context?.let { con ->
                        ViewSeamlessUtils.clear(con)
                    }
                    afterJumpToBrowser()
                    DebugLog.e(TAG, "startJumpToBrowser, err ", e)
                }
            }
            DebugLog.d(TAG, "startJumpToBrowser")
            // The intent is built off the main thread because it waits on suspend lookups in the
            // repository. The activity is then started from Main.
            CoroutineScope(Dispatchers.IO).launch {
                val intent = obtainJumpToBrowserIntent(
                    adLink,
                    fromPush,
                    browser,
                    isNeedNewTask,
                    needAppendLoccationCityKey = needAppendLocationCityKey,
                    curSelectedCityCode = curSelectedCityCode
                )

                withContext(Dispatchers.Main) {
                    intent?.let { _intent ->
                        if (isWeatherInnerJump) {
                            // The click extras are added only for jumps from inside the app.
                            // addFlags ORs intentFlag into whatever flags the builder already set.
                            _intent.putExtra("clickTime", LocalDateUtils.getSystemCurrentTime())
                            _intent.putExtra("clickType", "weather")
                        }
                        intentFlag?.let {
                            _intent.addFlags(it)
                        }
                        jumpActivity(_intent)
                    }
                }
            }
        } catch (e: Throwable) {
            DebugLog.e(TAG, "startJumpToBrowser, err ", e)
            afterJumpToBrowser()
        }
    }


    /**
     * 拼凑跳转url
     */
    @JvmStatic
    suspend fun obtainJumpToBrowserIntent(
        link: String?,
        fromPush: Boolean = true,
        browser: Boolean = false,
        isNeedNewTask: Boolean = false,
        isQuansou: Boolean = false,
        launchFrom: String? = "",
        needAppendLoccationCityKey: Boolean = true,
        curSelectedCityCode: String? = null,
    ): Intent {
        // The browser-specific intent is preferred. The generic VIEW intent below is used only
        // when URL building throws or none of the browser packages resolves it.
        val jumpToRealBrowserIntent = link.jumpToRealBrowser(
            fromPush,
            browser,
            isNeedNewTask,
            isQuansou,
            launchFrom,
            needAppendLoccationCityKey,
            curSelectedCityCode
        )
        if (jumpToRealBrowserIntent != null) {
            DebugLog.d(TAG, "obtainJumpToBrowserIntent is success")
            return jumpToRealBrowserIntent
        }
        val intent = Intent()
        intent.action = "android.intent.action.VIEW"
        // Unlike jumpToRealBrowser, the fallback always sets CLEAR_TOP and NEW_TASK.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
        try {
            // newLink runs again here and reads the repository again. If it or parsing throws, the
            // intent has no data and carries the raw link as EXTRA_TEXT.
            val url = link.newLink(
                fromPush,
                browser,
                isQuansou,
                launchFrom,
                needAppendLoccationCityKey,
                curSelectedCityCode
            )
            intent.data = Uri.parse(url)
        } catch (e: Throwable) {
            intent.putExtra(Intent.EXTRA_TEXT, link)
        }
        // The same intent is changed on each pass, so after the loop it still holds the last
        // package tried unless one was returned.
        for (key in BROWSER_PACKAGES) {
            intent.setPackage(key)
            //判断在当前手机上装了，有api可以判断
            try {
                // With a package set, resolveActivity only looks inside that app. A non-null
                // result means that browser can take this data.
                if (intent.resolveActivity(WeatherApplication.getAppContext().packageManager) != null) {
                    DebugLog.d(TAG, "obtainJumpToBrowserIntent, browser package name = $key")
                    return intent
                }
            } catch (throwable: Throwable) {
                DebugLog.d(TAG, throwable.message)
            }
        }
        // Never null here. If no package resolves, the returned intent carries no package, so
        // any browser can handle it.
        intent.setPackage(null)
        DebugLog.d(TAG, "obtainJumpToBrowserIntent, browser package name = null")
        return intent
    }

    /**
     * 拉起浏览器
     * 返回值有可能为null
     */
    @JvmStatic
    suspend fun String?.jumpToRealBrowser(
        fromPush: Boolean = true,
        browser: Boolean = false,
        isNeedNewTask: Boolean = false,
        quansou: Boolean = false,
        launchFrom: String?,
        needAppendLoccationCityKey: Boolean = true,
        curSelectedCityCode: String? = null,
    ): Intent? {
        // Any failure while building or parsing the URL returns null, which sends
        // obtainJumpToBrowserIntent to its generic fallback.
        val uri = try {
            Uri.parse(
                this.newLink(
                    fromPush,
                    browser,
                    quansou,
                    launchFrom,
                    needAppendLoccationCityKey = needAppendLoccationCityKey,
                    curSelectedCityCode = curSelectedCityCode
                )
            )
        } catch (e: Throwable) {
            return null
        }
        // A factory lambda rather than one instance, so each package gets a fresh intent and flags
        // or the package from an earlier pass do not carry over.
        val intent = { ObjectConstructInjector.constructIntent().apply {
                action = "com.heytap.browser.action.DETAIL_PAGE"
                data = uri
            }
        }

        for (key in BROWSER_PACKAGES) {
            val intent = intent()
            //浏览器h5页面是否在新任务中打开
            val isSingleInstance = LocalUtils.isBrowserPageInNewTask(
                WeatherApplication.getAppContext(),
                key
            )
            // The new-task flags are set when LocalUtils reports that this package opens pages in
            // a new task, or for push, quansou or an explicit request. Otherwise the intent keeps
            // its default flags.
            if (isSingleInstance || fromPush || isNeedNewTask || quansou) {
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
            }
            intent.setPackage(key)
            //判断在当前手机上装了，有api可以判断
            try {
                if (intent.resolveActivity(WeatherApplication.getAppContext().packageManager) != null) {
                    return intent
                }
            } catch (throwable: Throwable) {
                DebugLog.d(TAG, throwable.message)
            }
        }
        DebugLog.d(TAG, "browser package name = null")
        return null
    }

    /**
     * 最终拉起的url
     */
    @JvmStatic
    suspend fun String?.newLink(
        isPush: Boolean = true,
        isBrowser: Boolean = false,
        isQuansou: Boolean = false,
        launchFrom: String? = "",
        needAppendLoccationCityKey: Boolean = true,
        curSelectedCityCode: String? = null,
    ): String {
        val browserVersion = LocalUtils.getBrowserVersion()
        // Only the quansou branch below reads this. Browsers older than QUANSOU_BROWSER_VERSION
        // get the base parameters without jumpSource or launch_from.
        val useOldUrl = browserVersion < QUANSOU_BROWSER_VERSION
        // Quansou takes precedence over push, and push over inApp. For example, isQuansou=false
        // with isPush=true gives "push".
        val jumpSourceParam = if (isQuansou) {
            "quansou"
        } else if (isPush) {
            "push"
        } else {
            "inApp"
        }
        var params = "ver=16040004&frontCode=2.0&infoEnable=true&fromWeatherApp=true"
        // When isBrowser is set and the link already has any "jumpSource=", the base string
        // without jumpSource is kept, so the parameter is not repeated.
        if ((isBrowser && this?.contains("jumpSource=$jumpSourceParam") == true) || (isBrowser && this?.contains(
                "jumpSource="
            ) == true)
        ) {
        } else {
            // In the newer quansou form, launchFrom is inserted by string template, so a null
            // launchFrom becomes the text "null".
            if (isQuansou) {
                if (!useOldUrl) {
                    params =
                        "jumpSource=$jumpSourceParam&ver=16040004&frontCode=2.0&infoEnable=true&fromWeatherApp=true&launch_from=$launchFrom"
                }
            } else {
                params = "jumpSource=$jumpSourceParam&ver=16040004&frontCode=2.0&infoEnable=true&fromWeatherApp=true"
            }
        }
        val targetUrl = if (this?.contains("?") == true) "$this&$params" else "$this?$params"

        // City and flag parameters are appended to the result of getExpTempUrl, not to targetUrl.
        val url = LocalUtils.getExpTempUrl(targetUrl)

        val finalUrl = appendDomesticLocationCityKeyLink(
            needAppendLoccationCityKey,
            url,
            curSelectedCityCode
        )

        // If the city step returns null, the unmodified url from getExpTempUrl is used.
        return finalUrl ?: url
    }

    @JvmStatic
    fun String.getOriginalUrl(): String? {
        return this.substringBefore("&jumpSource=")
    }

    /**
     * In the exp-version branch, action runs at once on the caller's thread with the link
     * unchanged. Every other branch delivers the result later on Main from an IO coroutine. The
     * attendCities list is built here without a selected city code.
     */
    @JvmStatic
    fun appendDomesticLocationCityKeyLink(
        needAppendLoccationCityKey: Boolean = true,
        link: String?,
        action: ((String?) -> Unit)
    ) {
        if (!needAppendLoccationCityKey) {
            DebugLog.w(
                TAG,
                "appendDomesticLocationCityKeyLink, needAppend is false, not append!"
            )
            appendAttendCitiesInScope(link, action)
            return
        }

        if (AppFeature.isExpVersion) {
            DebugLog.w(
                TAG,
                "appendDomesticLocationCityKeyLink, isExpVersion, not append!"
            )
            action(link)
            return
        }

        if (link.isNullOrEmpty()) {
            DebugLog.w(
                TAG,
                "appendDomesticLocationCityKeyLink, link isNullOrEmpty, not append!"
            )
           appendAttendCitiesInScope(link, action)
            return
        }

        if (!ObjectConstructInjector.isSinglePrivacyAgreed()) {
            DebugLog.w(
                TAG, "appendDomesticLocationCityKeyLink, isSinglePrivacyAgreed false, not append!"
            )
            appendAttendCitiesInScope(link, action)
            return
        }

        // Full path: attendCities first, then locationCityKey and the flag parameters, with the
        // result handed to action on Main.
        CoroutineScope(Dispatchers.IO).launch {
            val addLink = appendSecondaryPageCityParams( link)
            val newLink = appendDomesticLocationCityKeyLinkImpl(addLink)
            withContext(Dispatchers.Main) {
                DebugLog.d(TAG, "appendDomesticLocationCityKeyLink, link:$newLink")
                action(newLink)
            }
        }
    }

    @JvmStatic
    fun appendAttendCitiesInScope(link: String?, action: ((String?) -> Unit)) {
        // attendCities is added only outside the exp version. Either way action is called
        // asynchronously on Main.
        CoroutineScope(Dispatchers.IO).launch {
            var newLink = link
            if (!AppFeature.isExpVersion) {
                newLink = appendSecondaryPageCityParams( link)
            }
            withContext(Dispatchers.Main) {
                action(newLink)
            }
        }
    }

    /**
     * attendCities is added before any gate, using curSelectedCityCode, so each early return below
     * still carries it. The checks only gate the location key and flag parameters.
     */
    @JvmStatic
    suspend fun appendDomesticLocationCityKeyLink(
        needAppendLoccationCityKey: Boolean = true,
        link: String?,
        curSelectedCityCode: String? = null,
    ): String? {
        var appendLink = link
        if (!AppFeature.isExpVersion) {
            appendLink = appendSecondaryPageCityParams( appendLink, curSelectedCityCode)
        }

        if (!needAppendLoccationCityKey) {
            DebugLog.w(
                TAG,
                "appendDomesticLocationCityKeyLink, needAppend is false, not append!"
            )
            return appendLink
        }

        if (AppFeature.isExpVersion) {
            DebugLog.w(
                TAG,
                "appendDomesticLocationCityKeyLink, isExpVersion, not append!"
            )
            return appendLink
        }

        if (appendLink.isNullOrEmpty()) {
            DebugLog.w(
                TAG,
                "appendDomesticLocationCityKeyLink, link isNullOrEmpty, not append!"
            )
            return appendLink
        }

        if (!ObjectConstructInjector.isSinglePrivacyAgreed()) {
            DebugLog.w(
                TAG, "appendDomesticLocationCityKeyLink, isSinglePrivacyAgreed false, not append!"
            )
            return appendLink
        }

        val newLink = appendDomesticLocationCityKeyLinkImpl(appendLink)
        DebugLog.d(TAG, "appendDomesticLocationCityKeyLink, link:$newLink")
        return newLink
    }

    /**
     * locationCityKey is added only when the location city is visible, its key is non-empty and
     * the link lacks the name. The flag parameters below are appended in every case, even after a
     * failed lookup. The "locationKey is empty" warning also fires when the key was skipped
     * because the link already had it.
     */
    @JvmStatic
    private suspend fun appendDomesticLocationCityKeyLinkImpl(link: String?): String? {
        var newLink: String? = null
        try {
            var appendLink = link
            val city = WeatherDataRepository.getInstance().getLocationCity()
            if (city?.visibility == true) {
                val cityKey = city.locationKey
                if (!cityKey.isNullOrEmpty() && appendLink != null
                    && !appendLink.contains(APPEND_LOCATION_CITY_KEY_PARAM)
                ) {
                    appendLink = LocalUtils.appendQueryParameter(
                        appendLink,
                        APPEND_LOCATION_CITY_KEY_PARAM,
                        cityKey
                    )
                } else {
                    DebugLog.w(
                        TAG, "appendDomesticLocationCityKeyLinkImpl, locationKey is empty, not append!"
                    )
                }
            }
            newLink = appendLink
        } catch (t: Throwable) {
            DebugLog.e(TAG, "appendDomesticLocationCityKeyLinkImpl, err:$t")
        }

        // append other query param
        var appendLink = newLink ?: link
        // Booleans are sent as "true"/"false" here, but street_switch and hotRecommended below use
        // "1"/"0".
        appendLink = LocalUtils.appendQueryParameter(
            appendLink,
            "isNotificationGranted",
            ResourcesUtils.context.isPostNotificationGranted().toString()
        )
        appendLink = LocalUtils.appendQueryParameter(
            appendLink, "street_switch", if (StreetManager.isStreetLevelOpened()) {
                "1"
            } else {
                "0"
            }
        )
        appendLink = LocalUtils.appendQueryParameter(
            appendLink, "hotRecommended",
            if (OPPOFeedAdManager.hasOpenPopularRecommended()) {
                "1"
            } else {
                "0"
            }
        )
        appendLink = LocalUtils.appendQueryParameter(
            appendLink,
            "supportTourist",
            "true"
        )
        return appendLink
    }

    /**
     * 为链接追加关注城市参数: attendCities
     */
    @JvmStatic
    suspend fun appendSecondaryPageCityParams(
        link: String?,
        curSelectedCityCode: String? = null,
    ): String? {
        // A null or empty link is returned as is. A failure while building the parameter leaves
        // the link unchanged.
        if (link.isNullOrEmpty()) {
            return link
        }
        var appendLink = link

        try {
            createAttendCitiesParams(
                appendLink,
                curSelectedCityCode
            )?.takeIf { it.isNotEmpty() }?.let {
                appendLink = LocalUtils.appendQueryParameter(
                    appendLink, ATTEND_CITIES_KEY, it
                )
            }
        } catch (ex: Throwable) {
            DebugLog.e(TAG, "appendSecondaryPageCityParams, err:$ex")
        }
        return appendLink
    }

    @JvmStatic
    suspend fun createAttendCitiesParams(
        link: String?,
        curSelectedCityCode: String? = null,
    ): String? {
        val currentPreViewCityCode: String =
            WeatherPreviewActivity.currentPreViewCityCode
        val currentPreViewCityName: String =
            WeatherPreviewActivity.currentPreViewCityName
        // Preview mode needs both the static preview code and the static preview name to be
        // non-empty.
        val isPreView =
            (currentPreViewCityCode.isNotEmpty() && currentPreViewCityName.isNotEmpty())

        val attendCities = WeatherDataRepository.getInstance().getAttendCities()
        DebugLog.ds(TAG, "curSelectedCityCode = $curSelectedCityCode")
        // Returns null only when there are no attended cities and no preview. A preview city alone
        // still produces a one-entry list.
        if (attendCities.isNullOrEmpty() && !isPreView) {
            return null
        }

        //优先使用传入的城市code
        var takeCityCode = curSelectedCityCode

        //尝试从URL中提取city_id
        if (takeCityCode.isNullOrEmpty() && !link.isNullOrEmpty()) {
            takeCityCode = extractCityIdFromUrl(link)
            DebugLog.ds(TAG, "Extracted city_id from URL: $takeCityCode")
        }

        //如果都获取不到，尝试从WeatherPreviewActivity获取
        if (takeCityCode.isNullOrEmpty() && isPreView) {
            takeCityCode = currentPreViewCityCode
        }

        //最后尝试从MainActivity获取当前选中的城市
        val curMainSelCityCode = if (!takeCityCode.isNullOrEmpty()) {
            takeCityCode
        } else {
            (WeatherMainActivity.mainActivityRef?.get() as? WeatherMainActivity)
                ?.obtainCurrentCityFragment()?.cityData?.cityCode
        }

        DebugLog.ds(
            TAG,
            "WeatherMainActivity current city code:$curMainSelCityCode isPreView：$isPreView"
        )

        val paramsList = arrayListOf<SecondaryPageAttendCity>()

        createParamsList(
            attendCities,
            paramsList,
            curMainSelCityCode,
            isPreView,
            currentPreViewCityCode,
            currentPreViewCityName
        )

        val params = if (paramsList.isEmpty()) {
            null
        } else {
            try {
                // Gson skips null fields by default, so isCurrent appears only when true and a
                // null pid or pname is left out. URL_SAFE uses '-' and '_' instead of '+' and '/'.
                // NO_WRAP keeps the value on one line, and padding '=' is kept.
                val json = Gson().toJson(paramsList)
                val result = Base64.encodeToString(
                    json.toByteArray(Charsets.UTF_8),
                    Base64.NO_WRAP or Base64.URL_SAFE
                )
                DebugLog.ds(TAG, "appendSecondaryPageCityParams :$json , bas64: $result")
                result
            } catch (t: Throwable) {
                // A serialization or encoding failure gives null, so no attendCities parameter is
                // added.
                null
            }
        }
        return params
    }

    @JvmStatic
    private fun createParamsList(
        attendCities: ArrayList<CityInfoLocal>?,
        paramsList: ArrayList<SecondaryPageAttendCity>,
        curMainSelCityCode: String?,
        isPreView: Boolean,
        preViewCityCode: String,
        preViewCityName: String,
    ) {
        // Cities with a null or empty code are skipped. pid and pname are filled only when
        // canShowStreetName() holds, otherwise "". isCurrent is true on a code match and null
        // otherwise.
        attendCities?.forEach {
            val cid = it.cityCode
            if (cid.isNullOrEmpty()) {
                return@forEach
            }
            paramsList.add(
                SecondaryPageAttendCity(
                    cid = it.cityCode,
                    pid = if (it.canShowStreetName()) {
                        it.placeId
                    } else {
                        ""
                    },
                    cname = it.cityName,
                    pname = if (it.canShowStreetName()) {
                        it.placeName
                    } else {
                        ""
                    },
                    isCurrent = if (it.cityCode == curMainSelCityCode) true else null,
                )
            )
        }
        // 添加预览城市
        if (isPreView) {
            // The preview city goes last and is not checked against the attended list, so its code
            // can appear twice and both entries can be marked current.
            val preViewParams = SecondaryPageAttendCity(
                cid = preViewCityCode,
                pid = "",
                cname = preViewCityName,
                pname = "",
                isCurrent = if (preViewCityCode == curMainSelCityCode) true else null,
            )
            paramsList.add(preViewParams)
        }
    }

    /**
     * Gson writes these property names as JSON keys, so renaming a property changes the
     * attendCities payload the page receives. Equality and hashing cover all five fields.
     */
    class SecondaryPageAttendCity(
        val cid: String,
        var pid: String?,
        val cname: String?,
        var pname: String?,
        val isCurrent: Boolean?
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SecondaryPageAttendCity) return false

            if (cid != other.cid) return false
            if (pid != other.pid) return false
            if (cname != other.cname) return false
            if (pname != other.pname) return false
            if (isCurrent != other.isCurrent) return false

            return true
        }

        override fun hashCode(): Int {
            // Standard 31-multiplier combination over the same fields equals compares; null fields
            // contribute 0.
            var result = cid.hashCode()
            result = 31 * result + (pid?.hashCode() ?: 0)
            result = 31 * result + (cname?.hashCode() ?: 0)
            result = 31 * result + (pname?.hashCode() ?: 0)
            result = 31 * result + (isCurrent?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "SecondaryPageAttendCity(cid=$cid, pid=$pid, cname=$cname, pname=$pname, isCurrent=$isCurrent)"
        }
    }
}
