/*
 * Gson TypeAdapter that stores a CityInfoBean with its numeric lat and lon replaced by one
 * encrypted coordEncV1 string, and restores them on read. Both directions work on a JsonObject
 * tree from the delegate Gson. write serializes the bean, swaps the fields and emits the tree.
 * read parses the tree, puts decrypted lat/lon back, then lets the delegate bind the bean. The
 * delegate must not route CityInfoBean back through this adapter, or toJsonTree would recurse.
 */
package com.oplus.weather.service.network.cache

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonIOException
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonSyntaxException
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.oplus.weather.service.network.CityInfoBean
import com.oplus.weather.utils.DebugLog
import java.io.IOException

/**
 * [CityInfoBean] 在 JSON 中以密文 `coordEncV1` 存经纬度；内存 POJO 仍为数字 lat/lon。
 */
class CityInfoBeanCacheTypeAdapter(private val delegate: Gson) : TypeAdapter<CityInfoBean>() {

    companion object {
        private const val TAG = "CityInfoBeanCacheTA"
        const val COORD_ENC_V1 = "coordEncV1"
        private const val JSON_KEY_LAT = "lat"
        private const val JSON_KEY_LON = "lon"
    }

    @Throws(IOException::class)
    override fun write(out: JsonWriter, value: CityInfoBean?) {
        if (value == null) {
            out.nullValue()
            return
        }
        val blob = CityCacheCoordinateCipher.encryptPair(value.latitude, value.longitude)
        // The lat/lon removal below only takes effect if the delegate emits the coordinates under
        // exactly the keys "lat" and "lon".
        val el: JsonElement = delegate.toJsonTree(value)
        if (!el.isJsonObject) {
            DebugLog.e(TAG, "write: toJsonTree expected JsonObject, got ${el.javaClass.simpleName}")
            throw JsonIOException(
                "City cache TypeAdapter: toJsonTree did not return JsonObject (actual=${el.javaClass.simpleName})",
            )
        }
        val obj = el.asJsonObject
        obj.remove(JSON_KEY_LAT)
        obj.remove(JSON_KEY_LON)
        obj.addProperty(COORD_ENC_V1, blob)
        delegate.toJson(obj, out)
    }

    @Throws(IOException::class)
    override fun read(reader: JsonReader): CityInfoBean {
        // A JSON null is read back as a default CityInfoBean, never as null, so a null written by
        // write does not round-trip to null.
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            return CityInfoBean()
        }

        val root = JsonParser.parseReader(reader)
        if (!root.isJsonObject) {
            DebugLog.e(TAG, "read: expected JsonObject root, got ${root.javaClass.simpleName}")
            throw JsonSyntaxException(
                "City cache TypeAdapter: root is not JsonObject (actual=${root.javaClass.simpleName})",
            )
        }
        val obj = root.asJsonObject
        val blobEl = obj.get(COORD_ENC_V1)
        // A string or number primitive is decrypted; a number is read as its text and so fails
        // decryption. An array or object falls through to the else branch.
        if (blobEl != null && !blobEl.isJsonNull && blobEl.isJsonPrimitive) {
            val blob = blobEl.asJsonPrimitive.asString
            val coords = CityCacheCoordinateCipher.decryptPair(blob)
            if (coords != null) {
                obj.remove(COORD_ENC_V1)
                // Decrypted values are written as numeric properties so the delegate binds them
                // exactly like an unencrypted cache entry.
                obj.addProperty(JSON_KEY_LAT, coords.first)
                obj.addProperty(JSON_KEY_LON, coords.second)
            } else {
                // 主字段解密失败时不直接抛错：同一 JSON 里若仍有数字经纬度则回退使用，否则抛错。
                obj.remove(COORD_ENC_V1)
                if (!hasNumericLatLon(obj)) {
                    DebugLog.e(TAG, "read: coordEncV1 decrypt failed and no numeric lat/lon")
                    throw JsonSyntaxException("City cache coordEncV1 decrypt failed")
                }
                DebugLog.e(TAG, "read: coordEncV1 decrypt failed, fallback to numeric lat/lon in same JSON")
            }
        } else if (blobEl != null && !blobEl.isJsonNull) {
            DebugLog.e(
                TAG,
                "read: coordEncV1 must be string primitive, got ${blobEl.javaClass.simpleName}",
            )
            // An array or object coordEncV1 is discarded and binding continues with whatever
            // lat/lon the JSON holds, without the numeric check used after a failed decrypt.
            obj.remove(COORD_ENC_V1)
        }

        // Null from the delegate is replaced by a default bean, so read never returns null.
        return delegate.fromJson(obj, CityInfoBean::class.java) ?: CityInfoBean()
    }

    /**
     * Both keys must be present as number primitives; a quoted value such as "39.9" makes this
     * false.
     */
    private fun hasNumericLatLon(root: JsonObject): Boolean {
        val latEl = root.get(JSON_KEY_LAT) ?: return false
        val lonEl = root.get(JSON_KEY_LON) ?: return false
        return latEl.isJsonPrimitive && lonEl.isJsonPrimitive &&
            latEl.asJsonPrimitive.isNumber && lonEl.asJsonPrimitive.isNumber
    }
}
