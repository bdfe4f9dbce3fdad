/*
 * Holds a user-reported location and converts it to and from JSON in two shapes: a plain Gson form
 * through fromJson/toJson, and a storage form written through FeedbackLocationSpRecord with
 * encrypted coordinates. parseStorageEntryForLoad is the one reader for stored text;
 * fromJsonFromStorage and needsStorageMigration each pick a field from its
 * StorageEntryParseResult. It tries the encrypted record first. It then falls back to the older
 * plaintext layout and flags that layout for migration. Instances also compare themselves by name
 * and distance, and derive a map key from their coordinates.
 */
package com.oplus.weather.location.calibration

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.oplus.weather.location.utils.LatLonEncryptionUtils
import java.io.Serializable

/**
 * 用户反馈的位置信息
 * 
 * 包含相同判定和距离计算功能，用于支持定位反馈点位处理逻辑
 */
data class FeedbackLocationInfo(
    @SerializedName("name")
    val name: String,         // 位置名称
    
    @SerializedName("address")
    val address: String,         // 地址详情
    
    @SerializedName("latitude")
    val latitude: Double,     // 真实纬度（反馈点位）
    
    @SerializedName("longitude")
    val longitude: Double,    // 真实经度（反馈点位）

    @SerializedName("city")
    val city: String = "",    // 城市

    @SerializedName("timestamp")
    val timestamp: Long = System.currentTimeMillis(), // 时间戳
) : Serializable
{
    companion object {
        /**
         * 相同位置判定条件常量
         */
        private const val SAME_NAME_DISTANCE = 2000 // 相同名称的判定距离（米）

        /**
         * One lazily created Gson instance is shared by every parse and write in this class.
         */
        private val gson: Gson by lazy { Gson() }

        /**
         * Fallback for legacy objects that reflective parsing rejected. Both coordinates are
         * required. A missing or non-string name, address or city becomes an empty string, and a
         * missing or non-numeric timestamp becomes the current time.
         */
        private fun parseLegacyLatitudeLongitudeFieldsFromObject(o: JsonObject): FeedbackLocationInfo? {
            if (!o.has("latitude") || !o.has("longitude")) return null
            // A coordinate that is neither a number nor a parsable string makes the whole entry
            // unparsed.
            val lat = jsonPrimitiveToCoordinate(o.get("latitude")) ?: return null
            val lon = jsonPrimitiveToCoordinate(o.get("longitude")) ?: return null
            val name = jsonObjectString(o, "name")
            val address = jsonObjectString(o, "address")
            val city = jsonObjectString(o, "city")
            val ts = o.get("timestamp")
                ?.takeIf { it.isJsonPrimitive && it.asJsonPrimitive.isNumber }
                ?.asJsonPrimitive
                ?.asLong
                ?: System.currentTimeMillis()
            return FeedbackLocationInfo(
                name = name,
                address = address,
                latitude = lat,
                longitude = lon,
                city = city,
                timestamp = ts,
            )
        }

        /**
         * Numbers are used directly. A string is first passed through
         * LatLonEncryptionUtils.decrypt and parsed; if that yields no number, the raw string is
         * parsed, so both an encrypted value and a plain "39.9" are accepted.
         */
        private fun jsonPrimitiveToCoordinate(e: JsonElement): Double? {
            if (!e.isJsonPrimitive) return null
            val p = e.asJsonPrimitive
            return when {
                p.isNumber -> p.asDouble
                p.isString -> {
                    val raw = p.asString
                    LatLonEncryptionUtils.decrypt(raw).toDoubleOrNull() ?: raw.toDoubleOrNull()
                }
                else -> null
            }
        }

        /**
         * Gson builds this class without running its constructor, so absent fields stay null or
         * zero and Kotlin defaults such as timestamp are not applied. The reflective result is
         * therefore kept only when all six keys are present and non-null.
         */
        private fun hasAllLegacyFields(o: JsonObject): Boolean =
            listOf("name", "address", "latitude", "longitude", "city", "timestamp")
                .all { o.has(it) && !o.get(it).isJsonNull }

        /**
         * An absent key, a JSON null, a number or an object all give an empty string, so only real
         * string values survive.
         */
        private fun jsonObjectString(o: JsonObject, key: String): String {
            val e = o.get(key) ?: return ""
            if (!e.isJsonPrimitive || !e.asJsonPrimitive.isString) return ""
            return e.asString
        }

        /**
         * 从 SP 读出的 JSON 解析结果；供迁移判定区分「仍为旧明文」与「不可解析」。
         * @property needsMigration 为 true 表示仍为旧版明文经纬度格式，需要迁移。
         * @property info 解析得到的业务模型；无法解析时为 null。
         * @property legacyPresentButUnparsed 存在坐标数据但无法解析为业务模型。
         */
        data class StorageEntryParseResult(
            val needsMigration: Boolean,
            val info: FeedbackLocationInfo?,
            val legacyPresentButUnparsed: Boolean = false,
        )

        /**
         * 从 JSON 字符串解析
         */
        @JvmStatic
        fun fromJson(json: String): FeedbackLocationInfo? {
            /**
             * Blank input and any exception thrown by Gson both give null.
             */
            if (json.isBlank()) return null
            return try {
                gson.fromJson(json, FeedbackLocationInfo::class.java)
            } catch (e: Throwable) {
                null
            }
        }

        /**
         * 转换为 JSON 字符串
         */
        @JvmStatic
        fun toJson(feedbackLocationInfo: FeedbackLocationInfo): String =
            gson.toJson(feedbackLocationInfo)

        /**
         * 写入本地 SP 的 JSON（与 [fromJsonFromStorage] / [parseStorageEntryForLoad] 成对）。
         */
        @JvmStatic
        fun toJsonForStorage(feedbackLocationInfo: FeedbackLocationInfo): String =
            gson.toJson(FeedbackLocationSpRecord.fromDomain(feedbackLocationInfo))

        /**
         * 从本地 SP 内容解析。兼容：1）加密坐标对象；2）旧版明文 [FeedbackLocationInfo] JSON。
         */
        @JvmStatic
        fun fromJsonFromStorage(json: String): FeedbackLocationInfo? =
            parseStorageEntryForLoad(json).info

        /**
         * Decision order: blank or null JSON gives (false, null, false). An encrypted record gives
         * (false, info, false), or (false, null, true) when it cannot become a domain object. An
         * entry with neither coordinate key gives all-false. A plaintext legacy entry gives (true,
         * info, false), or (false, null, true) when it cannot be parsed. Any exception, e.g. text
         * that is not a JSON object, ends as all-false.
         */
        @JvmStatic
        fun parseStorageEntryForLoad(json: String): StorageEntryParseResult {
            if (json.isBlank()) return StorageEntryParseResult(false, null, false)
            return try {
                val root = gson.fromJson(json, JsonObject::class.java)
                    ?: return StorageEntryParseResult(false, null, false)

                // The same tree is read as the storage record first, so an entry with encrypted
                // coordinates never reaches the legacy branch.
                val record = gson.fromJson(root, FeedbackLocationSpRecord::class.java)
                if (record.hasEncryptedCoordinates()) {
                    val info = record.toDomain()
                    // 已为本地加密格式，不需迁移
                    return if (info == null) {
                        StorageEntryParseResult(false, null, true)
                    } else {
                        StorageEntryParseResult(false, info, false)
                    }
                }
                // Either key alone sends the entry down the legacy path. With only one present,
                // the manual fallback fails and the entry is reported as present but unparsed.
                val hasLatLon = root.has("latitude") || root.has("longitude")
                if (!hasLatLon) {
                    return StorageEntryParseResult(false, null, false)
                }

                // Reflective parse first, kept only when every legacy field exists. Otherwise
                // field-by-field parsing recovers entries with missing optional fields or string
                // coordinates.
                var parsed: FeedbackLocationInfo? = try {
                    gson.fromJson(root, FeedbackLocationInfo::class.java)
                        ?.takeIf { hasAllLegacyFields(root) }
                } catch (e: Throwable) {
                    null
                }
                if (parsed == null) {
                    parsed = parseLegacyLatitudeLongitudeFieldsFromObject(root)
                }
                if (parsed == null) {
                    StorageEntryParseResult(false, null, true)
                } else {
                    StorageEntryParseResult(true, parsed, false)
                }
            } catch (e: Throwable) {
                // Malformed text is reported as neither migratable nor present, so callers see it
                // the same way as an empty entry.
                StorageEntryParseResult(false, null, false)
            }
        }

        /** 是否仍为需写回 SP 的旧明文经纬度格式（已加密格式或无法判定则为 false） */
        @JvmStatic
        fun needsStorageMigration(json: String): Boolean = parseStorageEntryForLoad(json).needsMigration
    }

    /**
     * 比较两个反馈点位是否相同
     * 名称相同且距离小于SAME_NAME_DISTANCE米时视为相同
     * 
     * @param other 要比较的另一个反馈点位
     * @return true-相同，false-不同
     */
    fun sameName(other: FeedbackLocationInfo): Boolean {
        // The distance is computed on every call, even when the names differ.
        val distance = CalibrationUtils.calculateDistance(
            this.latitude, this.longitude,
            other.latitude, other.longitude
        )

        // Both conditions must hold, and the distance limit is strict. Same name at distance 1999
        // gives true, at 2000 gives false. Different names give false at any distance.
        if (this.name == other.name && distance < SAME_NAME_DISTANCE) {
            return true
        }

        // 不满足条件，返回false
        return false
    }

    /**
     * 获取反馈位置的key，用于在map中标识
     * 格式: "feedback_{"lat_lon"字符串的hashCode}"
     */
    fun getLocationKey(): String {
        // The key depends only on the two coordinates as Kotlin prints them, so entries with
        // different names at the same point share a key. String.hashCode can be negative, so a
        // minus sign may follow the prefix.
        val coordinatesString = "${latitude}_${longitude}"
        return "feedback_" + coordinatesString.hashCode()
    }

    // Coordinates go through LatLonEncryptionUtils.encrypt before entering the text, while name,
    // address and timestamp appear as stored.
    override fun toString(): String {
        return "name =${this.name}, " +
                "lat =${LatLonEncryptionUtils.encrypt(this.latitude)}, " +
                "lon =${LatLonEncryptionUtils.encrypt(this.longitude)}" +
                " address=${this.address}" +
                " , timestamp=${this.timestamp}"
    }
}
