// Stands in for the overseas ads SDK's choice of the thread that ad callbacks run on.
package com.ixtavio.overseas.ad.api;

public enum AdCallbackThreadType {
    THREAD_MAIN,
    THREAD_CURRENT
}
