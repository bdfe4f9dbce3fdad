/*
 * Base for weather provider implementations: it holds a WeatherProviderInner and shared helpers.
 * The companion answers a card's query for its linked city. It checks through Binder.getCallingUid
 * that the caller is this app or the weather service, then looks the card up by code in stored
 * cards and then in the removed-card cache. It then refreshes city association, removes the stored
 * card and returns one row. Any rejection or error gives the same two columns with no rows.
 * valuesToBundle separately turns a JSON array of city records held in ContentValues into a
 * Bundle.
 */
package com.oplus.weather.service.provider.impl

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.MatrixCursor
import android.os.Binder
import android.os.Bundle

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.oplus.weather.WeatherApplication
import com.oplus.weather.quickcard.CardCityBean
import com.oplus.weather.quickcard.CardCityStorageManager
import com.oplus.weather.quickcard.RemovedCardCityCache
import com.oplus.weather.service.provider.inner.WeatherProviderInner
import com.oplus.weather.service.sync.CityAssociationLogic
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LocalUtils

import org.json.JSONArray

abstract class BaseWeatherProvider(
    var weatherProviderInner: WeatherProviderInner
) {

    companion object {
        private const val TAG = "BaseWeatherProvider"
        /**
         * Name of the object inside each JSON array element that holds the city fields
         * valuesToBundle reads.
         */
        private const val MAP_KEY_JSON = "mMap"
        const val SYNC_DATA_FROM = "sync_data_from"
        const val DATA_FROM_WATCH = "data_from_watch"
        const val DATA_FROM_RESTORE = "data_from_restore"
        /**
         * 校验是否是天气服务调用（根据包名）
         */
        fun isWeatherServiceCaller(context: Context?): Boolean {
            // Falls back to the application context when none is passed; with neither, the check
            // returns false.
            val ctx = context ?: WeatherApplication.getAppContext() ?: run {
                DebugLog.w(TAG, "isWeatherServiceCaller: context is null")
                return false
            }
            // Reports the remote caller only while a binder call is being served; outside one it
            // is this process's own uid, which then matches currentPackageName.
            val callingUid = Binder.getCallingUid()
            val pm = ctx.packageManager
            // getNameForUid may return null for an unknown uid. The empty string used instead
            // never equals the non-empty names compared below, so such a caller is rejected.
            val callerPackageName = pm?.getNameForUid(callingUid) ?: ""
            val currentPackageName = ctx.packageName
            val weatherServicePackageName = LocalUtils.getServicePackageName()
            // Both reference names must be non-empty; otherwise an empty caller name could compare
            // equal to an empty reference.
            if (currentPackageName.isNullOrEmpty() || weatherServicePackageName.isNullOrEmpty()) {
                DebugLog.w(TAG, "isWeatherServiceCaller: package name is null or empty, " +
                        "currentPackageName=$currentPackageName, weatherServicePackageName=$weatherServicePackageName")
                return false
            }
            val isWeatherService = callerPackageName == currentPackageName || callerPackageName == weatherServicePackageName
            DebugLog.d(TAG, "isWeatherServiceCaller: callerPackageName=$callerPackageName, " +
                    "currentPackageName=$currentPackageName, weatherServicePackageName=$weatherServicePackageName, " +
                    "callingUid=$callingUid, isWeatherService=$isWeatherService")
            return isWeatherService
        }

        /**
         * 从 CardCityStorageManager 查询卡片关联的城市信息并返回 Cursor。
         * - 校验 caller 是否为天气服务（包名校验）
         * - 校验 card_code 参数不能为空
         * - 查询成功后，从 CardCityStorageManager 中删除卡片
         */
        fun queryCardCityInfoCore(context: Context?, cardId: String?): Cursor? {
            // Every path of this method returns a cursor, empty on rejection or failure, never
            // null.
            if (!isWeatherServiceCaller(context)) {
                DebugLog.w(TAG, "queryCardCityInfoCore: caller is not weather service, return empty cursor")
                return createEmptyCardCityInfoCursor()
            }
            return try {
                if (cardId.isNullOrEmpty()) {
                    DebugLog.w(TAG, "queryCardCityInfoCore: cardId is null or empty")
                    createEmptyCardCityInfoCursor()
                } else {
                    DebugLog.d(TAG, "queryCardCityInfoCore: cardId = $cardId")

                    val ctx = context ?: WeatherApplication.getAppContext()

                    // 从 CardCityStorageManager 查找匹配的卡片，找不到再查已删除卡片缓存
                    val storageManager = CardCityStorageManager.getInstance(ctx)
                    // Stored cards are searched first by cardCode, and the removed-card cache is
                    // asked only if none matches. The return inside run leaves the whole function,
                    // not just the lambda.
                    val matchedCard = storageManager.getAllCard().values.firstOrNull {
                        it.cardCode == cardId
                    } ?: RemovedCardCityCache.getInstance(ctx).getRemovedCard(cardId) ?: run {
                        DebugLog.d(TAG, "queryCardCityInfoCore: No card found for cardId = $cardId")
                        return createEmptyCardCityInfoCursor()
                    }

                    // removeCard needs a non-empty code. A card without one gets an empty cursor,
                    // and neither the association refresh nor the removal happens.
                    val matchedCardCode = matchedCard.cardCode
                    if (matchedCardCode.isNullOrEmpty()) {
                        DebugLog.w(TAG, "queryCardCityInfoCore: matchedCard.cardCode is null or empty, skip remove")
                        createEmptyCardCityInfoCursor()
                    } else {
                        // 触发关联城市信息的刷新
                        CityAssociationLogic().doCityAssociation(scene = 10190)
                        // 删除该卡片
                        storageManager.removeCard(matchedCardCode, true)
                        // matchedCard was read before removeCard, so its fields still fill the
                        // row. The association refresh and the removal run first; if either
                        // throws, the catch below returns an empty cursor instead.
                        createCardCityInfoCursor(matchedCard)
                    }
                }
            } catch (t: Throwable) {
                // Catching Throwable turns any failure in lookup, association or removal into an
                // empty cursor; a removal already done is not undone.
                DebugLog.e(TAG, "queryCardCityInfoCore error: ${t.message}", t)
                createEmptyCardCityInfoCursor()
            }
        }

        /**
         * 将卡片关联的城市信息写入 Cursor（城市编码为空时用空字符串）
         */
        fun createCardCityInfoCursor(card: CardCityBean): Cursor {
            // Column names must match createEmptyCardCityInfoCursor, so readers find them whether
            // or not a row is present.
            val columns = arrayOf(
                "key_city_code",
                "key_display_city_type"
            )
            val matrixCursor = MatrixCursor(columns)
            // A null cityCode becomes an empty string in the single row; displayCityType is stored
            // as it is.
            val row = arrayOf<Any?>(
                card.cityCode ?: "",
                card.displayCityType
            )
            matrixCursor.addRow(row)
            return matrixCursor
        }

        /**
         * 构建空的 card_city_info Cursor，行数为 0
         */
        fun createEmptyCardCityInfoCursor(): Cursor {
            val columns = arrayOf(
                "key_city_code",
                "key_display_city_type"
            )
            // No row is added, so getCount() is 0 and moveToFirst() returns false.
            return MatrixCursor(columns)
        }

    }

    /**
     * Created on first use, once per provider instance. The companion cannot reach it and builds
     * its own CityAssociationLogic.
     */
    val cityAssociationLogic by lazy { CityAssociationLogic() }

    /**
     * 只能用于新闭环过来的metaData，新天气服务的在里面解析
     */
    fun valuesToBundle(value: ContentValues?): Bundle? {
        // Stays null unless the whole array parses. It is assigned only after the loop, so one bad
        // element discards every bundle.
        var valuesToBundle: Bundle? = null
        if (value != null && value.containsKey("sync_from_service_bundle_extras")) {
            var json = value.getAsString("sync_from_service_bundle_extras")
            // A null string becomes "", which JSONArray rejects with a JSONException; that is
            // caught below, so the method returns null.
            if (json == null) {
                json = ""
            }
            DebugLog.ds(TAG, "json:$json")
            try {
                val jsonArray = JSONArray(json)
                val bundles = ArrayList<Bundle>()
                val gson = Gson()
                // Gson reads JSON numbers in an untyped map as Double, which is why the numeric
                // fields below are cast to Double before conversion.
                val mapType = object : TypeToken<HashMap<String, Any>>() {}.type
                for (i in 0 until jsonArray.length()) {
                    val jsonObj = jsonArray.getJSONObject(i)
                    // Each element must be an object holding an mMap object; anything else throws
                    // and ends the whole conversion.
                    val mapJson = jsonObj.getJSONObject(MAP_KEY_JSON).toString()
                    val map = gson.fromJson<HashMap<String, Any>>(mapJson, mapType)
                    val bundle = Bundle()
                    // Only the listed keys are copied, and a missing key leaves that entry out of
                    // the Bundle. String fields use as?, so a value that is not a string is stored
                    // as null.
                    if (map.containsKey("city_name")) {
                        bundle.putString(
                            "city_name",
                            map["city_name"] as? String
                        )
                    }
                    if (map.containsKey("city_code")) {
                        bundle.putString(
                            "city_code",
                            map["city_code"] as? String
                        )
                    }
                    if (map.containsKey("sort")) {
                        // The hard cast throws if the value is JSON null or not a number. Example:
                        // sort 3 arrives as 3.0 and is stored as the Int 3.
                        bundle.putInt("sort", (map["sort"] as Double).toInt())
                    }
                    if (map.containsKey("location")) {
                        bundle.putString(
                            "location",
                            map["location"] as? String
                        )
                    }
                    if (map.containsKey("latitude")) {
                        bundle.putLong(
                            "latitude",
                            (map["latitude"] as Double).toLong()
                        )
                    }
                    if (map.containsKey("longitude")) {
                        bundle.putLong(
                            "longitude",
                            (map["longitude"] as Double).toLong()
                        )
                    }
                    if (map.containsKey("time_zone")) {
                        bundle.putString(
                            "time_zone",
                            map["time_zone"] as? String
                        )
                    }
                    if (map.containsKey("locale")) {
                        bundle.putString("locale", map["locale"] as? String)
                    }
                    if (map.containsKey("current")) {
                        // current, is_manually_add and valid take the same Double-to-Int path as
                        // sort; for example, 1.0 becomes 1.
                        bundle.putInt(
                            "current",
                            (map["current"] as Double).toInt()
                        )
                    }
                    if (map.containsKey("is_manually_add")) {
                        bundle.putInt(
                            "is_manually_add",
                            (map["is_manually_add"] as Double).toInt()
                        )
                    }
                    if (map.containsKey("parent_city_code")) {
                        bundle.putString(
                            "parent_city_code",
                            map["parent_city_code"] as? String
                        )
                    }
                    if (map.containsKey("valid")) {
                        bundle.putInt(
                            "valid",
                            (map["valid"] as Double).toInt()
                        )
                    }
                    bundles.add(bundle)
                }
                // Bundles keep the array's order under the same key the input used; an empty array
                // yields a Bundle holding an empty list.
                valuesToBundle = Bundle()
                valuesToBundle.putParcelableArrayList(
                    "sync_from_service_bundle_extras",
                    bundles
                )
            } catch (e: Throwable) {
                // Only the message is logged, and the method goes on to return null.
                DebugLog.e(TAG, "json fail:" + e.message)
            }
        }
        return valuesToBundle
    }

}
