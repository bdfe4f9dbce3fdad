/*
 * Reads device build properties, a global setting and platform version codes to answer questions
 * about the device: region, ROM and OS version, brand, product variant, fold type, child mode and
 * display corner radius. Most lookups go through SystemPropNativeUtils, and a few go through
 * SystemPropertiesNative, OplusBuild or Build. Many of them choose which property key to read from
 * the running Android API level. The object holds no mutable state, so its methods can be called
 * in any order. Several of them catch lookup failures and return an empty string, false or zero
 * instead of throwing.
 */
package com.oplus.weather.utils

import android.content.Context
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import androidx.annotation.VisibleForTesting
import com.heytap.addon.os.OplusBuild
import com.oplus.compat.os.SystemPropertiesNative
import com.oplus.compat.utils.util.VersionUtils
import com.oplus.weather.common.osdk.SystemPropNativeUtils
import kotlin.jvm.JvmStatic

object SystemProp {
    private const val TAG = "SystemProp"

    private const val SYSTEM_CHILDREN_MODE_KEYS = "children_mode_on"
    private const val SYSTEM_CHILDREN_MODE_OPEN = 1

    private const val OPLUS_PROJECT_NAME = "ro.boot.prjname"
    private const val OPLUS_CONFIDENTIAL = "ro.version.confidential"

    const val ROM_VERSION_PROPERTY = "ro.build.display.id"

    private const val OPPO_ROM_VERSION = "ro.build.version.opporom"
    private const val OPLUS_ROM_VERSION = "ro.build.version.oplusrom"

    private const val DEFAULT_VERSION = "V3.0.0"

    private const val OPLUS_PRODUCT_MODEL = "ro.product.model"
    /**
     * Matched exactly against the project-name property, or as a substring of the fallback
     * product-version property, in isFindX4.
     */
    private val PRODUCTS_FIND_X4 = arrayOf("21001", "21201", "21005", "21205")

    private const val OPLUS_BASE_VERSION = "ro.oplus.version.base"
    private const val SUPPORTED_VERSION = "ro.product.supported_versions"
    /**
     * Searched for as a substring, not an exact value, inside the base and supported version
     * properties.
     */
    private const val PRODUCT_PEAFOWL = "20085"
    /**
     * Compared for exact equality with the product model property.
     */
    private const val PRODUCT_WHITE_SWAN = "PGU110"

    const val CHINA_REGION = "CN"
    const val EXPORT_CHINA_REGION = "OC"

    private const val OPPO_REGION = "persist.sys.oppo.region"
    private const val OPLUS_REGION = "persist.sys.oplus.region"

    private const val CODE_OS_VERSION_12 = 23 //ColorOS12
    private const val CODE_OS_VERSION_13 = 26 //ColorOS13
    private const val CODE_OS_VERSION_13_2 = 29 //ColorOS13.2
    private const val CODE_OS_VERSION_14_1 = 32 //ColorOS14.1
    private const val BRAND_REALME_BELOW_R = "ro.product.brand.sub"

    private const val REGION_MARK_Q = "ro.oppo.regionmark"
    private const val REGION_MARK_R = "ro.vendor.oplus.regionmark"
    private const val REGION_MARK_PIPELINE_R = "ro.oplus.pipeline.region"

    private const val ROUND_CORNER_PROPERTY_PRIMARY: String = "ro.oplus.display.rc.size"
    private const val ROUND_CORNER_PROPERTY_SECONDARY: String = "ro.oplus.display.secondary.rc.size"
    /**
     * Each round-corner property holds one or more integers joined by this separator, and the
     * smallest of them is used.
     */
    private const val ROUND_CORNER_PROPERTY_SPLITTER: String = ","

    @JvmStatic
    fun isHorizontalFoldingScreen(): Boolean {
        // True if either property contains the code, so a device that lists it only among its
        // supported versions also counts; productPeafowl checks the base version alone.
        return getBaseVersion().contains(PRODUCT_PEAFOWL) || getSupportVersion().contains(
                PRODUCT_PEAFOWL
        )
    }

    @JvmStatic
    fun isVerticalFoldingScreen(): Boolean {
        return false
    }

    @JvmStatic
    fun getRegion(defaultRegion: String = CHINA_REGION): String {
        // Both the U branch and the later branches decide by the same 11.3 version check, so the
        // newer region key is read when that check passes and the older key otherwise.
        val regionProperty = when {
            isAboveU() -> {
               if (isOplusBuildVersion113()) OPLUS_REGION else OPPO_REGION
            }
            VersionUtils.isOsVersion11_3() -> OPLUS_REGION
            else -> OPPO_REGION
        }
        // The caller's defaultRegion, CHINA_REGION unless given, is passed as the fallback for the
        // chosen key.
        val region = SystemPropNativeUtils.get(regionProperty, defaultRegion)
        DebugLog.ds(TAG, "get countryCode property: $regionProperty region:$region")
        return region
    }

    @VisibleForTesting
    @JvmStatic
    fun isOplusBuildVersion113(): Boolean {
        return VersionUtils.isOsVersion11_3()
    }

    //是否处于儿童空间
    @JvmStatic
    fun isChildSpace(context: Context?): Boolean {
        return try {
            // A missing setting reads as 0, and only the value 1 counts as child space, so any
            // other value gives false.
            val childModeSetting = Settings.Global.getInt(
                    ResourcesUtils.requireNonNull(context).contentResolver, SYSTEM_CHILDREN_MODE_KEYS,
                    0
            )
            val inChildSpace = childModeSetting == SYSTEM_CHILDREN_MODE_OPEN
            inChildSpace
        } catch (t: Throwable) {
            DebugLog.e(TAG, "isChildSpace error message:" + t.message)
            false
        }
    }

    @JvmStatic
    fun getRomVersion(): String {
        // The newer ROM key is tried first, and the older key is read only when the result is
        // empty, with DEFAULT_VERSION passed as its fallback.
        var romVersion = SystemPropNativeUtils.get(OPLUS_ROM_VERSION)
        if (TextUtils.isEmpty(romVersion)) {
            romVersion = SystemPropNativeUtils.get(OPPO_ROM_VERSION, DEFAULT_VERSION)
        }
        DebugLog.ds(TAG, "getRomVersion $romVersion")
        return romVersion
    }

    @JvmStatic
    fun getSystemModel(): String {
        return android.os.Build.MODEL ?: ""
    }

    @JvmStatic
    fun getRegionMark(): String {
        var regionMark: String = ""
        try {
            // Below API 30 the legacy key is read through SystemPropertiesNative; from R on, the
            // pipeline region wins and the vendor region mark is used only when the pipeline value
            // is empty.
            if (!isAboveR()) {
                regionMark = SystemPropertiesNative.get(REGION_MARK_Q, "")
            } else {
                val pipelineRegion = SystemPropNativeUtils.get(REGION_MARK_PIPELINE_R, "")
                DebugLog.ds(TAG, "getRegionMark pipeline $pipelineRegion")
                val vendoRegionr = if (TextUtils.isEmpty(pipelineRegion)) {
                    SystemPropNativeUtils.get(REGION_MARK_R, "")
                } else {
                    pipelineRegion
                }
                regionMark = vendoRegionr
            }
        } catch (t: Throwable) {
            // A failed read leaves regionMark as the empty string it started with.
            DebugLog.e(TAG, "getRegionMark ", t)
        }
        DebugLog.ds(TAG, "getRegionMark $regionMark")
        return regionMark
    }

    @JvmStatic
    fun getSupportVersion(): String {
        val value = SystemPropNativeUtils.get(SUPPORTED_VERSION)
        DebugLog.ds(TAG, "getSupportVersion $value")
        return value
    }

    @JvmStatic
    fun getBaseVersion(): String {
        val value = SystemPropNativeUtils.get(OPLUS_BASE_VERSION)
        DebugLog.ds(TAG, "getBaseVersion $value")
        return value
    }

    @JvmStatic
    fun productPeafowl(): Boolean {
        return getBaseVersion().contains(PRODUCT_PEAFOWL)
    }

    @JvmStatic
    fun productWhiteSwan():Boolean{
        val value = SystemPropNativeUtils.get(OPLUS_PRODUCT_MODEL)
        DebugLog.ds(TAG, "productWhiteSwan $value")
        return PRODUCT_WHITE_SWAN == value
    }

    @JvmStatic
    fun getWindowCornerRadiusForDisplay(primary: Boolean): Int {
        // Example: "30,28,32" seeds 30, drops to 28 and stays there, so 28 is returned; "abc" or
        // "30,x" raises NumberFormatException and yields 0.
        var result = 0
        var rc = ""
        try {
            // For the secondary display the primary value is read first and then replaced, so a
            // throw on the second read leaves the primary value to be parsed.
            rc = SystemPropNativeUtils.get(ROUND_CORNER_PROPERTY_PRIMARY, "0")
            if (!primary) rc = SystemPropNativeUtils.get(ROUND_CORNER_PROPERTY_SECONDARY, "0")
        } catch (e: Throwable) {
            // keep whatever value was read before the failure
        }

        if (!TextUtils.isEmpty(rc)) {
            val rcArr = rc.split(ROUND_CORNER_PROPERTY_SPLITTER)
            if (rcArr.isNotEmpty()) {
                try {
                    // The first entry seeds the minimum, and each later entry replaces it when it
                    // is smaller.
                    result = Integer.parseInt(rcArr[0])
                    var i = 1
                    while (i < rcArr.size) {
                        val element = Integer.parseInt(rcArr[i])
                        if (element < result) result = element
                        i++
                    }
                } catch (ignore: NumberFormatException) {
                    result = 0
                }
            }
        }
        // A negative radius such as "-5" is clamped to 0.
        return result.coerceAtLeast(0)
    }

    //Find X4与同平台其他产品判断
    @JvmStatic
    fun isFindX4(): Boolean {
        var isX4 = false
        try {
            // A set project name must equal one of PRODUCTS_FIND_X4 exactly; only when it is empty
            // is the product-version key read, and there containing any code as a substring is
            // enough.
            var find4Version =
                    SystemPropNativeUtils.get(OPLUS_PROJECT_NAME)
            DebugLog.d(TAG, "version: $find4Version")
            if (find4Version.isEmpty()) {
                find4Version = SystemPropNativeUtils.get("ro.oplus.version.my_product")
                DebugLog.d(TAG, "product version: $find4Version")
                if (find4Version.isEmpty()) {
                    // When neither property is set, the device is not treated as a match.
                    return false
                }
                for (product in PRODUCTS_FIND_X4) {
                    if (find4Version.contains(product)) {
                        isX4 = true
                        break
                    }
                }
            } else {
                isX4 = PRODUCTS_FIND_X4.contains(find4Version)
            }
        } catch (t: Throwable) {
            // A lookup failure leaves isX4 false.
            DebugLog.e(TAG, "cannot get project name.")
        }

        return isX4
    }

    @JvmStatic
    fun isConfidentialDevice(): Boolean {
        // Passes true, not false, as the fallback argument.
        return SystemPropNativeUtils.getBoolean(OPLUS_CONFIDENTIAL, true)
    }

    @JvmStatic
    fun isAboveOS12(): Boolean {
        var isOS12 = false
        try {
            // Each OS check compares against a minimum code, so later OS versions pass too; only
            // Exception is caught, so an Error from OplusBuild still propagates, while a caught
            // failure reports false.
            isOS12 = OplusBuild.getOplusOSVERSION() >= CODE_OS_VERSION_12
        } catch (e: Exception) {
            DebugLog.d(TAG, "Get OsVersion Exception : ${e.message}")
        }
        return isOS12

    }

    @JvmStatic
    fun isAboveOS13(): Boolean {
        var isOS13 = false
        try {
            isOS13 = OplusBuild.getOplusOSVERSION() >= CODE_OS_VERSION_13
        } catch (e: Exception) {
            DebugLog.d(TAG, "Get OsVersion Exception : ${e.message}")
        }
        return isOS13

    }

    @JvmStatic
    fun isAboveOS132(): Boolean {
        var isOS13 = false
        try {
            isOS13 = OplusBuild.getOplusOSVERSION() >= CODE_OS_VERSION_13_2
        } catch (e: Exception) {
            DebugLog.d(TAG, "Get OsVersion Exception : ${e.message}")
        }
        return isOS13

    }

    @JvmStatic
    fun isAboveOS141(): Boolean {
        var isOS141 = false
        try {
            isOS141 = OplusBuild.getOplusOSVERSION() >= CODE_OS_VERSION_14_1
        } catch (e: Exception) {
            DebugLog.d(TAG, "Get OsVersion Exception : ${e.message}")
        }
        return isOS141

    }

    @JvmStatic
    fun pVersionAndOapm(): Boolean {
        // True only on API 28 exactly, not on later releases, and only while
        // AppFeatureUtils.isOapm is set.
        return AppFeatureUtils.isOapm && isAndroidP()
    }

    @JvmStatic
    fun isBeforeQ(): Boolean {
        return Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q
    }

    @JvmStatic
    fun isAndroidQ(): Boolean {
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.Q
    }

    @JvmStatic
    @VisibleForTesting
    fun isAboveQ(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
    }

    @JvmStatic
    fun isAndroidP(): Boolean {
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.P
    }

    @JvmStatic
    fun isAndroidR(): Boolean {
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.R
    }

    @JvmStatic
    fun isAboveR(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
    }

    @JvmStatic
    fun isAboveL(): Boolean {
        return true
    }

    @JvmStatic
    fun isAboveT(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
    }

    @JvmStatic
    fun isAboveU(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE
    }

    @JvmStatic
    fun isAboveV(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM
    }

    @JvmStatic
    fun getOSVersion(): Int {
        var osVersion = 0
        try {
            // A thrown Exception leaves 0, which is below every CODE_OS_VERSION threshold.
            osVersion = OplusBuild.getOplusOSVERSION()
        } catch (e: Exception) {
            DebugLog.d(TAG, "Get OsVersion Exception : ${e.message}")
        }
        return osVersion
    }

    @JvmStatic
    fun getBrand(): String {
        var brand = ""
        try {
            // From U on the sub-brand key is read through SystemPropNativeUtils, from R through T
            // it is read through SystemPropertiesNative, and below R Build.BRAND is used directly.
            brand = if (isAboveU()) {
                SystemPropNativeUtils.get(BRAND_REALME_BELOW_R, "")
            } else if (isAboveR()) {
                SystemPropertiesNative.get(BRAND_REALME_BELOW_R, "")
            } else {
                Build.BRAND
            }
            DebugLog.ds(TAG, "getBrand below R is $brand")
            // An empty sub-brand falls back to Build.BRAND; if a read throws before this step, the
            // method returns the empty string instead.
            if (TextUtils.isEmpty(brand)) {
                brand = Build.BRAND
            }
        } catch (t: Throwable) {
            DebugLog.e(TAG, "getBrand ", t)
        }
        DebugLog.ds(TAG, "getBrand $brand")
        return brand
    }
}
