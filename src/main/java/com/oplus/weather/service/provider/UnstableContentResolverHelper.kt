/*
 * Runs ContentResolver update, insert, query, delete and provider call() operations through
 * unstable ContentProviderClients, so a dead provider process shows up as a RemoteException
 * instead of taking the caller down with it. Each method acquires a client, tries once more if the
 * first acquisition returns null, then runs its operation. The four CRUD methods retry once on the
 * same client after a RemoteException and log a second failure instead of throwing. The two
 * double-card methods let RemoteException reach the caller. The client is closed in a finally
 * block whether the call succeeds, fails or is retried.
 */
package com.oplus.weather.service.provider

import android.content.ContentProviderClient
import android.content.ContentResolver
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.os.RemoteException
import com.oplus.weather.utils.DebugLog

class UnstableContentResolverHelper(val contentResolver: ContentResolver) {

    /**
     * Returns null when no provider is registered for the URI's authority, which is why every
     * caller asks twice before giving up.
     */
    fun getUnstableClient(uri: Uri): ContentProviderClient? {
        return contentResolver.acquireUnstableContentProviderClient(uri)
    }

    /**
     * Returns the provider's row count, or -1 when no client could be acquired or both attempts
     * threw, so callers can tell a failure from zero matched rows.
     */
    fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String?>?
    ): Int {
        DebugLog.i(TAG, "update uri: $uri, selection: $selection")

        var updateRow = -1
        var unstableClient: ContentProviderClient? = getUnstableClient(uri)
        // If the second attempt is also null, the ?: branch below logs the problem and leaves the
        // result at -1.
        if (null == unstableClient) {
            unstableClient = getUnstableClient(uri)
            DebugLog.d(TAG, "update, try again get client exits: ${null != unstableClient}")
        }
        try {
            updateRow = unstableClient?.update(
                uri,
                values,
                selection,
                selectionArgs
            ) ?: run {
                DebugLog.e(TAG, "update uri: $uri client get null.")
                -1
            }
        } catch (remoteException: RemoteException) {
            DebugLog.d(TAG, "update, try again uri: $uri, selection: $selection")
            try {
                // The retry reuses the same client, and ?: keeps the earlier -1 if the client is
                // null; the log below prints the first exception's message, not the retry's.
                updateRow = unstableClient?.update(
                    uri,
                    values,
                    selection,
                    selectionArgs
                ) ?: updateRow
            } catch (ignore: RemoteException) {
                DebugLog.e(
                    TAG,
                    "update, try again uri: $uri, selection: $selection remoteException ${remoteException.message}"
                )
            }
        } finally {
            // Runs after the first call, the retry or a missing client alike, so each acquired
            // client is released exactly once.
            unstableClient?.close()
        }
        DebugLog.d(TAG, "update X, updateRow: $updateRow")

        return updateRow
    }

    /**
     * Returns the URI of the inserted row, or null when no client was found or both insert
     * attempts threw.
     */
    fun insert(uri: Uri, values: ContentValues?): Uri? {
        DebugLog.i(TAG, "insert, uri: $uri")
        var newUri: Uri? = null
        var unstableClient: ContentProviderClient? = getUnstableClient(uri)
        if (null == unstableClient) {
            unstableClient = getUnstableClient(uri)
            DebugLog.d(TAG, "insert, try again get client exits: ${null != unstableClient}")
        }
        try {
            newUri = unstableClient?.insert(uri, values) ?: run {
                DebugLog.e(TAG, "insert uri: $uri client get null.")
                null
            }
        } catch (e: RemoteException) {
            DebugLog.d(TAG, "insert, try again uri: $uri")
            try {
                newUri = unstableClient?.insert(uri, values)
            } catch (ignore: RemoteException) {
                DebugLog.e(TAG, "insert, try again: $uri, remoteException ${e.message}")
            }
        } finally {
            unstableClient?.close()
        }
        DebugLog.d(TAG, "insert X, uri: $uri, newUri: $newUri")

        return newUri
    }

    /**
     * Returns the provider's cursor, or null on a missing client or two RemoteExceptions; the exit
     * log reads cursor.count, so a null cursor logs count null.
     */
    fun query(
        uri: Uri,
        projection: Array<out String?>?,
        selection: String?,
        selectionArgs: Array<out String?>?,
        sortOrder: String?
    ): Cursor? {
        DebugLog.i(TAG, "query, uri: $uri selection: $selection")

        var cursor: Cursor? = null
        var unstableClient: ContentProviderClient? = getUnstableClient(uri)
        if (null == unstableClient) {
            unstableClient = getUnstableClient(uri)
            DebugLog.d(TAG, "query, try again get client exits: ${null != unstableClient}")
        }
        try {
            cursor = unstableClient?.query(uri, projection, selection, selectionArgs, sortOrder)
                ?: run {
                    DebugLog.e(TAG, "query uri: $uri client get null.")
                    null
                }
        } catch (e: RemoteException) {
            DebugLog.d(TAG, "query, try again uri: $uri")
            try {
                cursor = unstableClient?.query(uri, projection, selection, selectionArgs, sortOrder)
            } catch (ignore: RemoteException) {
                DebugLog.e(TAG, "query, try again: $uri, remoteException ${e.message}")
            }
        } finally {
            unstableClient?.close()
        }
        DebugLog.d(
            TAG,
            "query X, selection: $selection null == cursor: ${null == cursor} cursor count: ${cursor?.count}"
        )

        return cursor
    }

    /**
     * Failure returns 0, which looks the same as a delete that matched no rows.
     */
    fun delete(
        uri: Uri,
        selection: String?,
        selectionArgs: Array<out String?>?
    ): Int {
        DebugLog.i(TAG, "delete, uri: $uri selection: $selection")

        var deleteCount = 0
        var unstableClient: ContentProviderClient? = getUnstableClient(uri)
        if (null == unstableClient) {
            unstableClient = getUnstableClient(uri)
            DebugLog.d(TAG, "delete, try again get client exits: ${null != unstableClient}")

        }
        try {
            deleteCount = unstableClient?.delete(uri, selection, selectionArgs) ?: run {
                DebugLog.e(TAG, "delete uri: $uri client get null.")
                0
            }
        } catch (e: RemoteException) {
            DebugLog.d(TAG, "delete, try again uri: $uri")
            try {
                deleteCount = unstableClient?.delete(uri, selection, selectionArgs) ?: deleteCount
            } catch (ignore: RemoteException) {
                DebugLog.e(TAG, "delete, try again: $uri, remoteException ${e.message}")
            }
        } finally {
            unstableClient?.close()
        }
        DebugLog.d(TAG, "delete X, uri: $uri, selection: $selection, deleteCount: $deleteCount")

        return deleteCount
    }


    /**
     * Invokes the provider method "query_two_city_card", passing widgetCode both as the arg and
     * under "cardId". It returns null when no client exists, and a RemoteException propagates
     * after the client is closed.
     */
    @Throws(RemoteException::class)
    fun getDoubleCardCityInfo(uri: Uri, widgetCode: String): Bundle? {
        var result: Bundle? = null
        var unstableClient: ContentProviderClient? = getUnstableClient(uri)
        if (null == unstableClient) {
            unstableClient = getUnstableClient(uri)
            DebugLog.d(TAG, "getDoubleCardCityInfo, try again get client exits: ${null != unstableClient}")
        }
        try {
            val bundle = Bundle()
            bundle.putString("cardId", widgetCode)
            result = unstableClient?.call("query_two_city_card", widgetCode, bundle)
        } finally {
            unstableClient?.close()
        }
        return result
    }

    /**
     * Sends both location keys and the index to the provider method "change_two_city_card".
     * Nothing is returned, and a RemoteException propagates to the caller after the client is
     * closed.
     */
    @Throws(RemoteException::class)
    fun saveDoubleCardCityInfo(
        uri: Uri,
        widgetCode: String,
        locationKey1: String,
        locationKey2: String,
        locationIndex: Int
    ) {
        var unstableClient: ContentProviderClient? = getUnstableClient(uri)
        if (null == unstableClient) {
            unstableClient = getUnstableClient(uri)
            DebugLog.d(TAG, "saveDoubleCardCityInfo, try again get client exits: ${null != unstableClient}")
        }
        try {
            val bundle = Bundle()
            bundle.putString("cardId", widgetCode)
            bundle.putString("locationKey1", locationKey1)
            bundle.putString("locationKey2", locationKey2)
            // The index goes into the bundle as a String, so 1 is stored as "1".
            bundle.putString("locationIndex", locationIndex.toString())
            DebugLog.d(TAG, "saveDoubleCardCityInfo\uff1a$widgetCode-$locationKey1-$locationKey2-$locationIndex")
            unstableClient?.call("change_two_city_card", widgetCode, bundle)
        } finally {
            unstableClient?.close()
        }
    }

    companion object {
        private const val TAG = "UnstableContentResolverHelper"
    }
}
