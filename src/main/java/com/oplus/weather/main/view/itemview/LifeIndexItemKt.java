package com.oplus.weather.main.view.itemview;

import kotlin.Metadata;

@Metadata
public final class LifeIndexItemKt {
    /**
     * Log tag under the LifeIndexItem name, private to this class.
     */
    private static final String TAG = "LifeIndexItem";
}
