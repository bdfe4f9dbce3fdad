/*
 * Reads and writes shared app configuration and the app-id list through a content provider at
 * TrackCommonContract.AUTHORITY_URI, using ContentResolver.call with a method name and a Bundle.
 * AppConfig and AppIds are sent as JSON strings, and AppConfig comes back the same way, while app
 * ids come back as a long array. The save methods ignore the reply and only log failures, so a
 * caller gets no signal that a write was lost. The query methods return null on failure or missing
 * data.
 */
package com.oplus.nearx.track.internal.storage.db.common.dao

import android.content.Context
import android.os.Bundle
import com.oplus.nearx.track.internal.ext.getLongArraySafely
import com.oplus.nearx.track.internal.ext.getStringSafely
import com.oplus.nearx.track.internal.storage.db.common.entity.AppConfig
import com.oplus.nearx.track.internal.storage.db.common.entity.AppIds
import com.oplus.nearx.track.internal.storage.db.interfaces.TrackCommonContract
import com.oplus.nearx.track.internal.utils.logger

internal class TrackCommonDaoProviderImpl(private val context: Context) : TrackCommonDao {

    override fun saveAppConfig(appConfig: AppConfig) {
        kotlin.runCatching {
            context.contentResolver.call(
                TrackCommonContract.AUTHORITY_URI,
                "saveAppConfig",
                null,
                Bundle().apply {
                    putString(
                        "appConfig",
                        AppConfig.toJson(appConfig).toString()
                    )
                }
            )
        }.onFailure {
            logger.d(TAG, "saveAppConfig: error=$it")
        }
    }

    /**
     * Sends the same "appConfig" JSON payload as saveAppConfig, differing only in the provider
     * method name.
     */
    override fun saveCustomHead(appConfig: AppConfig) {
        kotlin.runCatching {
            context.contentResolver.call(
                TrackCommonContract.AUTHORITY_URI,
                "saveCustomHead",
                null,
                Bundle().apply {
                    putString(
                        "appConfig",
                        AppConfig.toJson(appConfig).toString()
                    )
                }
            )
        }.onFailure {
            logger.d(TAG, "saveCustomHead: error=$it")
        }
    }

    /**
     * Gives null when the reply Bundle or its "appConfig" string is missing, when
     * AppConfig.fromJson returns null, or when any step throws.
     */
    override fun queryAppConfig(appId: Long): AppConfig? {
        runCatching {
            val bundle = context.contentResolver.call(
                TrackCommonContract.AUTHORITY_URI,
                "queryAppConfig",
                null,
                Bundle().apply {
                    putLong("appId", appId)
                }
            )
            return bundle?.getStringSafely("appConfig")
                ?.let { AppConfig.fromJson(it) }
        }.onFailure {
            logger.d(TAG, "queryAppConfig: error=$it")
            return null
        }
        return null
    }

    override fun saveAppIds(appIds: AppIds) {
        kotlin.runCatching {
            context.contentResolver.call(
                TrackCommonContract.AUTHORITY_URI,
                "saveAppIds",
                null,
                Bundle().apply {
                    putString(
                        "appIds",
                        AppIds.toJson(appIds).toString()
                    )
                }
            )
        }.onFailure {
            logger.d(TAG, "saveAppIds: error=$it")
        }
    }

    /**
     * No extras Bundle is passed, and the primitive long array from "appIdsArray" is boxed into
     * Array<Long> to match the interface.
     */
    override fun queryAppIds(): Array<Long>? {
        runCatching {
            val bundle = context.contentResolver.call(
                TrackCommonContract.AUTHORITY_URI,
                "queryAppIds",
                null,
                null
            )
            return bundle?.getLongArraySafely("appIdsArray")
                ?.toTypedArray()
        }.onFailure {
            logger.d(TAG, "queryAppIds: error=$it")
            return null
        }
        return null
    }

    companion object {
        private const val TAG = "TrackCommonDaoRemoteProxy"
    }
}
