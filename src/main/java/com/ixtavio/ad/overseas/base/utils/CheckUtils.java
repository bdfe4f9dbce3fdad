/*
 * Null-or-empty checks for lists, sets and maps, where null and empty give the same answer, plus a
 * main-thread test.
 */
package com.ixtavio.ad.overseas.base.utils;

import android.os.Looper;

import java.util.List;
import java.util.Map;
import java.util.Set;

public final class CheckUtils {
    public static final CheckUtils INSTANCE = new CheckUtils();

    public final boolean isOnMainThread() {
        // On a thread without a Looper, myLooper() is null, so such threads report false.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public final boolean isListEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }


    public final boolean isSetEmpty(Set<?> set) {
        return set == null || set.isEmpty();
    }


    public final boolean isMapEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }
}
