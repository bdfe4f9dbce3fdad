package com.oplus.weather.quickcard.setting

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import com.oplus.weather.service.provider.UnstableContentResolverHelper
import com.oplus.weather.utils.DebugLog

/**
 * Saves the city chosen for a quick (rpk) card to the weather service, under the same uri that
 * CardSettingViewModel.getLocationKeyByCardId reads it back from.
 */
object RpkCardEditUtils {
    private const val TAG = "RpkCardEditUtils"
    private const val QUICK_CARD_LOCATION_KEY_URI =
        "content://com.valberen.weather.service.provider.data/quick_card_location_key/"
    private const val COLUMN_LOCATION_KEY = "location_key"
    private const val COLUMN_IS_LOCATION_CITY = "is_location_city"

    /** Returns false when no weather service took the city (its provider is not on the phone). */
    @JvmStatic
    fun saveRpkCardEditInfo(context: Context, widgetCode: String, locationKey: String, isNotLocationCity: Boolean): Boolean {
        val uri = Uri.parse("${QUICK_CARD_LOCATION_KEY_URI}cardId=$widgetCode")
        val values = ContentValues().apply {
            put(COLUMN_LOCATION_KEY, locationKey)
            put(COLUMN_IS_LOCATION_CITY, if (isNotLocationCity) "0" else "1")
        }
        return runCatching {
            val rows = UnstableContentResolverHelper(context.contentResolver).update(uri, values, null, null)
            DebugLog.d(TAG, "saveRpkCardEditInfo $widgetCode rows $rows")
            rows >= 0
        }.onFailure {
            DebugLog.e(TAG, "saveRpkCardEditInfo error:${it.message}")
        }.getOrDefault(false)
    }
}
