/*
 * Looks up dressing advice text for a city key. On the IO dispatcher it asks IndexAdDataSource
 * synchronously for index data in the current locale, then scans the returned index entries for
 * the dressing id and returns that entry's info, or an empty string.
 */
package com.oplus.weather.seedlingcard.logic.fetcher

import com.oplus.weather.service.network.datasource.IndexAdDataSource
import com.oplus.weather.utils.LanguageCodeUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class DressingInfoFetchProcess: IDataFetchProcess<DressingInfoFetchProcess.Param,String> {

    /**
     * The defaults give an empty key and treat the city as the located one.
     */
    data class Param(val key: String = "", val isLocationCity: Boolean = true)

    override suspend fun fetch(param: Param): String? {
        //add dress
        return withContext(Dispatchers.IO) {
            async {
                var dress = ""
                val indexAdDataSource = IndexAdDataSource(this)
                val result = indexAdDataSource.getIndexAdSync(
                    param.key,
                    LanguageCodeUtils.getLocale(),
                    "v1",
                    param.isLocationCity,
                    "",
                    Pair(false,70010)
                )
                // index id 101 carries the dressing advice
                result.second?.indexVOs?.forEach {
                    // Null entries are skipped and only the first match counts. A null info
                    // becomes an empty string, and a missing result, list or match also gives an
                    // empty string.
                    if (it != null && 101 == it.id) {
                        dress = it.info?:""
                        return@async dress
                    }
                }
                return@async ""
            }.await()
        }
    }
}
