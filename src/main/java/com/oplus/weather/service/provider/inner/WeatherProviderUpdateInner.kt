package com.oplus.weather.service.provider.inner

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Bundle

/**
 * Both overloads take a nullable Context and uri. Constraints come either as a Bundle or as a
 * selection string with its arguments.
 */
interface WeatherProviderUpdateInner {
    /**
     * 更新数据
     * @param context Context对象
     * @param uri uri对象
     * @param values 更新的“键值对”
     * @param extras 约束条件
     * @return 更新的条数
     */
    fun update(context: Context?, uri: Uri?, values: ContentValues?, extras: Bundle?): Int

    /**
     * 更新数据
     * @param context Context对象
     * @param uri uri对象
     * @param values 更新的“键值对”
     * @param selection 约束条件
     * @param selectionArgs selection中的“？”对应的参数，如无约束条件，则为null
     * @return 更新的条数
     */
    fun update(context: Context?, uri: Uri?, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int
}
