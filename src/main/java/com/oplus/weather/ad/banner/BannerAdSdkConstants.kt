/*
 * Gathers the ad SDK identifiers and keys as compile-time strings; BannerAdItem writes one of the
 * two MAX unit ids into its container's tag, which MaxNativeAdMgr reads back as the ad unit id.
 */
package com.oplus.weather.ad.banner

object BannerAdSdkConstants {

    const val MAX_POS_ID_FIRST = "YOUR_MAX_AD_UNIT_ID_FIRST"
    const val MAX_POS_ID_SECOND = "YOUR_MAX_AD_UNIT_ID_SECOND"

    const val MAX_SDK_KEY = "YOUR_MAX_SDK_KEY"
    const val APP_ID = "YOUR_APP_ID"
    const val SYSTEM_ID = "YOUR_SYSTEM_ID"
    const val POS_ID = "YOUR_POS_ID"
    const val POS_ID_FIRST = "YOUR_POS_ID_FIRST"
    const val POS_ID_SECOND = "YOUR_POS_ID_SECOND"
    const val DOWNLOAD_CONFIG_K = "111"
    const val DOWNLOAD_CONFIG_SECRET = "YOUR_DOWNLOAD_CONFIG_SECRET"
    const val CHANNEL = "58106"
}
