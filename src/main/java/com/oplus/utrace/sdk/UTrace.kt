/*
 * Records trace events for the calling code: a span is opened with startHead or start, annotated
 * with tags, flags or errors, and closed with end, and each step becomes one
 * UTraceManager.addTrace2 record. Every public call first normalises its context through
 * toContextV2. A record is written only when the context is marked valid (startHead excepted) and
 * isTraceSwitchOn passes. A per-thread holder keeps the context last started or set, so code on
 * that thread can fetch it with getContext. Failures inside the recording steps are caught and
 * logged, not thrown to the caller.
 */
package com.oplus.utrace.sdk

import android.text.TextUtils

import com.oplus.utrace.lib.NodeID
import com.oplus.utrace.lib.SpanType
import com.oplus.utrace.lib.UTraceRecordV2
import com.oplus.utrace.sdk.internal.TraceSwitch
import com.oplus.utrace.sdk.internal.UTraceManager
import com.oplus.utrace.utils.IdUtil
import com.oplus.utrace.utils.LogUtil
import com.oplus.utrace.utils.SwitchSettings

import java.util.concurrent.atomic.AtomicInteger

import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

object UTrace {

    private const val TAG = "UTrace.Sdk"

    /**
     * Span sequence seeded with a random start in 0..511. Each new span takes the next value
     * masked to 16 bits, so ids wrap, e.g. counter 65537 gives id 1.
     */
    private val spanCounter = AtomicInteger((Math.random() * 512).toInt())

    /**
     * Each thread sees only its own context; start and startHead set it and end removes it.
     */
    private val contextHolder = ThreadLocal<UTraceContext?>()


/**
 * 设置 trace 上的 tag，不会传递下游
 * */
@JvmStatic
fun addTraceTags(myCtx: UTraceContext, tags: Map<String, String>) {

    if (LogUtil.isDebugEnabled()) {
        LogUtil.debug(TAG, "addTraceTags() myCtx=$myCtx tags=$tags")
    }

    runCatching {
        // toContextV2 yields null for a missing trace ID or an over-long span ID, and this return
        // then exits addTraceTags itself, not only the runCatching block.
        val c = myCtx.toContextV2() ?: return
        ULog.i(TAG, "addTraceTags, tags: $tags")
        if (c.valid == UTraceContextV2.Valid.VALID.value && isTraceSwitchOn()) {
            // Tag records carry start time 0 and the current time as end time, the same shape used
            // for span tags, flags and errors.
            UTraceManager.addTrace2(
                context = c,
                startTime = 0,
                endTime = System.currentTimeMillis(),
                status = UTraceRecordV2.Status.START,
                recordType = UTraceRecordV2.RecordType.TRACE_TAG,
                tags = tags,
            )
        }

    }.onFailure {
        LogUtil.error(TAG, "addTraceTags failure ${it.message}", it)
    }


}

/**
 * 设置 current span 上的 tag，不会传递下游
 * */
@JvmStatic
fun addSpanTags(myCtx: UTraceContext, tags: Map<String, String>) {

    if (LogUtil.isDebugEnabled()) {
        LogUtil.debug(TAG, "addSpanTags() myCtx=$myCtx tags=$tags")
    }

    runCatching {
        val c = myCtx.toContextV2() ?: return
        ULog.i(TAG, "addSpanTags, tags: $tags")
        if (c.valid == UTraceContextV2.Valid.VALID.value && isTraceSwitchOn()) {
            UTraceManager.addTrace2(
                context = c,
                startTime = 0,
                endTime = System.currentTimeMillis(),
                status = UTraceRecordV2.Status.START,
                recordType = UTraceRecordV2.RecordType.SPAN_TAG,
                tags = tags,
            )
        }

    }.onFailure {
        LogUtil.error(TAG, "addSpanTags failure ${it.message}", it)
    }

}

@JvmStatic
fun setFlag(myCtx: UTraceContext, flag: Int, value: Long) {

    LogUtil.debug(TAG, "setFlags() myCtx=$myCtx flag=$flag value=$value")

    runCatching {
        val c = myCtx.toContextV2() ?: return
        if (c.valid == UTraceContextV2.Valid.VALID.value && isTraceSwitchOn()) {
            // The flag and its value become a one-entry string map, e.g. flag 3 with value 10 is
            // sent as {"3": "10"}.
            UTraceManager.addTrace2(
                context = c,
                startTime = 0,
                endTime = System.currentTimeMillis(),
                status = UTraceRecordV2.Status.START,
                recordType = UTraceRecordV2.RecordType.TRACE_FLAG,
                tags = mapOf(flag.toString() to value.toString())
            )
        }
    }.onFailure {
        LogUtil.error(TAG, "setFlag failure ${it.message}", it)
    }

}

@JvmStatic
fun error(myCtx: UTraceContext, errorCode: Int, errorInfo: String) {

    if (LogUtil.isDebugEnabled()) {
        LogUtil.debug(TAG, "error() myCtx=$myCtx errorCode=$errorCode errorInfo=$errorInfo")
    }

    runCatching {
        val c = myCtx.toContextV2() ?: return
        reportError(c, errorCode, errorInfo)

    }.onFailure {
        LogUtil.error(TAG, "UTrace.error failure ${it.message}", it)
    }

}

@Deprecated(message = "请使用带 error code 的接口")
@JvmStatic
fun error(myCtx: UTraceContext, errorInfo: String) {

    if (LogUtil.isDebugEnabled()) {
        LogUtil.debug(TAG, "error() myCtx=$myCtx errorInfo=$errorInfo")
        LogUtil.warn(TAG, "error(UTraceContext, String) 方法已废弃，请调用 error(UTraceContext, Int, String) 方法。", IllegalAccessException("本方法已废弃"))
    }

    runCatching {
        val c = myCtx.toContextV2() ?: return
        // With no code given, blank info reports -1 and any other text reports -3, e.g. "  " gives
        // -1 while "timeout" gives -3.
        reportError(c, if (errorInfo.isBlank()) -1 else -3, errorInfo)

    }.onFailure {
        LogUtil.error(TAG, "error() failure ${it.message}", it)
    }

}

@JvmStatic
fun getContext(): UTraceContext? {
    return contextHolder.get()
}

@JvmStatic
fun setContext(myCtx: UTraceContext) {
    contextHolder.set(myCtx)
}

@JvmStatic
fun clearContext() {
    contextHolder.remove()
}

@JvmStatic
@JvmOverloads
fun start(myCtx: UTraceContext?, spanId: String? = null, spanName: String? = null): UTraceContext {
    // A null or unusable parent yields null here, so the new span starts a fresh trace marked
    // INVALID and writes no START record, yet it is still stored for this thread and returned.
    val c = myCtx.toContextV2()
    // The child inherits the parent's trace ID, span type, validity and tag, and the parent's
    // current node becomes its parent link.
    val newCtx = UTraceContextV2(
        traceID = c?.traceID ?: IdUtil.newTraceId(),
        current = NodeID(
            spanID = if (spanId == null) IdUtil.randomSpanId() else IdUtil.spanIdOf(truncateSpanId(spanId)),
            id = spanCounter.getAndIncrement() and 0xFFFF,
        ),
        parent = c?.current,
        spanType = c?.spanType ?: SpanType.CodeSpans.value,
        valid = c?.valid ?: UTraceContextV2.Valid.INVALID.value,
        tag = c?.tag,
    )
    // The context is stored before recording, so this thread's context is updated even when the
    // switch is off or the record fails.
    setContext(newCtx)

    ULog.i(TAG, "start, spanName: $spanName")
    runCatching {
        LogUtil.debug(TAG, "start() parentCtx=${newCtx.parent} myCtx=$newCtx UTraceApp.mEnabled=${UTraceApp.mEnabled}")
        if (newCtx.valid == UTraceContextV2.Valid.VALID.value && isTraceSwitchOn()) {
            UTraceManager.addTrace2(
                context = newCtx,
                startTime = System.currentTimeMillis(),
                endTime = 0,
                status = UTraceRecordV2.Status.START,
                recordType = UTraceRecordV2.RecordType.START,
                spanName = spanName,
            )
        }
    }.onFailure {
        LogUtil.error(TAG, it.message, it)
    }
    return newCtx

}

@JvmStatic
@JvmOverloads
fun startHead(spanId: String? = null, spanName: String? = null, spanType: SpanType = SpanType.CodeSpans): UTraceContext {

    // No validity is passed, so the head span takes the constructor's default, and unlike start,
    // the recording below checks only the switch.
    val myCtx = UTraceContextV2(
        traceID = IdUtil.newTraceId(),
        current = NodeID(
            spanID = if (spanId == null) IdUtil.randomSpanId() else IdUtil.spanIdOf(truncateSpanId(spanId)),
            id = spanCounter.getAndIncrement() and 0xFFFF,
        ),
        parent = null,
        spanType = spanType.value,
    )
    setContext(myCtx)

    ULog.i(TAG, "startHead, spanName: $spanName")
    runCatching {
        val sw = isTraceSwitchOn()
        LogUtil.debug(TAG, "startHead() myCtx=$myCtx UTraceApp.mEnabled=${UTraceApp.mEnabled} switchOn=$sw")
        if (sw) {
            UTraceManager.addTrace2(
                context = myCtx,
                startTime = System.currentTimeMillis(),
                endTime = 0,
                status = UTraceRecordV2.Status.START,
                recordType = UTraceRecordV2.RecordType.START,
                spanName = spanName,
            )
        }
    }.onFailure {
        LogUtil.error(TAG, it.message, it)
    }
    return myCtx

}

@JvmStatic
@JvmOverloads
fun end(myCtx: UTraceContext, completionType: CompletionType = CompletionType.GOAHEAD, crossDevice: Boolean = false) {

    ULog.i(TAG, "end, completionType: $completionType")
    runCatching {
        val sp = myCtx.toContextV2() ?: return
        if (sp.valid == UTraceContextV2.Valid.VALID.value && isTraceSwitchOn()) {
            // Only COMPLETE and RETURN have their own statuses; every other completion type is
            // recorded as END_GO_AHEAD.
            val statusType = when (completionType) {
                CompletionType.COMPLETE -> UTraceRecordV2.Status.END_COMPLETE
                CompletionType.RETURN -> UTraceRecordV2.Status.END_RETURN
                else -> UTraceRecordV2.Status.END_GO_AHEAD
            }
            UTraceManager.addTrace2(
                context = sp,
                startTime = 0,
                endTime = System.currentTimeMillis(),
                status = statusType,
                recordType = UTraceRecordV2.RecordType.END
            )
        }
        // Runs whether or not a record was written, but a null conversion returns before this
        // line, so the thread's stored context is then kept.
        clearContext()
    }.onFailure {
        LogUtil.error(TAG, "UTrace.end failure ${it.message}", it)
    }

}

/**
 * Accepts a context only if it is non-null, has a non-empty trace ID, and has parent and current
 * span IDs of at most 20 characters. A V2 object is returned as is, and any other implementation
 * goes through fromLegacyObj.
 */
private fun UTraceContext?.toContextV2(): UTraceContextV2? {

    if (this == null) return null
    if (TextUtils.isEmpty(this.traceID)) {
        return null
    }

    // A missing parent counts as length 0, so a root context passes this check.
    if (this.parent?.getSpanID()?.length ?: 0 > 20) {
        return null
    }

    if (this.current.getSpanID().length > 20) {
        return null
    }

    return if (this is UTraceContextV2) {
        this
    } else {
        UTraceContextV2.fromLegacyObj(this)
    }
}

/**
 * Cuts caller IDs to the 20-character limit that toContextV2 enforces, e.g. a 25-character ID
 * keeps its first 20.
 */
private fun truncateSpanId(spanID: String): String {
    return if (spanID.length > 20) spanID.substring(0, 20) else spanID
}

/**
 * Caps error text at 500 characters before it is recorded.
 */
private fun truncateInfo(str: String): String {
    return if (str.length > 500) {
        str.substring(0, 500)
    } else {
        str
    }
}

/**
 * Error records use status START plus the ERROR status-error value. The log line is written even
 * when nothing is recorded.
 */
private fun reportError(c: UTraceContextV2, errorCode: Int, errorInfo: String) {

    ULog.e(TAG, "error, errorCode: $errorCode, errorInfo: $errorInfo")
    if (c.valid == UTraceContextV2.Valid.VALID.value && isTraceSwitchOn()) {
        UTraceManager.addTrace2(
            context = c,
            startTime = 0,
            endTime = System.currentTimeMillis(),
            status = UTraceRecordV2.Status.START,
            recordType = UTraceRecordV2.RecordType.ERROR,
            errorCode = errorCode,
            errorInfo = truncateInfo(errorInfo),
            statusError = UTraceRecordV2.StatusError.ERROR.value
        )
    }

}

/**
 * True only when the core flag is on, UTraceApp.init has supplied a context, and the runtime
 * switch agrees: TraceSwitch decides when it is available, otherwise SwitchSettings does.
 */
private fun isTraceSwitchOn(): Boolean = UTraceApp.mEnabled && UTraceApp.getContext() != null && if (TraceSwitch.isAvailable()) {
    TraceSwitch.isEnabled()
} else SwitchSettings.isEnabled()
}
