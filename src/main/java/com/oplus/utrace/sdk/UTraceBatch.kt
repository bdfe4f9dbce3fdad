/*
 * Applies UTrace calls to a whole list of trace contexts at once. For each context it picks
 * between an intent-trace argument and a code-span argument by reading the span type. Every such
 * choice goes through toContextV2, so legacy contexts are converted before their span type is
 * compared with SpanType.IntentTrace. startHead builds the two-element list of contexts, a code
 * head followed by an intent-trace head.
 */
package com.oplus.utrace.sdk

import com.oplus.utrace.lib.SpanType

object UTraceBatch {

    // Legacy contexts are converted so that their span type can be read.
    fun toContextV2(context: UTraceContext): UTraceContextV2 {
        return if (context is UTraceContextV2) {
            context
        } else {
            UTraceContextV2.fromLegacyObj(context)
        }
    }

    fun end(
        myCtx: List<UTraceContext>,
        codeCompletionType: CompletionType = CompletionType.GOAHEAD,
        intentCompletionType: CompletionType = CompletionType.GOAHEAD
    ) {
        // Contexts whose span type is IntentTrace get intentCompletionType; all others get
        // codeCompletionType.
        myCtx.forEach {
            UTrace.end(
                it,
                if (toContextV2(it).spanType == SpanType.IntentTrace.value) {
                    intentCompletionType
                } else {
                    codeCompletionType
                }
            )
        }
    }

    fun start(
        parentCtx: List<UTraceContext>,
        codeSpanName: String? = null,
        intentSpanName: String? = null
    ): List<UTraceContext> {
        // Builds one child per parent, in the parents' order; a null span name is passed to
        // UTrace.start unchanged.
        return parentCtx.map {
            UTrace.start(
                it,
                spanName = if (toContextV2(it).spanType == SpanType.IntentTrace.value) {
                    intentSpanName
                } else {
                    codeSpanName
                }
            )
        }
    }

    fun startHead(
        codeSpanName: String? = null,
        intentSpanName: String? = null
    ): List<UTraceContext> {
        return listOf(
            UTrace.startHead(spanName = codeSpanName),
            UTrace.startHead(spanName = intentSpanName, spanType = SpanType.IntentTrace)
        )
    }

    fun setFlag(myCtx: List<UTraceContext>, flag: Int, value: Long) {
        // Every context gets the same flag value, whatever its span type.
        myCtx.forEach {
            UTrace.setFlag(it, flag, value)
        }
    }

    fun error(
        myCtx: List<UTraceContext>,
        all: Pair<Int, String>? = null,
        codeSpans: Pair<Int, String>? = null,
        intentTrace: Pair<Int, String>? = null
    ) {
        myCtx.forEach {
            // A non-null all overrides both arguments, so all = (5, "x") reports 5 on every
            // context. Otherwise the pair matching the span type is used. The code and the message
            // are resolved separately.
            val code = all?.first
                ?: if (toContextV2(it).spanType == SpanType.IntentTrace.value) {
                    intentTrace?.first
                } else {
                    codeSpans?.first
                }
            val msg = all?.second ?: if (toContextV2(it).spanType == SpanType.IntentTrace.value) {
                intentTrace?.second
            } else {
                codeSpans?.second
            }
            // A context whose resolved code is null is skipped, and a null message becomes an
            // empty string.
            code?.let { code ->
                UTrace.error(it, code, msg.orEmpty())
            }
        }
    }


    fun addTraceTags(
        myCtx: List<UTraceContext>,
        all: Map<String, String>? = null,
        codeSpans: Map<String, String>? = null,
        intentTrace: Map<String, String>? = null
    ) {
        // A non-null all map overrides the per-type maps. When the resolved map is null, that
        // context gets no call.
        myCtx.forEach {
            (all ?: if (toContextV2(it).spanType == SpanType.IntentTrace.value) {
                intentTrace
            } else {
                codeSpans
            })?.also { tags ->
                UTrace.addTraceTags(it, tags)
            }
        }
    }

    fun addSpanTags(
        myCtx: List<UTraceContext>,
        all: Map<String, String>? = null,
        codeSpans: Map<String, String>? = null,
        intentTrace: Map<String, String>? = null
    ) {
        // Uses the same choice rule as addTraceTags.
        myCtx.forEach {
            (all ?: if (toContextV2(it).spanType == SpanType.IntentTrace.value) {
                intentTrace
            } else {
                codeSpans
            })?.also { tags ->
                UTrace.addSpanTags(it, tags)
            }
        }
    }
}
