/*
 * Guards the inherited weather provider so that query, insert, update and delete run only for
 * callers that pass a certificate whitelist check, keyed by the calling package name. Each entry
 * point calls checkAllowWhitelistAccess first and forwards to WeatherProvider on success. On
 * refusal it logs an error and returns null for query and insert, or -1 for update and delete.
 */
package com.oplus.weather.service.provider

import android.content.ContentValues
import android.content.Context
import android.content.UriMatcher
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.os.Binder

import com.oplus.weather.utils.ApkSignedInfoUtils
import com.oplus.weather.utils.DebugLog

class OPWeatherInfoProvider : WeatherProvider() {
    companion object {
        private const val TAG = "OPWeatherInfoProvider"
    }

    /**
     * Built on first use and reused by every later getMatcher call, with the given authority
     * string passed to WeatherUriMatcher.
     */
    private val mUriMatcher: UriMatcher by lazy {
        WeatherUriMatcher(UriMatcher.NO_MATCH, "com.oneplus.weather.ContentProvider")
    }

    override fun getMatcher(): UriMatcher {
        return mUriMatcher
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor? {
        if (checkAllowWhitelistAccess()) {
            return super.query(uri, projection, selection, selectionArgs, sortOrder)
        }
        DebugLog.e(TAG, "query not allow.")
        return null
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        if (checkAllowWhitelistAccess()) {
            return super.delete(uri, selection, selectionArgs)
        }
        DebugLog.e(TAG, "delete not allow.")
        return -1
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        if (checkAllowWhitelistAccess()) {
            return super.update(uri, values, selection, selectionArgs)
        }
        DebugLog.e(TAG, "update not allow.")
        return -1
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        if (checkAllowWhitelistAccess()) {
            return super.insert(uri, values)
        }
        DebugLog.e(TAG, "insert not allow.")
        return null
    }

    private fun checkAllowWhitelistAccess(): Boolean {
        // The Binder calling uid identifies the process that sent the current IPC transaction.
        val callerUid = Binder.getCallingUid()
        // A missing context or package manager, or an unknown uid, falls back to an empty name
        // instead of null.
        val callerPackageName: String = context?.packageManager?.getNameForUid(callerUid) ?: ""
        val isAllowAccess = ApkSignedInfoUtils.checkCertificateWhiteList(context, callerPackageName)
        DebugLog.d(TAG, "checkAllowWhitelistAccess callerPackageName $callerPackageName isAllowAccess $isAllowAccess")
        return isAllowAccess
    }
}
