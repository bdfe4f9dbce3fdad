/*
 * Carries a trace context (trace ID, current and parent node, span type, validity flag and
 * optional tag) that extends the legacy UTraceContext and can be passed within or between
 * processes as a JSON string. toJsonString writes the context and fromJSONString reads it back,
 * turning absent keys into null or the constructor defaults. fromLegacyObj and toLegacyObj convert
 * to and from the older type. Going from legacy, the extra fields are set to defaults; going to
 * legacy, they are dropped. equals and hashCode both cover all six fields.
 */
package com.oplus.utrace.sdk

import com.oplus.utrace.lib.NodeID
import com.oplus.utrace.lib.SpanType
import com.oplus.utrace.utils.Logger
import org.json.JSONObject

/**
 * 用于支持调用方在进程内/进程间投递Trace相关的信息
 */
class UTraceContextV2() : UTraceContext() {

    /**
     * Kept as the raw Int from SpanType so it is written to and read from JSON unchanged.
     */
    internal var spanType: Int = SpanType.CodeSpans.value

    /**
     * Holds a Valid.value (1 or 0), though fromJSONString stores whatever int the JSON holds.
     */
    internal var valid: Int = Valid.VALID.value

    var tag: String? = null

    constructor(
        traceID: String,
        current: NodeID,
        parent: NodeID? = null,
        spanType: Int = SpanType.CodeSpans.value,
        valid: Int = Valid.VALID.value,
        tag: String? = null
    ) : this() {
        this.traceID = traceID
        this.current = current
        this.parent = parent
        this.spanType = spanType
        this.valid = valid
        this.tag = tag
    }

    /**
     * Null is rejected before the identity check, and only UTraceContextV2 instances can match.
     */
    override fun equals(other: Any?): Boolean {
        if (other == null) {
            return false
        }
        if (this === other) {
            return true
        }

        if (other !is UTraceContextV2) {
            return false
        }

        return this.traceID == other.traceID
                && this.current == other.current
                && this.parent == other.parent
                && this.spanType == other.spanType
                && this.valid == other.valid
                && this.tag == other.tag
    }

    /**
     * Mixes the same six fields that equals compares, with 0 for a null parent or tag, so equal
     * contexts hash equally.
     */
    override fun hashCode(): Int {
        var result = traceID.hashCode()
        result = 31 * result + current.hashCode()
        result = 31 * result + (parent?.hashCode() ?: 0)
        result = 31 * result + spanType.hashCode()
        result = 31 * result + valid.hashCode()
        result = 31 * result + (tag?.hashCode() ?: 0)
        return result
    }

    companion object {
        /**
         * Legacy contexts have no span type, validity or tag, so these take the defaults: code
         * spans, VALID and null.
         */
        internal fun fromLegacyObj(legacy: UTraceContext): UTraceContextV2 {
            return UTraceContextV2(
                legacy.traceID,
                legacy.current,
                legacy.parent,
                SpanType.CodeSpans.value,
                Valid.VALID.value,
                null
            )
        }

        fun fromJSONString(jsonString: String): UTraceContextV2? {
            // Malformed JSON throws inside runCatching, is logged and yields null instead of
            // propagating to the caller.
            return runCatching {
                val inJson = JSONObject(jsonString)
                // A missing traceID or current falls back to an empty string rather than failing
                // the parse.
                val traceID = inJson.optString("traceID", "")
                val current = NodeID(inJson.optString("current", ""))
                // has() is false when toJsonString was given a null parent, because JSONObject.put
                // with a null value removes the key.
                val parent: NodeID? = if (inJson.has("parent")) {
                    NodeID(inJson.optString("parent", ""))
                } else {
                    null
                }
                // Absent spanType or valid fall back to the same defaults the constructor uses.
                val spanType = inJson.optInt("spanType", SpanType.CodeSpans.value)
                val valid = inJson.optInt("valid", Valid.VALID.value)
                // A missing tag becomes null. toJsonString leaves the key out when tag is null, so
                // this round-trips.
                val tag: String? = if (inJson.isNull("tag")) null else inJson.optString("tag", "")

                UTraceContextV2(
                    traceID,
                    current,
                    parent,
                    spanType,
                    valid,
                    tag
                )
            }.onFailure {
                Logger.error("UTraceContext", "jsonString parse to json error: ${it.message}")
            }.getOrNull()
        }
    }

    /**
     * Keeps only traceID, current and parent, so a round trip through fromLegacyObj resets
     * spanType and valid and loses tag.
     */
    @Suppress("MemberVisibilityCanPrivate")
    fun toLegacyObj(): UTraceContext {
        return UTraceContext(traceID, current, parent)
    }

    fun toJsonString(): String {
        val outJson = JSONObject()
        outJson.put("traceID", traceID)
        // NodeIDs are written with their own toJsonString and read back by passing that string to
        // the NodeID constructor.
        outJson.put("current", current.toJsonString())
        outJson.put("parent", parent?.toJsonString())
        outJson.put("spanType", spanType)
        outJson.put("valid", valid)
        outJson.put("tag", tag)
        Logger.debug("UTraceContext", "toJsonString, $outJson")
        return outJson.toString()
    }

    override fun toString(): String {
        return "UTraceContext(traceID='$traceID', current=$current, parent=$parent, spanType=$spanType, valid=$valid, tag=$tag)"
    }

    enum class Valid(var value: Int) {
        VALID(1), INVALID(0)
    }
}
