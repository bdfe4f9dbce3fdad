/*
 * GetLoader whose expireIf takes a Kotlin Boolean supplier; both methods return a
 * RequestDataLoader for chaining.
 */
package com.heytap.common;

import kotlin.jvm.functions.Function0;

public interface RequestDataLoader<T> extends GetLoader<T> {
    RequestDataLoader<T> expireIf(Function0<Boolean> expire);

    RequestDataLoader<T> saveInMem(String key);
}
