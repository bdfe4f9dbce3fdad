// Stand-in for the tracking SDK's common types: the data, network and upload kinds of an event, the environment, and the
// bounds of the upload strategy the cloud config may set.
package com.oplus.nearx.track.internal.common

enum class DataType(private val value: Int) {
    BIZ(1), TECH(2);

    fun value() = value
}

enum class EventNetType(private val value: Int) {
    NET_TYPE_ALL_NET(1), NET_TYPE_WIFI(2);

    fun value() = value
}

enum class UploadType(private val value: Int) {
    TIMING(1), REALTIME(2), HASH(3);

    fun value() = value
}

enum class TrackEnv { RELEASE, TEST }

object Constants {
    object UploadStrategy {
        const val UPLOAD_INTERVAL_TIME_MIN = 30_000L
        const val UPLOAD_INTERVAL_TIME_MAX = 3_600_000L
        const val UPLOAD_INTERVAL_COUNT_MIN = 1
        const val UPLOAD_INTERVAL_COUNT_MAX = 100
        const val UPLOAD_HASH_TIME_MIN = 0
        const val UPLOAD_HASH_TIME_MAX = 24
        const val HASH_UPLOAD_INTERVAL_COUNT_MIN = 1
        const val HASH_UPLOAD_INTERVAL_COUNT_MAX = 1000
        const val BALANCE_INTERVAL_TIME_MIN = 60_000L
        const val BALANCE_INTERVAL_TIME_MAX = 86_400_000L
        const val BALANCE_FLUSH_INTERVAL_TIME_MIN = 60_000L
        const val BALANCE_FLUSH_INTERVAL_TIME_MAX = 86_400_000L
    }
}
