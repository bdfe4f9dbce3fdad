/*
 * Device, package and URL helpers for the ad SDK. SIM country, SIM operator, market package and an
 * OS property are read once and kept in static fields, so later calls skip the system query.
 * launchMarketDownloadPage uses the cached market package to send a view intent for a market url
 * to that app only.
 */
package com.ixtavio.ad.overseas.base.utils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import com.ixtavio.ad.overseas.base.CmnConstants
import com.ixtavio.cmn.an.dvcinfo.OSPropertyTool
import com.ixtavio.cmn.an.syssvc.pkg.PkgMgrTool
import com.ixtavio.cmn.an.syssvc.tel.TelMgrTool

object CmnUtils {

    private val TAG = CmnUtils::class.java.name

    @JvmStatic
    fun getSdkVerName(): String? {
        return "2.18.3"
    }

    @JvmStatic
    fun getSdkVerCode(): Int {
        return 2180300
    }

    private var sAppMarketPkgName: String? = null // 应用市场包名
    private var sSimCountryIso: String? = null
    private var sSimOperator: String? = null

    // 结果会被缓存，包括未找到时的空字符串
    @JvmStatic
    fun getAppMarketPkgName(context: Context?): String? {
        if (sAppMarketPkgName != null) {
            return sAppMarketPkgName
        }
        val marketPkgNameNew: String = CmnConstants.MARKET_PKG_NAME_NEW
        if (PkgMgrTool.hasPkgInstalled(context, marketPkgNameNew)) {
            sAppMarketPkgName = marketPkgNameNew
        } else {
            val marketPkgName: String = CmnConstants.MARKET_PKG_NAME
            if (PkgMgrTool.hasPkgInstalled(context, marketPkgName)) {
                sAppMarketPkgName = marketPkgName
            } else {
                sAppMarketPkgName = ""
            }
        }
        return sAppMarketPkgName
    }


    @JvmStatic
    fun getSimCountryIso(context: Context?): String? {
        // Only a non-null result is cached. With a null context, the cached value is returned, and
        // it may be null.
        if (null == sSimCountryIso && null != context) {
            sSimCountryIso = TelMgrTool.getTelephonyManager(context).simCountryIso
        }
        return sSimCountryIso
    }

    @JvmStatic
    fun getSimOperator(context: Context?): String? {
        if (null == sSimOperator && null != context) {
            sSimOperator = TelMgrTool.getSimOperator(context)
        }
        return sSimOperator
    }

    @JvmStatic
    fun encodeUrl(url: String): String {
        // Uri.encode reads this as a set of characters, not a pattern, so the brackets themselves
        // stay unescaped. Because '%' is kept, existing escapes aren't encoded twice: "a b%20c"
        // becomes "a%20b%20c".
        val allowedChars = "-![.:/,%?&=]" // 不转化为URLEncode的字符串
        var finalUrl = ""
        try {
            finalUrl = Uri.encode(url, allowedChars)
        } catch (e: java.lang.Exception) {
            CmnLogUtils.w(TAG, "", e)
            finalUrl = url
        }
        return finalUrl
    }

    // 沿ContextWrapper链查找Activity
    @JvmStatic
    fun scanForActivity(context: Context?): Activity? {
        if (context == null) {
            return null
        } else if (context is Activity) {
            return context
        } else if (context is ContextWrapper) {
            // Walks baseContext one wrapper at a time. A chain with no Activity, such as the
            // application context, ends in null.
            return scanForActivity(context.baseContext)
        }
        return null
    }

    private var sRsaSupport: String? = null

    @JvmStatic
    fun getRsaSupport(): String? {
        // An empty result isn't treated as cached, so the property is read again on the next call.
        if (TextUtils.isEmpty(sRsaSupport)) {
            sRsaSupport = OSPropertyTool.getProperty("ro.oplus.rsa3.support")
        }
        return sRsaSupport
    }

    /**
     * 应用商店跳转下载界面
     */
    fun launchMarketDownloadPage(activity: Activity?, marketUrl: String?): Boolean {
        if (TextUtils.isEmpty(marketUrl)) {
            CmnLogUtils.e(TAG, "marketUrl is empty")
            return false
        }
        if (null == activity) {
            CmnLogUtils.e(TAG, "activity is null")
            return false
        }
        return try {
            // Used only for the market lookup. The launch itself goes through the activity.
            var context = activity.applicationContext
            val uri = Uri.parse(marketUrl)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            val appMarketPkgName = getAppMarketPkgName(context)
            // The lookup caches an empty answer, so once no market is found, this returns false
            // for the rest of the process.
            if (TextUtils.isEmpty(appMarketPkgName)) { //市场没有
                CmnLogUtils.e(TAG, "not find market app")
                return false
            }
            intent.setPackage(appMarketPkgName)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            // Any exception from parsing or launching, such as no matching activity, is logged and
            // returns false.
            activity.startActivityForResult(intent, 100)
            true
        } catch (e: java.lang.Exception) {
            CmnLogUtils.w(TAG, "launchDownloadPageForActivity", e)
            false
        }
    }
}
