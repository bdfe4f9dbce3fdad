/*
 * Models a protobuf message with an optional string at tag 1 and an optional int32 at tag 2,
 * keeping any other tags as raw unknown bytes. The companion ADAPTER sizes, encodes and decodes
 * it, and the constructor passes that adapter to Message so the generic serializer uses it.
 * equals, hashCode and toString cover both fields, while copy rebuilds an instance with chosen
 * fields swapped. No builder exists: newBuilder is hidden and throws.
 */
package com.oplus.nearx.cloudconfig.bean

import com.oplus.nearx.protobuff.wire.FieldEncoding
import com.oplus.nearx.protobuff.wire.Message
import com.oplus.nearx.protobuff.wire.ProtoAdapter
import com.oplus.nearx.protobuff.wire.ProtoReader
import com.oplus.nearx.protobuff.wire.ProtoWriter
import com.oplus.nearx.protobuff.wire.WireField
import okio.ByteString

/**
 * Null in either field means absent: the adapter writes nothing for it and decode leaves it null.
 */
class CheckUpdateConfigItem(
    @field:WireField(
        tag = 1,
        adapter = "com.oplus.nearx.protobuff.wire.ProtoAdapter#STRING"
    )
    val config_code: kotlin.String? = null,
    @field:WireField(
        tag = 2,
        adapter = "com.oplus.nearx.protobuff.wire.ProtoAdapter#INT32"
    )
    val version: kotlin.Int? = null,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<CheckUpdateConfigItem, Nothing>(ADAPTER, unknownFields) {


    /**
     * A Nothing builder type plus HIDDEN deprecation keeps Kotlin callers away; reaching it from
     * Java throws AssertionError.
     */
    @Deprecated(message = "Shouldn't be used in Kotlin", level = DeprecationLevel.HIDDEN)
    override fun newBuilder(): Nothing = throw AssertionError()


    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is CheckUpdateConfigItem) return false
        // Unknown bytes take part, so items with equal fields but different unknown bytes compare
        // unequal.
        return unknownFields() == other.unknownFields()
                && config_code == other.config_code
                && version == other.version
    }

    override fun hashCode(): Int {
        // Inherited cache where 0 means not yet computed, so a real 0 hash is recomputed each
        // call; e.g. config_code null and version 5 give 0*37+5 = 5.
        var result = hashCode
        if (result == 0) {
            result = config_code?.hashCode() ?: 0
            result = result * 37 + (version?.hashCode() ?: 0)
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // Only non-null fields are listed: version 3 alone yields
        // CheckUpdateConfigItem{version=3}, and both null yield CheckUpdateConfigItem{}.
        if (config_code != null) result += """config_code=$config_code"""
        if (version != null) result += """version=$version"""
        return result.joinToString(
            prefix = "CheckUpdateConfigItem{",
            separator = ", ",
            postfix = "}"
        )
    }

    fun copy(
        config_code: kotlin.String? = this.config_code,
        version: kotlin.Int? = this.version,
        unknownFields: ByteString = this.unknownFields()
    ): CheckUpdateConfigItem = CheckUpdateConfigItem(config_code, version, unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<CheckUpdateConfigItem> =
            object : ProtoAdapter<CheckUpdateConfigItem>(
                FieldEncoding.LENGTH_DELIMITED,
                CheckUpdateConfigItem.Companion.javaClass
            ) {
                // Must match what encode writes byte for byte; null fields add nothing.
                override fun encodedSize(value: CheckUpdateConfigItem): Int {
                    var size = value.unknownFields().sizes()
                    size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.config_code)
                    size += ProtoAdapter.INT32.encodedSizeWithTag(2, value.version)
                    return size
                }

                override fun encode(writer: ProtoWriter, value: CheckUpdateConfigItem) {
                    ProtoAdapter.STRING.encodeWithTag(writer, 1, value.config_code)
                    ProtoAdapter.INT32.encodeWithTag(writer, 2, value.version)
                    // Unknown bytes go last, so tags this class skips survive a decode and
                    // re-encode.
                    writer.writeBytes(value.unknownFields())
                }

                override fun decode(reader: ProtoReader): CheckUpdateConfigItem {

                    var config_code: String? = null
                    var version: Int? = null
                    // forEachTag loops over every tag and returns the bytes gathered by
                    // readUnknownField; a repeated tag keeps its last value.
                    val unknownFields = reader.forEachTag { tag ->
                        when (tag) {
                            1 -> config_code = ProtoAdapter.STRING.decode(reader)
                            2 -> version = ProtoAdapter.INT32.decode(reader)
                            else -> reader.readUnknownField(tag)
                        }
                    }
                    return CheckUpdateConfigItem(
                        config_code = config_code,
                        version = version,
                        unknownFields = unknownFields
                    )
                }


            }
    }

}
