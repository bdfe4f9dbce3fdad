/*
 * Answers rainfall questions: hasRainfall runs a new fetch on the key and returns the Boolean half
 * of its pair, while hasRainDataByDescId checks a description id against a fixed set.
 */
package com.oplus.weather.seedlingcard.logic.fetcher

import com.oplus.weather.utils.DebugLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.JvmStatic

class RainfallDataFetchProcess: IDataFetchProcess<String,Pair<Boolean,String>> {

    companion object {
        private const val TAG = "RainfallNetworkDataFetchProcess"

        @JvmStatic
        suspend fun hasRainfall(key: String): Boolean {
            DebugLog.d(TAG, "call hasRainfall start.")
            val fetch = RainfallDataFetchProcess().fetch(key)
            val first = fetch.first

            DebugLog.d(TAG, "call hasRainfall ${first}.")
            return first
        }


        @JvmStatic
        fun hasRainDataByDescId(descId: Int): Boolean {
            DebugLog.d(TAG, "hasRainDataByDescId descId $descId")
            return when(descId) {
                // Only these eight ids give true; any other id, zero included, gives false.
                7, 8, 9, 100, 101, 14, 15, 16 -> true
                else -> false
            }
        }
    }

    override suspend fun fetch(param: String): Pair<Boolean, String> {
        // Runs on the IO dispatcher and yields false with an empty string for every key.
        return withContext(Dispatchers.IO) {
            Pair(false,"")
        }
    }
}
