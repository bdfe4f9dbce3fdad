package com.oplus.weather.service.provider.inner

import android.database.Cursor
import android.net.Uri

/**
 * Query contract of the weather provider.
 */
interface WeatherProviderQueryInner {
    /**
     * @return the rows asked for, or null when the uri is not served
     */
    fun query(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?
    ): Cursor?
}
