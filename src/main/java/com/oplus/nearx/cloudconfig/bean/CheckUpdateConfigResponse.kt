/*
 * Defines an immutable protobuf message holding a result code, a repeated list of UpdateConfigItem
 * entries, a product id and a maximum product version, together with the ADAPTER that converts it
 * to and from bytes. ADAPTER.decode accepts tags in any order and builds the instance once the
 * message ends. encode writes the four fields in tag order and then the retained unknown bytes.
 * Tags this class does not know therefore survive a decode followed by an encode.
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
 * Each property is bound to the wire by its WireField tag. Absent scalars stay null, while an
 * absent item_list becomes an empty list rather than null.
 */
class CheckUpdateConfigResponse(
    @field:WireField(
        tag = 1,
        adapter = "com.oplus.nearx.protobuff.wire.ProtoAdapter#INT32"
    )
    val error_code: Int? = null,

    @field:WireField(
        tag = 2,
        adapter = "com.oplus.nearx.cloudconfig.bean.UpdateConfigItem#ADAPTER",
        label = WireField.Label.REPEATED
    )
    val item_list: List<UpdateConfigItem> = emptyList(),

    @field:WireField(
        tag = 3,
        adapter = "com.oplus.nearx.protobuff.wire.ProtoAdapter#STRING"
    )
    val product_id: String? = null,

    @field:WireField(
        tag = 4,
        adapter = "com.oplus.nearx.protobuff.wire.ProtoAdapter#INT32"
    )
    val product_max_version: Int? = null,

    unknownFields: ByteString = ByteString.EMPTY
) : Message<CheckUpdateConfigResponse, Nothing>(ADAPTER, unknownFields) {

    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN
    )
    /**
     * The builder type is Nothing, so no builder exists. The HIDDEN deprecation hides this from
     * Kotlin callers, and any call throws AssertionError.
     */
    override fun newBuilder(): Nothing = throw AssertionError()

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is CheckUpdateConfigResponse) return false
        // Retained unknown bytes count toward equality, so matching known fields alone do not make
        // two messages equal.
        return unknownFields() == other.unknownFields()
                && error_code == other.error_code
                && item_list == other.item_list
                && product_id == other.product_id
                && product_max_version == other.product_max_version
    }

    override fun hashCode(): Int {
        // hashCode is the cache field inherited from Message, and zero means it has not been
        // computed yet. Unknown bytes are left out. With every field absent, the result goes 0,
        // then 0*37+1 for the empty list giving 1, then 37, then 1369, which is stored.
        var result = hashCode
        if (result == 0) {
            result = error_code.hashCode()
            result = result * 37 + item_list.hashCode()
            result = result * 37 + product_id.hashCode()
            result = result * 37 + product_max_version.hashCode()
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val ret = mutableListOf<String>()
        // Null fields and an empty item_list are skipped, so a response holding only error_code 0
        // prints as CheckUpdateConfigResponse{error_code=0}.
        if (error_code != null) ret += "error_code=$error_code"
        if (item_list.isNotEmpty()) ret += "item_list=$item_list"
        if (product_id != null) ret += "product_id=$product_id"
        if (product_max_version != null) ret += "product_max_version=$product_max_version"
        return ret.joinToString(prefix = "CheckUpdateConfigResponse{", separator = ", ", postfix = "}")
    }

    /**
     * Builds a new instance, and each omitted argument keeps this object's value, including its
     * unknown bytes.
     */
    fun copy(
        error_code: Int? = this.error_code,
        item_list: List<UpdateConfigItem> = this.item_list,
        product_id: String? = this.product_id,
        product_max_version: Int? = this.product_max_version,
        unknownFields: ByteString = this.unknownFields()
    ): CheckUpdateConfigResponse =
        CheckUpdateConfigResponse(error_code, item_list, product_id, product_max_version, unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<CheckUpdateConfigResponse> =
            object : ProtoAdapter<CheckUpdateConfigResponse>(
                FieldEncoding.LENGTH_DELIMITED,
                javaClass
            ) {
                // Must match what encode writes byte for byte. A null field adds zero, and
                // item_list adds one tagged entry per element.
                override fun encodedSize(value: CheckUpdateConfigResponse): Int = value.run {
                    ProtoAdapter.INT32.encodedSizeWithTag(1, error_code) +
                            UpdateConfigItem.ADAPTER.asRepeated().encodedSizeWithTag(2, item_list) +
                            ProtoAdapter.STRING.encodedSizeWithTag(3, product_id) +
                            ProtoAdapter.INT32.encodedSizeWithTag(4, product_max_version) +
                            unknownFields().sizes()
                }

                override fun encode(
                    writer: ProtoWriter,
                    value: CheckUpdateConfigResponse
                ) = value.run {
                    ProtoAdapter.INT32.encodeWithTag(writer, 1, error_code)
                    UpdateConfigItem.ADAPTER.asRepeated().encodeWithTag(writer, 2, item_list)
                    ProtoAdapter.STRING.encodeWithTag(writer, 3, product_id)
                    ProtoAdapter.INT32.encodeWithTag(writer, 4, product_max_version)
                    writer.writeBytes(unknownFields())
                }

                override fun decode(reader: ProtoReader): CheckUpdateConfigResponse {
                    var _error_code: Int? = null
                    val _item_list: MutableList<UpdateConfigItem> = mutableListOf()
                    var _product_id: String? = null
                    var _product_max_version: Int? = null
                    // forEachTag reads until the message ends and returns the bytes of every field
                    // handed to readUnknownField. A repeated tag 1, 3 or 4 overwrites the earlier
                    // value, while each tag 2 appends one item in wire order.
                    val unknownFields = reader.forEachTag { tag ->
                        when (tag) {
                            1 -> _error_code = ProtoAdapter.INT32.decode(reader)
                            2 -> _item_list.add(UpdateConfigItem.ADAPTER.decode(reader))
                            3 -> _product_id = ProtoAdapter.STRING.decode(reader)
                            4 -> _product_max_version = ProtoAdapter.INT32.decode(reader)
                            else -> reader.readUnknownField(tag)
                        }
                    }
                    return CheckUpdateConfigResponse(
                        error_code = _error_code,
                        item_list = _item_list,
                        product_id = _product_id,
                        product_max_version = _product_max_version,
                        unknownFields = unknownFields
                    )
                }
            }
    }
}
