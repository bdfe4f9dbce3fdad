/*
 * Fills ad monitoring URLs with device and event values and sends each one as a GET request on a
 * network-pool thread, collecting the domains of the URLs that fail. report first swaps the
 * click-area and event-type placeholders, and triggerMonitorLinkUrl passes URLs as they are. Both
 * hand each URL to reportAndCallbackErrorLinks, which calls fillUrl for the remaining $...$
 * macros, follows one 302 redirect and judges the final status. Device values are looked up once
 * per key and kept in the shared valueMap, while event values are read fresh from the event on
 * each call.
 */
package com.ixtavio.ad.overseas.base.utils

import android.content.Context
import android.text.TextUtils
import android.util.ArrayMap

import com.ixtavio.cmn.an.dvcinfo.LocalTool
import com.ixtavio.cmn.an.dvcinfo.OSBuildTool
import com.ixtavio.cmn.an.dvcinfo.UATool
import com.ixtavio.cmn.an.logan.LogTool
import com.ixtavio.cmn.an.syssvc.conn.ConnMgrTool
import com.ixtavio.cmn.an.syssvc.pkg.PkgMgrTool
import com.ixtavio.cmn.an.syssvc.tel.TelMgrTool
import com.ixtavio.cmn.an.syssvc.win.WinMgrTool
import com.ixtavio.cmn.an.tp.ThreadPoolTool
import com.ixtavio.cmn.biz.ext.RegionTool
import com.ixtavio.cmn.biz.ext.RouteDataTool
import com.ixtavio.cmn.func.mixnet.api.MixNet
import com.ixtavio.cmn.func.mixnet.api.NetRequest
import com.ixtavio.cmn.func.mixnet.api.NetResponse

import java.util.UUID

object MonitorReportUtils {
    private const val TAG = "MonitorReportUtils"

    // 设备相关宏的取值缓存
    @JvmField
    val valueMap = ArrayMap<String, String?>()

    /**
     * 在网络线程中逐个请求监播链接，不回调失败结果
     * */
    fun triggerMonitorLinkUrl(context: Context?, urlList: List<String>?) {
        if (context == null || CheckUtils.INSTANCE.isListEmpty(urlList)) {
            return
        }
        CmnLogUtils.d(TAG, "triggerMonitorLinkUrl...urls=$urlList")
        // Each URL is sent with a null event, so event macros stay in the URL. The failed domains
        // returned by each call are dropped.
        ThreadPoolTool.executeNetTask {
            // The try wraps the whole loop, so one exception stops the remaining URLs from being
            // sent.
            try {
                urlList?.forEach { link: String? -> reportAndCallbackErrorLinks(context, link, null) }
            } catch (e: Exception) {
                CmnLogUtils.w(TAG, "", e)
            }
        }
    }

    fun report(
        context: Context?,
        monitorUrls: List<String>?,
        clickArea: String?,
        evtType: String?,
        event: MonitorTrackEvent?,
        callback: IReportErrorCallback?
    ) {
        CmnLogUtils.d(TAG, "report clickArea>>$clickArea, evtType>>$evtType")
        // This early exit calls back with null on the caller's thread, while every other callback
        // runs on the network thread.
        if (context == null || CheckUtils.INSTANCE.isListEmpty(monitorUrls)) {
            callback?.onReportErrorCallback(null)
            return
        }
        ThreadPoolTool.executeNetTask {
            try {
                // Stays null unless some URL fails, so a null callback argument means no failures.
                // The list is never created when callback is null.
                var errUrlList: ArrayList<String>? = null
                monitorUrls?.forEach { url ->
                    var newUrl = url
                    // Placeholders are replaced only with non-empty values and are otherwise left
                    // in place. Example: clickArea "1" turns a=$area$ into a=1.
                    if (!TextUtils.isEmpty(newUrl)) {
                        if (!TextUtils.isEmpty(clickArea)) {
                            newUrl = newUrl.replace("\$area\$", clickArea!!)
                        }
                        if (!TextUtils.isEmpty(evtType)) {
                            newUrl = newUrl.replace("\$eveType\$", evtType!!)
                        }
                    }
                    val errUrl = reportAndCallbackErrorLinks(context, newUrl, event)
                    CmnLogUtils.d(TAG, "errorLink>>$errUrl")
                    // An empty result means success, so only non-empty domains are collected, one
                    // per failed URL; two failures on one domain add it twice.
                    if (callback != null && !TextUtils.isEmpty(errUrl)) {
                        if (errUrlList == null) {
                            errUrlList = ArrayList<String>()
                        }
                        errUrlList!!.add(errUrl!!)
                    }
                }
                // If any request throws, the catch below only logs it and the callback is never
                // invoked.
                callback?.onReportErrorCallback(errUrlList)
            } catch (e: Exception) {
                CmnLogUtils.w(TAG, "", e)
            }
        }
    }

    /**
     * 请求监播链接，失败时返回链接的域名，成功时返回空串
     */
    fun reportAndCallbackErrorLinks(
        context: Context,
        url: String?,
        event: MonitorTrackEvent?
    ): String? {
        // Starts empty, so success, a null URL, a null response and a caught exception all return
        // "".
        var errUrl: String? = ""
        if (url == null) return errUrl
        var resp: NetResponse? = null
        try {
            var filledUrl: String = fillUrl(context, url, event)
            val headerMap = ArrayMap<String, String>(4)
            headerMap["Accept"] = "application/json"
            val routeData = RouteDataTool.getRouteDataValue(context)
            headerMap["Route-Data"] = routeData
            val req = NetRequest.Builder().setHeaderMap(headerMap).setHttpMethod("GET")
                .setUrl(filledUrl).build()
            // Without a network nothing is sent, and the URL counts as failed right away.
            if (ConnMgrTool.isNetAvailable(context)) {
                resp = MixNet.getInstance().execSync(context, req)
                val reqRealUrl = req.url
                CmnLogUtils.d(
                    TAG,
                    "netRequest is = " + req + ". url = " + reqRealUrl + ", response is = " + resp
                )
                // Only one redirect is followed. Location is tried in lower case, then
                // capitalized, and the first response is closed before the retry. A 302 with no
                // usable Location counts as a failure.
                if (resp != null && 302 == resp.code && resp.headers != null) {
                    var location: String? = resp.headers.get("location")
                    if (TextUtils.isEmpty(location)) {
                        location = resp.headers.get("Location")
                    }
                    if (!TextUtils.isEmpty(location)) {
                        // filledUrl now holds the redirect target, so a failed retry reports that
                        // target's domain rather than the original one.
                        filledUrl = location!!
                        CmnLogUtils.d(TAG, "retry with url:$filledUrl")
                        resp.close()
                        val retryFilledReq = NetRequest.Builder().setHeaderMap(headerMap)
                            .setHttpMethod("GET").setUrl(filledUrl).build()
                        resp = MixNet.getInstance().execSync(context, retryFilledReq)
                    }
                }
                // Only 200 and 204 count as success, and a null response is not a failure.
                // Example: a retry that returns 404 yields the domain of the Location URL.
                if (resp != null && 200 != resp.code && 204 != resp.code) {
                    errUrl = AdCmnUtils.getDomainName(filledUrl)
                }
            } else {
                errUrl = AdCmnUtils.getDomainName(filledUrl)
            }
        } catch (e: Exception) {
            CmnLogUtils.d(TAG, "redirect netResponse close", e)
        } finally {
            resp?.close()
        }
        return errUrl
    }

    /**
     * Replaces device macros, then event macros, then $t$ and $ckid$. A macro whose value is null
     * stays in the URL unchanged.
     */
    fun fillUrl(context: Context, url: String, event: MonitorTrackEvent?): String {
        LogTool.d(TAG, "url = $url")
        var resultString = url
        MonitorConstants.KEY_ARRAY_DEVICE.forEach { key ->
            if (resultString.contains(key)) {
                var value: String? = null
                // The lock covers both the check and the store, so concurrent tasks compute a
                // given key's value only once.
                synchronized(valueMap) {
                    if (valueMap.containsKey(key)) {
                        value = valueMap[key]
                    } else {
                        value = getReportValueByKey(context, key)
                        valueMap[key] = value
                    }
                }
                if (value != null) {
                    resultString = resultString.replace(key, value)
                }
            }
        }
        event?.run {
            MonitorConstants.KEY_ARRAY_EVENT.forEach { key ->
                if (url.contains(key)) {
                    val value = getMonitorEventByKey(key, this)
                    if (value != null) {
                        resultString = resultString.replace(key, value)
                    }
                }
            }
        }

        // 时间t
        val startTime = System.currentTimeMillis()
        if (resultString.contains("\$t\$")) {
            resultString = resultString.replace(
                "\$t\$",
                startTime.toString()
            )
        }
        if (resultString.contains("\$ckid\$")) {
            resultString = resultString.replace(
                "\$ckid\$",
                UUID.randomUUID().toString() + startTime
            )
        }
        LogTool.d(TAG, "resultString = $resultString")
        return resultString
    }


    /**
     * Returns null for any unlisted key. $ct$ and $rf$ return an empty string, which fillUrl
     * substitutes, so those macros are removed.
     */
    fun getReportValueByKey(context: Context, key: String): String? {
        var resultStr: String? = null
        when (key) {
            "\$ov\$" -> resultStr = OSBuildTool.getAnVerName()
            "\$pkg\$" -> resultStr = context.packageName
            "\$av\$" -> resultStr = PkgMgrTool.getAppVerName(
                context,
                context.packageName
            )

            "\$m\$" -> resultStr = OSBuildTool.getModel()
            "\$nt\$" -> resultStr = ConnMgrTool.getNetEnv(context)
            "\$os\$" -> resultStr = "android"
            "\$h\$" -> {
                // "0" stays as the value if the screen read throws; $w$ below does the same.
                resultStr = "0"
                try {
                    val screenHeight = WinMgrTool.getScreenHeight(context)
                    resultStr = screenHeight.toString()
                } catch (e: Exception) {
                    LogTool.d(TAG, "get height fail", e)
                }
            }

            "\$w\$" -> {
                resultStr = "0"
                try {
                    val screenWidth = WinMgrTool.getScreenWidth(context)
                    resultStr = screenWidth.toString()
                } catch (e: Exception) {
                    LogTool.d(TAG, "get width fail", e)
                }
            }

            "\$c\$" -> resultStr = LocalTool.getCountry()
            "\$lan\$" -> resultStr = LocalTool.getLanguage()
            "\$ua\$" -> resultStr = UATool.getSysUA()
            "\$rg\$" -> resultStr = RegionTool.getRegion(context)
            "\$ca\$" -> resultStr = TelMgrTool.getNetOperator(context)
            "\$ct\$" -> resultStr = ""
            "\$rf\$" -> resultStr = ""
        }
        return resultStr
    }

    /**
     * 获取上报事件中动态传入值key对应的value
     */
    fun getMonitorEventByKey(key: String, event: MonitorTrackEvent): String? {
        var resultStr: String? = null
        when (key) {
            "\$cp\$" -> resultStr = event.mClickPosType

            "\$jr\$" -> resultStr = event.mJumpRet

            "\$progress\$" -> resultStr =
                event.mVideoPlayedTime.toString()

            "\$ci\$" -> resultStr = event.mClickAdIndex.toString()
            "\$as\$" -> resultStr = event.mActSource
            "\$dx\$" -> resultStr = event.mClickDownX.toString()
            "\$dy\$" -> resultStr = event.mClickDownY.toString()
            "\$ux\$" -> resultStr = event.mClickUpX.toString()
            "\$uy\$" -> resultStr = event.mClickUpY.toString()
            "__CONTENT__" -> resultStr = event.mContentUrls?.toString()
            "\$cr\$" -> resultStr = event.mClickResultType
        }
        return resultStr
    }
}
