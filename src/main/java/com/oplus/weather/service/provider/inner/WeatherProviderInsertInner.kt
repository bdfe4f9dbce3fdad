package com.oplus.weather.service.provider.inner

import android.content.ContentValues
import android.net.Uri
import android.os.Bundle

/**
 * The ContentValues-only overload converts the values to a Bundle and forwards to the
 * three-argument one.
 */
interface WeatherProviderInsertInner {

    /**
     * 插入新的一行
     * @param uri
     * @param values
     * @return uri
     */
    fun insert(uri: Uri, values: ContentValues?): Uri?

    /**
     * 插入新的一行
     * @param uri
     * @param values
     * @param extras
     * @return uri
     */
    fun insert(uri: Uri, values: ContentValues?, extras: Bundle?): Uri?
}
