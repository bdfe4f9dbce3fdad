/*
 * Defines a protobuf request message carrying config items, a product id, a system condition and
 * string parameters, plus the adapter that converts it to and from wire bytes. Callers build
 * instances directly or through copy, since newBuilder is hidden. ADAPTER writes fields in tag
 * order 1 to 4 and then appends the retained unknown bytes, and decode rebuilds an instance from
 * those tags. Unknown fields are kept through decode and encode and count toward equality.
 */
package com.oplus.nearx.cloudconfig.bean

import com.oplus.nearx.protobuff.wire.FieldEncoding
import com.oplus.nearx.protobuff.wire.Message
import com.oplus.nearx.protobuff.wire.ProtoAdapter
import com.oplus.nearx.protobuff.wire.ProtoReader
import com.oplus.nearx.protobuff.wire.ProtoWriter
import com.oplus.nearx.protobuff.wire.WireField
import com.oplus.nearx.protobuff.wire.forEachTag
import com.oplus.nearx.protobuff.wire.readUnknownField
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * Protobuf message asking the server for updates of the listed config items.
 */
class CheckUpdateConfigRequest(
        @field:WireField(
                tag = 1,
                adapter = "com.oplus.nearx.cloudconfig.bean.CheckUpdateConfigItem#ADAPTER",
                label = WireField.Label.REPEATED)
        val item_list: List<CheckUpdateConfigItem> = emptyList(),
        @field:WireField(
                tag = 2,
                adapter = "com.oplus.nearx.protobuff.wire.ProtoAdapter#STRING")
        val product_id: String? = null,
        @field:WireField(
                tag = 3,
                adapter = "com.oplus.nearx.cloudconfig.bean.SystemCondition#ADAPTER")
        val system_condition: SystemCondition? = null,
        @field:WireField(
                tag = 4,
                adapter = "com.oplus.nearx.protobuff.wire.ProtoAdapter#STRING",
                keyAdapter = "com.oplus.nearx.protobuff.wire.ProtoAdapter#STRING")
        val custom_params: Map<String, String>,
        unknownFields: ByteString = ByteString.EMPTY) : Message<CheckUpdateConfigRequest, Nothing>(ADAPTER, unknownFields) {

    /**
     * Hidden from Kotlin and always throws AssertionError, so copy is the way to derive a modified
     * message.
     */
    @Deprecated(message = "Shouldn't be used in Kotlin", level = DeprecationLevel.HIDDEN)
    override fun newBuilder(): Nothing = throw AssertionError()

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        // unknownFields take part in the comparison, so two messages with equal known fields but
        // different retained unknown bytes are not equal.
        return other is CheckUpdateConfigRequest &&
                unknownFields == other.unknownFields &&
                item_list == other.item_list &&
                product_id == other.product_id &&
                system_condition == other.system_condition &&
                custom_params == other.custom_params
    }

    override fun hashCode(): Int {
        // super.hashCode caches the result, with 0 meaning not yet computed; a hash that really
        // comes out as 0 is recomputed on every call.
        var result = super.hashCode
        if (result == 0) {
            // For an empty item list, null product_id, null system_condition and empty map: 1,
            // then 1*37+0=37, then 37*37+0=1369, then 1369*37+0=50653.
            result = item_list.hashCode()
            result = result * 37 + (product_id?.hashCode() ?: 0)
            result = result * 37 + (system_condition?.hashCode() ?: 0)
            result = result * 37 + custom_params.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // Empty lists, nulls and empty maps are left out, so a message with all defaults prints as
        // CheckUpdateConfigRequest{}.
        if (item_list.isNotEmpty()) result += """item_list=$item_list"""
        if (product_id != null) result += """product_id=$product_id"""
        if (system_condition != null) result += """system_condition=$system_condition"""
        if (custom_params.isNotEmpty()) result += """custom_params=$custom_params"""
        return result.joinToString(prefix = "CheckUpdateConfigRequest{", separator = ", ", postfix = "}")
    }

    /**
     * Each argument defaults to this message's current value, so only the fields passed are
     * replaced.
     */
    fun copy(
            item_list: List<CheckUpdateConfigItem> = this.item_list,
            product_id: String? = this.product_id,
            system_condition: SystemCondition? = this.system_condition,
            custom_params: Map<String, String> = this.custom_params,
            unknownFields: ByteString = this.unknownFields
    ): CheckUpdateConfigRequest = CheckUpdateConfigRequest(item_list, product_id, system_condition, custom_params, unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<CheckUpdateConfigRequest> = object : ProtoAdapter<CheckUpdateConfigRequest>(
                FieldEncoding.LENGTH_DELIMITED,
                CheckUpdateConfigRequest::class
        ) {
            // Built once with the adapter object and reused for tag 4 in encode, encodedSize and
            // decode.
            private val customParamsAdapter = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING)

            override fun encode(writer: ProtoWriter, value: CheckUpdateConfigRequest) {
                CheckUpdateConfigItem.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.item_list)
                STRING.encodeWithTag(writer, 2, value.product_id)
                SystemCondition.ADAPTER.encodeWithTag(writer, 3, value.system_condition)
                customParamsAdapter.encodeWithTag(writer, 4, value.custom_params)
                // Unknown bytes go last, so fields from a newer schema that were kept by decode
                // are written back out.
                writer.writeBytes(value.unknownFields)
            }

            // Must add up exactly the same parts that encode writes, or a length prefix around
            // this message would not match its body.
            override fun encodedSize(value: CheckUpdateConfigRequest): Int = CheckUpdateConfigItem.ADAPTER.asRepeated().encodedSizeWithTag(1, value.item_list) +
                    STRING.encodedSizeWithTag(2, value.product_id) +
                    SystemCondition.ADAPTER.encodedSizeWithTag(3, value.system_condition) +
                    customParamsAdapter.encodedSizeWithTag(4, value.custom_params) +
                    value.unknownFields.size

            override fun decode(reader: ProtoReader): CheckUpdateConfigRequest {
                val item_list = mutableListOf<CheckUpdateConfigItem>()
                var product_id: String? = null
                var system_condition: SystemCondition? = null
                val custom_params = mutableMapOf<String, String>()
                // forEachTag returns the unknown fields that readUnknownField collected while the
                // tags were read.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // Tag 1 is repeated, so each occurrence appends one decoded item in wire
                        // order.
                        1 -> item_list.add(CheckUpdateConfigItem.ADAPTER.decode(reader))
                        // If tag 2 or tag 3 appears more than once, the last value read replaces
                        // the earlier ones.
                        2 -> product_id = STRING.decode(reader)
                        3 -> system_condition = SystemCondition.ADAPTER.decode(reader)
                        // Each map entry on the wire is merged in, and a later entry with the same
                        // key overwrites the earlier value.
                        4 -> custom_params.putAll(customParamsAdapter.decode(reader))
                        else -> reader.readUnknownField(tag)
                    }
                }
                // custom_params has no default in the constructor, so decode always passes a map,
                // which is empty when tag 4 never appears.
                return CheckUpdateConfigRequest(
                        item_list = item_list,
                        product_id = product_id,
                        system_condition = system_condition,
                        custom_params = custom_params,
                        unknownFields = unknownFields
                )
            }
        }
    }
}
