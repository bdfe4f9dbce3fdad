/*
 * Forwards balance-count bookkeeping for one appId to a content provider. Each method packs its
 * arguments, together with the appId, into a Bundle and calls ContentResolver.call on
 * BalanceEventContract.AUTHORITY_URI under a fixed method name. The three query methods read a
 * string list from the returned Bundle and turn each entry into an entity through BalanceUtils.
 * removeBalance goes the other way, serializing entities before sending them. No state is kept
 * between calls besides appId and context, and every method catches and logs any Throwable instead
 * of throwing.
 */
package com.oplus.nearx.track.internal.storage.db.app.balance.dao

import android.content.Context
import android.os.Bundle
import com.oplus.nearx.track.internal.ext.getStringArrayListSafely
import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceCompleteness
import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceHashCompleteness
import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceRealtimeCompleteness
import com.oplus.nearx.track.internal.storage.db.app.balance.entity.IBalanceCompleteness
import com.oplus.nearx.track.internal.storage.db.interfaces.BalanceEventContract
import com.oplus.nearx.track.internal.utils.BalanceUtils
import com.oplus.nearx.track.internal.utils.logger

/**
 * appId is put into every request Bundle so the provider can scope rows to this app; context is
 * used only to reach its ContentResolver.
 */
class BalanceEventDaoProviderImpl(private val appId: Long, private val context: Context) :
    BalanceEventDao {
    /**
     * Sends the created-event count for one upload period and returns nothing. The Bundle keys and
     * the method-name string are exactly what the provider receives, so renaming any of them
     * changes the request. A resolver exception, such as no provider for the authority, is
     * swallowed after a debug log.
     */
    override fun insertBalanceCreateCount(
        uploadPeriodMs: Long,
        count: Long,
        uploadFrequency: Int
    ) {
        try {
            val extras = Bundle().apply {
                putLong("appId", appId)
                putLong("eventTime", uploadPeriodMs)
                putLong(
                    "num",
                    count
                )
                putInt("uploadType", uploadFrequency)
            }

            this.context.contentResolver.call(
                BalanceEventContract.AUTHORITY_URI, "insertBalanceCreateCount",
                null, extras
            )
        } catch (t: Throwable) {
            logger.d(TAG, "appId=[$appId] insertBalanceCreateCount: error=$t")
        }
    }

    /**
     * Same Bundle shape as insertBalanceCreateCount: both counters share the eventTime, num and
     * uploadType keys and differ only by the method string. Failures here are logged at error
     * level.
     */
    override fun insertBalanceUploadCount(
        uploadPeriodMs: Long,
        count: Long,
        uploadFrequency: Int
    ) {

        try {
            val extras = Bundle().apply {
                putLong("appId", appId)
                putLong("eventTime", uploadPeriodMs)
                putLong(
                    "num",
                    count
                )
                putInt("uploadType", uploadFrequency)
            }
            this.context.contentResolver.call(
                BalanceEventContract.AUTHORITY_URI, "insertBalanceUploadCount", null, extras
            )
        } catch (t: Throwable) {
            logger.e(TAG, "appId=[$appId] insertBalanceUploadCount: error=$t")
        }
    }

    /**
     * Returns null when the provider gives no Bundle, when the reply list is missing or empty, or
     * when anything throws. A non-empty reply whose entries all fail to parse yields an empty list
     * rather than null, so callers must handle both outcomes.
     */
    override fun queryBalanceCompleteness(): List<BalanceCompleteness>? {
        try {
            val extras = Bundle().apply { putLong("appId", appId) }
            val data = this.context.contentResolver.call(
                BalanceEventContract.AUTHORITY_URI, "queryBalanceCompleteness", null, extras
            )
            data ?: return null
            val body = data.getStringArrayListSafely("queryBalanceCompletenessData")

            return if (body.isNullOrEmpty()) {
                null
            } else {
                val balanceCompletenesses = mutableListOf<BalanceCompleteness>()

                // Entries that BalanceUtils.fromJson turns into null are dropped silently; for
                // example, a three-entry reply with one bad entry gives a two-element list.
                for (jsonObject in body) {
                    val balanceCompleteness = BalanceUtils.fromJson(jsonObject)
                    if (balanceCompleteness != null) {
                        balanceCompletenesses.add(balanceCompleteness)
                    }
                }

                balanceCompletenesses
            }
        } catch (t: Throwable) {
            logger.e(TAG, "appId=[$appId] queryBalanceCompleteness: error=$t")
            return null
        }

    }

    /**
     * Both the request method name and the reply key use the shorter RCompleteness spelling, and
     * they must match the strings the provider uses. Null and empty handling is the same as in
     * queryBalanceCompleteness.
     */
    override fun queryBalanceRealtimeCompleteness(): List<BalanceRealtimeCompleteness>? {
        try {
            val extras = Bundle().apply { putLong("appId", appId) }
            val data = this.context.contentResolver.call(
                BalanceEventContract.AUTHORITY_URI, "queryBalanceRCompleteness", null, extras
            )
            data ?: return null
            val body = data.getStringArrayListSafely("queryBalanceRCompletenessData")

            return if (body.isNullOrEmpty()) {
                null
            } else {
                val realTimeCompletenesses = mutableListOf<BalanceRealtimeCompleteness>()

                for (jsonObject in body) {
                    val balanceCompleteness = BalanceUtils.fromRealTimeJson(jsonObject)
                    if (balanceCompleteness != null) {
                        realTimeCompletenesses.add(balanceCompleteness)
                    }
                }

                realTimeCompletenesses
            }
        } catch (t: Throwable) {
            logger.e(TAG, "appId=[$appId] queryBalanceRCompleteness: error=$t")
            return null
        }
    }

    /**
     * Hash variant of the same query: entries are parsed through BalanceUtils.fromHashJson, and
     * unparseable ones are skipped.
     */
    override fun queryBalanceHashCompleteness(): List<BalanceHashCompleteness>? {
        try {
            val extras = Bundle().apply { putLong("appId", appId) }
            val data = this.context.contentResolver.call(
                BalanceEventContract.AUTHORITY_URI, "queryBalanceHashCompleteness", null, extras
            )
            data ?: return null
            val body = data.getStringArrayListSafely("queryBalanceHashCompletenessData")

            return if (body.isNullOrEmpty()) {
                null
            } else {
                val hashCompletenesses = mutableListOf<BalanceHashCompleteness>()

                for (jsonObject in body) {
                    val balanceCompleteness = BalanceUtils.fromHashJson(jsonObject)
                    if (balanceCompleteness != null) {
                        hashCompletenesses.add(balanceCompleteness)
                    }
                }

                hashCompletenesses
            }
        } catch (t: Throwable) {
            logger.e(TAG, "appId=[$appId] queryBalanceHashCompleteness: error=$t")
            return null
        }
    }

    /**
     * Serializes each entity with BalanceUtils.toJson and sends the strings as a list under
     * balanceList. A null or empty input returns before any provider call is made.
     */
    override fun removeBalance(balanceList: List<IBalanceCompleteness>?) {
        try {

            // The return inside run leaves removeBalance itself. Inside the block, this is the
            // list, which is why context is reached through the labelled this.
            balanceList?.run {
                if (this.isNullOrEmpty()) return
                val jsonObjects = mutableListOf<String>()
                balanceList.forEach {
                    val `object` = BalanceUtils.toJson(it)
                    // String templating turns whatever toJson returns into text, so a null result
                    // would be sent as the text null.
                    jsonObjects.add("${`object`}")
                }
                val extras = Bundle().apply {
                    putLong("appId", appId)
                    putStringArrayList("balanceList", jsonObjects as ArrayList<String>)
                }

                this@BalanceEventDaoProviderImpl.context.contentResolver.call(
                    BalanceEventContract.AUTHORITY_URI, "removeBalance", null, extras
                )
            }
        } catch (t: Throwable) {
            logger.e(TAG, "appId=[$appId] removeBalance: error=$t")
        }
    }

    /**
     * Only the appId is sent, so the request itself carries no age limit for what is purged.
     */
    override fun cleanOverdueBalance() {
        try {
            val extras = Bundle().apply { putLong("appId", appId) }
            this.context.contentResolver.call(
                BalanceEventContract.AUTHORITY_URI, "cleanOverdueBalance", null, extras
            )
        } catch (t: Throwable) {
            logger.e(TAG, "appId=[$appId] cleanOverdueBalance: error=$t")
        }
    }

    companion object {
        private const val TAG = "Track.BalanceEventDaoProviderImpl"

    }
}
