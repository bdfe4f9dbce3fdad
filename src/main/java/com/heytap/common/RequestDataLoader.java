package com.heytap.common;

import kotlin.jvm.functions.Function0;

public interface RequestDataLoader extends GetLoader {
    /**
     * Takes a Boolean supplier, so the condition is evaluated on demand.
     */
    RequestDataLoader expireIf(Function0<Boolean> expire);

    RequestDataLoader saveInMem(String key);
}
