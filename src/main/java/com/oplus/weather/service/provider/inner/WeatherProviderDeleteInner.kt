package com.oplus.weather.service.provider.inner

import android.net.Uri

/**
 * Delete contract. The implementation returns a result code, not a row count.
 */
interface WeatherProviderDeleteInner {
    /**
     * 删除指定数据
     * @param uri 需要删除的数据的uri
     * @param selection 约束条件
     * @param selectionArgs 保留字段
     * @return 删除结果
     */
    fun delete(uri: Uri?, selection: String?, selectionArgs: Array<String>?): Int
}
