/*
 * Defines an immutable protobuf message describing a plugin by name, md5 string, size and path,
 * plus the ADAPTER that serializes it. decode gathers fields in whatever order they arrive and
 * builds the object at the end. encode writes tags 1 to 4 in order, followed by any retained
 * unknown bytes, and encodedSize must predict exactly that output. equals, hashCode, toString and
 * copy all cover the same four fields.
 */
package com.oplus.nearx.cloudconfig.bean

import com.oplus.nearx.protobuff.wire.FieldEncoding
import com.oplus.nearx.protobuff.wire.Message
import com.oplus.nearx.protobuff.wire.ProtoAdapter
import com.oplus.nearx.protobuff.wire.ProtoReader
import com.oplus.nearx.protobuff.wire.ProtoWriter
import com.oplus.nearx.protobuff.wire.WireField
import kotlin.DeprecationLevel
import kotlin.jvm.JvmField
import okio.ByteString

/**
 * All four properties are nullable, and each stays null when its tag is missing from the input.
 */
class PluginInfo(
    @field:WireField(
        tag = 1,
        adapter = "com.oplus.nearx.protobuff.wire.ProtoAdapter#STRING"
    )
    val pluginName: String? = null,

    @field:WireField(
        tag = 2,
        adapter = "com.oplus.nearx.protobuff.wire.ProtoAdapter#STRING"
    )
    val md5: String? = null,

    @field:WireField(
        tag = 3,
        adapter = "com.oplus.nearx.protobuff.wire.ProtoAdapter#UINT64"
    )
    val size: Long? = null,

    @field:WireField(
        tag = 4,
        adapter = "com.oplus.nearx.protobuff.wire.ProtoAdapter#STRING"
    )
    val path: String? = null,

    unknownFields: ByteString = ByteString.EMPTY
) : Message<PluginInfo, Nothing>(ADAPTER, unknownFields) {

    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN
    )
    /**
     * No builder exists because the builder type is Nothing. Any call throws AssertionError, and
     * Kotlin callers cannot see the method.
     */
    override fun newBuilder(): Nothing = throw AssertionError()

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is PluginInfo) return false
        // Unknown bytes take part here but not in hashCode, which still keeps equal objects
        // hashing alike.
        return unknownFields() == other.unknownFields()
                && pluginName == other.pluginName
                && md5 == other.md5
                && size == other.size
                && path == other.path
    }

    override fun hashCode(): Int {
        // If every field is null, each step yields 0, so the stored value stays 0 and the hash is
        // recomputed on every call.
        var result = hashCode
        if (result == 0) {
            result = pluginName.hashCode()
            result = result * 37 + md5.hashCode()
            result = result * 37 + size.hashCode()
            result = result * 37 + path.hashCode()
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val ret = mutableListOf<String>()
        // Only non-null fields are listed; for example, a plugin with only size 42 prints as
        // PluginInfo{size=42}.
        if (pluginName != null) ret += "pluginName=$pluginName"
        if (md5 != null) ret += "md5=$md5"
        if (size != null) ret += "size=$size"
        if (path != null) ret += "path=$path"
        return ret.joinToString(prefix = "PluginInfo{", separator = ", ", postfix = "}")
    }

    /**
     * Each argument left out keeps this object's value in the new instance.
     */
    fun copy(
        pluginName: String? = this.pluginName,
        md5: String? = this.md5,
        size: Long? = this.size,
        path: String? = this.path,
        unknownFields: ByteString = this.unknownFields()
    ): PluginInfo = PluginInfo(pluginName, md5, size, path, unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<PluginInfo> = object : ProtoAdapter<PluginInfo>(
            FieldEncoding.LENGTH_DELIMITED,
            javaClass
        ) {
            // A null field contributes zero bytes. size is sized as an unsigned varint, so a
            // negative Long takes the full ten-byte length.
            override fun encodedSize(value: PluginInfo): Int = value.run {
                ProtoAdapter.STRING.encodedSizeWithTag(1, pluginName) +
                        ProtoAdapter.STRING.encodedSizeWithTag(2, md5) +
                        ProtoAdapter.UINT64.encodedSizeWithTag(3, size) +
                        ProtoAdapter.STRING.encodedSizeWithTag(4, path) +
                        unknownFields().sizes()
            }

            override fun encode(writer: ProtoWriter, value: PluginInfo) = value.run {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, pluginName)
                ProtoAdapter.STRING.encodeWithTag(writer, 2, md5)
                // size travels as UINT64 but is held in a signed Long, so wire values above
                // Long.MAX_VALUE read back as negative numbers.
                ProtoAdapter.UINT64.encodeWithTag(writer, 3, size)
                ProtoAdapter.STRING.encodeWithTag(writer, 4, path)
                writer.writeBytes(unknownFields())
            }

            override fun decode(reader: ProtoReader): PluginInfo {
                var _pluginName: String? = null
                var _md5: String? = null
                var _size: Long? = null
                var _path: String? = null
                // A repeated known tag overwrites the earlier value. Unrecognised tags are kept in
                // the returned bytes so they can be written again by encode.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> _pluginName = ProtoAdapter.STRING.decode(reader)
                        2 -> _md5 = ProtoAdapter.STRING.decode(reader)
                        3 -> _size = ProtoAdapter.UINT64.decode(reader)
                        4 -> _path = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return PluginInfo(
                    pluginName = _pluginName,
                    md5 = _md5,
                    size = _size,
                    path = _path,
                    unknownFields = unknownFields
                )
            }
        }
    }
}
