/*
 * Decides whether a trace record should be dropped for exceeding per-key rate limits configured in
 * TraceSwitch.flowControls(). checkIfOverflow2 is the entry point. It runs checkFlowPt three
 * times: keyed by the span name's parenthesized part, by the error code, and by a configured key
 * found in the error info. Each check counts records per fixed time window in a FlowPt held in
 * flowPoints. Once any check fails, the trace ID goes into an LRU cache of 100 entries, and later
 * records of that trace count as overflow without further counting.
 */
package com.oplus.utrace.sdk.internal

import android.util.LruCache
import com.oplus.utrace.lib.UTraceRecordV2
import com.oplus.utrace.utils.Logger

/**
 * 一些溢出检测相关的逻辑
 */
internal class Overflow {

    /**
     * Its ordinal is stored as FlowPt.index, marking which key source created the counter.
     */
    internal enum class FlowKeyFrom {
        SPAN_NAME, ERROR_CODE, ERROR_INFO
    }

    /**
     * window is the index of the time window last seen (epoch millis divided by the window length)
     * and flow the number of records counted in it.
     */
    internal class FlowPt(var window: Long, var flow: Long, var overflow: Boolean = false, var index: Int = 0) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is FlowPt) return false
            if (other.window != window) return false
            if (other.flow != flow) return false
            if (other.overflow != overflow) return false
            if(other.index != index) return false
            return true
        }

        override fun hashCode(): Int {
            var result = window.hashCode()
            result = 31 * result + flow.hashCode()
            result = 31 * result + (if (overflow) 1 else 0)
            result = 31 * result + index.hashCode()
            return result
        }

        override fun toString(): String {
            return "FlowPt(window=$window, flow=$flow, isOverflow=$overflow, idx=$index)"
        }
    }

    /**
     * Trace IDs already judged overflowing; only the 100 most recently used are kept, so an
     * evicted trace is checked afresh.
     */
    private val overflowTraceIds = LruCache<String, Boolean>(100)

    /**
     * One counter per flow key, so a span name and an error code that are the same string share
     * one FlowPt.
     */
    private val flowPoints = HashMap<String?, FlowPt>()

    /**
     * Returns true when the record overflows and false when every applicable limit still has room.
     */
    internal fun checkIfOverflow2(record: UTraceRecordV2): Boolean {
        if (overflowTraceIds.get(record.traceId()) != null) {
            Logger.debug("UTrace.Sdk.Overflow", "checkIfOverflow() traceId=${record.traceId()} is marked as overflow")
            return true
        }

        // Trace flag records are never counted, but they still report overflow if their trace was
        // marked above.
        if (record.recordType() == UTraceRecordV2.RecordType.TRACE_FLAG.value) {
            return false
        }

        // All three checks run before being combined, so each counter advances even when an
        // earlier check already failed.
        val checkFlowPtSpanName = checkFlowPt(record, FlowKeyFrom.SPAN_NAME)

        val checkFlowPtErrorCode = checkFlowPt(record, FlowKeyFrom.ERROR_CODE)

        val checkFlowPtErrorInfo = checkFlowPt(record, FlowKeyFrom.ERROR_INFO)

        val result = checkFlowPtSpanName && checkFlowPtErrorCode && checkFlowPtErrorInfo

        if (!result) {
            Logger.debug(
                "UTrace.Sdk.Overflow",
                "checkIfOverflow() overflow: record=$record" +
                        " overflow ( checkFlowPtSpanName=$checkFlowPtSpanName" +
                        " checkFlowPtErrorCode=$checkFlowPtErrorCode" +
                        " checkFlowPtErrorInfo=$checkFlowPtErrorInfo)"
            )
            overflowTraceIds.put(record.traceId(), true)
        }
        return !result
    }

    private fun checkFlowPt(v: UTraceRecordV2, from: FlowKeyFrom): Boolean {
        // Returns true when the record is within its limit; no configured limits means nothing is
        // limited.
        if (TraceSwitch.flowControls().isEmpty()) {
            return true
        }

        val flowKey = when (from) {
            FlowKeyFrom.SPAN_NAME -> getSpanName(v)

            FlowKeyFrom.ERROR_CODE -> getErrorCode(v)

            // The first configured key found as a substring of the error info is used, so the key
            // set's iteration order decides between several matches.
            FlowKeyFrom.ERROR_INFO -> getErrorInfo(v)?.let { errorInfo ->
                TraceSwitch.flowControls().keys.find {
                    errorInfo.contains(it)
                }
            }
        }

        val index = from.ordinal

        val flowCtrl = if (flowKey != null) {
            TraceSwitch.flowControls()[flowKey]
        } else {
            null
        }

        // Keys without a configured limit, and records with no key (non-error records for both
        // error sources), always pass.
        if (flowCtrl == null) {
            return true
        }

        var currentFlow = flowPoints[flowKey]

        if (currentFlow == null) {
            // A fresh counter starts at window 0, which differs from the current window index, so
            // its first record resets it and passes.
            currentFlow = FlowPt(0, 0, index = index)
            flowPoints[flowKey] = currentFlow
        }

        // Windows are fixed slices of the clock rather than sliding; the count restarts whenever
        // the index changes.
        val now = System.currentTimeMillis() / flowCtrl.windowMillis()

        Logger.debug(
            "UTrace.Sdk.Overflow",
            "updateAndCheckFlowPt() from=$from flowKey=$flowKey" +
                    " currentFlow=$currentFlow now=$now recordType=${v.recordType()}" +
                    " flowCtrl=$flowCtrl"
        )

        // A new window restarts the count at 1 for this record and clears the overflow mark.
        if (now != currentFlow.window) {
            currentFlow.window = now
            currentFlow.flow = 1
            currentFlow.overflow = false

            return true
        } else {
            // With maxFlow 3, the first three records in a window pass (flow 1, 2, 3) and the
            // fourth raises flow to 4 and fails. Later records fail here without incrementing
            // until the window changes.
            if (currentFlow.flow > flowCtrl.maxFlow()) {
                // 溢出状态不再累加flow值
                currentFlow.overflow = true

                return false
            } else {
                currentFlow.flow += 1

                // 累加之后检查
                if (currentFlow.flow > flowCtrl.maxFlow()) {
                    // 标记溢出
                    currentFlow.overflow = true
                    return false
                }
            }

            return true
        }
    }

    private fun getErrorCode(v: UTraceRecordV2): String? {
        return if (v.recordType() == UTraceRecordV2.RecordType.ERROR.value) {
            // Converted to a string so error codes share the same string key space as span names
            // in flowControls.
            v.errorCode().toString()
        } else {
            null
        }
    }

    private fun getErrorInfo(v: UTraceRecordV2): String? {
        return if (v.recordType() == UTraceRecordV2.RecordType.ERROR.value) {
            v.errorInfo()
        } else {
            null
        }
    }

    /**
     * For example, "load(user)" gives "user", and "(user)" keeps the whole name because a '(' at
     * index 0 is rejected. A name with no ')' after its last '(' is also returned unchanged.
     */
    private fun getSpanName(v: UTraceRecordV2): String {
        val originSpanName = v.spanName()
        var startIndex = originSpanName.lastIndexOf('(')
        var endIndex = originSpanName.lastIndexOf(')')

        if (startIndex > 0 && startIndex < originSpanName.length - 1
            && endIndex > startIndex && endIndex < originSpanName.length
        ) {
            startIndex++
            return originSpanName.substring(startIndex, endIndex)
        }
        return originSpanName
    }

    companion object {

    }
}
