package com.fenrenia.oaps;

import android.content.Context;

import java.util.Map;

/**
 * Interface for filter request.
 */
public interface RequestFilter {
    /**
     * check if request could sent into service.
     *
     * @return true if sent, false for intercepted.
     */
    boolean accept(Context context, Map request);

    /**
     * checks the request, or handles it through a fallback route.
     */
    boolean acceptOrFallback(Context context, Map request);
}
