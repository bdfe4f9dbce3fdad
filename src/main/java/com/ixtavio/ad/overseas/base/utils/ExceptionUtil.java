/*
 * Returns the full stack trace text of a throwable using Kotlin's stackTraceToString. A null
 * throwable gives an empty string.
 */
package com.ixtavio.ad.overseas.base.utils;

import kotlin.ExceptionsKt;

public final class ExceptionUtil {
    public static final ExceptionUtil INSTANCE = new ExceptionUtil();

    public static final String stackTraceToString(Throwable th) {
        if (th != null) {
            String value = ExceptionsKt.stackTraceToString(th);
            if (value != null) {
                return value;
            }
        }
        return "";
    }
}
