/*
 * Assembles a fresh header map for each request from the system properties, the app's package name
 * and version code, and the caller's app id, open id and secret. It also adds a timestamp in
 * seconds, so it must be called per request rather than cached.
 */
package com.oplus.questionnaire.data.remote

import android.content.Context
import android.os.Build
import com.oplus.questionnaire.utils.AppUtils
import com.oplus.questionnaire.utils.LogUtil
import com.oplus.questionnaire.utils.PropertyCompat
import java.util.HashMap
import java.util.Locale

object BuildHeader {

    const val SIGN = "sign"

    /**
     * Public so that QuestionnaireService can redact this header name from its HTTP log.
     */
    const val SECRET = "secret"

    /**
     * 手机当前时间戳（精确到秒）
     */
    const val TS = "ts"

    // OpendId
    private const val OPENID = "openId"

    // AppId
    private const val APP_ID = "appId"

    /**
     * 系统OS版本号
     */
    private const val OPLUS_OS_VERSION = "valbeRenVersion"
    private const val ANDROID_VERSION = "androidVersion"

    /**
     * 系统品牌名称
     */
    private const val BRAND = "brand"

    /**
     * 手机型号
     */
    private const val MODEL = "model"

    /**
     * 当前系统语言
     */
    private const val LANGUAGE = "uLang"

    /**
     * OTA版本（软件版本号）
     */
    private const val OTA_VERSION = "otaVersion"

    /**
     * app版本
     */
    private const val APP_VERSION = "appVersion"
    private const val CLIENT_VERSION_CODE = "clientVersionCode"
    private const val CLIENT_PACKAGE = "clientPackage"

    private const val SECOND = 1000L

    const val CONNECT_CHAR_AND = "&"

    const val CONNECT_CHAR_EQUAL = "="

    const val TAG = "BuildHeader"

    fun generateHeader(
        appContext: Context,
        openId: String?,
        appId: String,
        appSecret: String
    ): HashMap<String, String> {
        val header = HashMap<String, String>()
        // 这个不同请求每次都要注意当前时间
        header[TS] = (System.currentTimeMillis() / SECOND).toString()
        // Missing property values become empty strings, so the String-to-String map never holds
        // null.
        header[OPLUS_OS_VERSION] = PropertyCompat.sColorOSVersion ?: ""
        header[ANDROID_VERSION] = PropertyCompat.sAndroidVersion ?: ""
        header[MODEL] = PropertyCompat.sModel ?: ""
        header[CLIENT_VERSION_CODE] = AppUtils.getVersionCode(appContext).toString()
        header[CLIENT_PACKAGE] = appContext.packageName
        //运营服务唯一标识
        header[APP_ID] = appId
        // A null open id is sent as an empty string.
        header[OPENID] = openId?:""
        header[SIGN] = ""
        header[BRAND] = Build.BRAND ?: ""
        header[LANGUAGE] = Locale.getDefault().language
        header[OTA_VERSION] = PropertyCompat.sOTAInfo ?: ""
        header[APP_VERSION] = AppUtils.getVersionCode(appContext).toString()
        //秘钥
        header[SECRET] = appSecret
        // Every entry except SECRET is logged, but the returned map still contains the secret.
        LogUtil.d(TAG, "header -> ${header.filterKeys { it != SECRET }}")
        return header
    }
}
