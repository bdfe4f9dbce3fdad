/*
 * Reads the ro.oplus.product.series system property on first access, with "NULL" marking it as not
 * yet read, and keeps the result in a public field.
 */
package com.ixtavio.ad.overseas.base.utils

import com.ixtavio.cmn.an.dvcinfo.OSPropertyTool

object OsPropertiesUtil {
    @JvmField
    var oplusSeries: String = "NULL"

    @get:Synchronized
    @JvmStatic
    val oplusSeriesProperty: String
        /**
         * 获取手机的oplus系列号
         */
        get() {
            // If the property itself reads as "NULL", it is read again on every call.
            if ("NULL" == oplusSeries) {
                oplusSeries = OSPropertyTool.getProperty("ro.oplus.product.series")
            }
            return oplusSeries
        }
}
