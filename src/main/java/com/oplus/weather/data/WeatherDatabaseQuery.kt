/*
 * Looks up one attended city by its city code through the app's content resolver and maps the row
 * into a CityInfoLocal. The resolver is taken from the context once, at construction. Each call
 * builds a parameterized selection, reads only the first matching row and closes the cursor
 * through use. An empty code, a null cursor, no matching row or any exception all give null, and
 * exceptions are also logged at debug level.
 */
package com.oplus.weather.data

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.Context
import android.text.TextUtils
import com.oplus.weather.base.CityInfoLocal
import com.oplus.weather.data.provider.AttendCityInfoTable
import com.oplus.weather.utils.DebugLog

class WeatherDatabaseQuery(context: Context) {
    private val contentResolver: ContentResolver = context.contentResolver

    /**
     * getColumnIndex can return -1, which triggers the lint Range warning suppressed here; every
     * column read below is listed in the projection.
     */
    @SuppressLint("Range")
    fun queryCityByCityCode(cityCode: String?):CityInfoLocal? {
        if (TextUtils.isEmpty(cityCode)) {
            return null
        }
        val queryCitiesProjection = arrayOf(
                "_id",
                "city_id",
                "city_name",
                "city_name_en",
                "city_name_tw",
                "city_code",
                "time_zone",
                "province_en",
                "country_en",
                "locale",
                "timezone_name"
        )
        // The code is bound as a selection argument for "?", so its text never becomes part of the
        // SQL.
        val where: StringBuilder = StringBuilder()
                .append("city_code").append("=?")

        try {
            contentResolver.query(
                    AttendCityInfoTable.getContentUri(),
                    queryCitiesProjection,
                    where.toString(), arrayOf(cityCode), null
            )?.use { cursor ->
                if (cursor.moveToFirst()) {
                    // Only the cursor's first row is mapped; with a null sort order, which row
                    // comes first when several share a code is left to the provider.
                    return CityInfoLocal().apply {
                        id = cursor.getInt(cursor.getColumnIndex("_id"))
                        cityId = cursor.getInt(cursor.getColumnIndex("city_id"))
                        cityNameLocal =
                                cursor.getString(cursor.getColumnIndex("city_name"))
                        cityNameEn =
                                cursor.getString(cursor.getColumnIndex("city_name_en"))
                        cityNameTw =
                                cursor.getString(cursor.getColumnIndex("city_name_tw"))
                        this.cityCode =
                                cursor.getString(cursor.getColumnIndex("city_code"))
                        timeZone =
                                cursor.getString(cursor.getColumnIndex("time_zone"))
                        cityProvinceEn =
                                cursor.getString(cursor.getColumnIndex("province_en"))
                        cityCountryEn =
                                cursor.getString(cursor.getColumnIndex("country_en"))
                        locale = cursor.getString(cursor.getColumnIndex("locale"))
                        timezoneId =
                                cursor.getString(cursor.getColumnIndex("timezone_name"))
                    }
                } else {
                    return null
                }
            } ?: return null;
        } catch (e: Exception) {
            // The exception is not rethrown; control falls through to the null return below.
            DebugLog.d(TAG, "queryCityByCityCode: " + e.message)
        }
        return null
    }

}
