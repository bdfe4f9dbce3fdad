/*
 * Writes the privacy policy text into the public Download folder on a background coroutine.
 * downLoadUserInformation starts the work and reports any failure. save reads the string array
 * chosen by PrivacyStatementUtil.getDownloadArrayId and joins it into one text. It writes that
 * text through MediaStore on Android Q and later, or straight into the Download directory before
 * that.
 */
package com.oplus.weather.utils

import android.content.ContentValues
import android.content.Context
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.widget.Toast
import com.oplus.weather.R
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import java.util.Date

/**
 * Saves the privacy policy text, as chosen by PrivacyStatementUtil.getDownloadArrayId, into the
 * public Download folder.
 */
object DownloadPrivacyUtils {
    private const val TAG = "DownloadPrivacyUtils"
    private const val FILE_NAME = "weather_privacy_policy.txt"

    /** When the current privacy policy was last updated. */
    @JvmField
    val LATEST_UPDATE_TIME = Date(1734364800000L)

    /** When the current privacy policy took effect. */
    @JvmField
    val LATEST_USE_TIME = Date(1734364800000L)

    /**
     * Writes the policy in the background; a failure shows a toast on the view.
     */
    @JvmStatic
    fun downLoadUserInformation(view: View) {
        // The application context is used for both the file work and the toast.
        val context = view.context.applicationContext
        CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
            // An exception counts as a failed save, the same as a false return from save.
            val saved = runCatching { save(context) }.onFailure {
                DebugLog.e(TAG, "downLoadUserInformation error ${it.message}")
            }.getOrDefault(false)
            DebugLog.d(TAG, "downLoadUserInformation saved:$saved")
            if (!saved) {
                // view.post moves the toast onto the view's thread, since the coroutine runs on an
                // IO thread.
                view.post { Toast.makeText(context, R.string.download_failed, Toast.LENGTH_SHORT).show() }
            }
        }
    }

    private fun save(context: Context): Boolean {
        val lines = context.resources.getStringArray(PrivacyStatementUtil.getDownloadArrayId(context))
        val bytes = lines.joinToString("\n").toByteArray()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val values = ContentValues().apply {
                put(MediaStore.Downloads.DISPLAY_NAME, FILE_NAME)
                put(MediaStore.Downloads.MIME_TYPE, "text/plain")
            }
            // A null insert or a null output stream makes save return false, so the user sees the
            // failure toast.
            val uri = context.contentResolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values)
                ?: return false
            context.contentResolver.openOutputStream(uri)?.use { it.write(bytes) } ?: return false
        } else {
            @Suppress("DEPRECATION")
            val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
            // A missing directory that cannot be created is also a failure.
            if (!dir.exists() && !dir.mkdirs()) return false
            File(dir, FILE_NAME).writeBytes(bytes)
        }
        return true
    }
}
