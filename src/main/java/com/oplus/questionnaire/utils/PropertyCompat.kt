/*
 * Exposes device and build properties through one IPropertyInterface implementation, picked at
 * first use: PropertyCompatR on API 30 (R) and above, PropertyCompatQ below. Each public value is
 * a lazy delegate, read on first access and then kept for the life of the process, so later
 * property changes are not seen.
 */
package com.oplus.questionnaire.utils

import android.os.Build

object PropertyCompat {

    /**
     * 属性获取接口
     */
    interface IPropertyInterface {
        val model: String?
        val OTAInfo: String?
        val romVersion: String?
        val androidVersion: String?
        val colorOSVersion: String?
        val isLogEnable: Boolean
    }

    val sOPlusPropertyInterface: IPropertyInterface by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            PropertyCompatR
        } else {
            PropertyCompatQ
        }
    }

    /**
     * ro.product.name
     */
    @JvmStatic
    val sModel: String? by lazy {
        sOPlusPropertyInterface.model
    }

    /**
     * ro.build.version.ota
     */
    @JvmStatic
    val sOTAInfo: String? by lazy {
        sOPlusPropertyInterface.OTAInfo
    }

    /**
     * ro.build.display.id
     */
    private val sRomVersion: String? by lazy {
        sOPlusPropertyInterface.romVersion
    }

    @JvmStatic
    val sAndroidVersion: String? by lazy {
        sOPlusPropertyInterface.androidVersion
    }

    @JvmStatic
    val sColorOSVersion: String? by lazy {
        sOPlusPropertyInterface.colorOSVersion
    }

    @JvmStatic
    val SLogEnable: Boolean by lazy {
        sOPlusPropertyInterface.isLogEnable
    }
}
