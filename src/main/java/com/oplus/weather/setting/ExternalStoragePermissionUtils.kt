/*
 * Requests write-external-storage permission through a PermissionFlow attached to a
 * FragmentManager, reports the result through two caller callbacks, and checks whether that
 * permission is already held. A request builds a fresh flow and registers granted and denied
 * handlers. Each handler looks up this one permission in the result map before calling back. The
 * flow is then started.
 */
package com.oplus.weather.setting

import android.content.Context
import androidx.annotation.VisibleForTesting
import androidx.fragment.app.FragmentManager
import com.oplus.weather.ktx.isWriteExternalStorageGranted
import com.oplus.weather.main.utils.Constants
import com.oplus.weather.permissions.PermissionFlow

object ExternalStoragePermissionUtils{
    private const val TAG = "ExternalStoragePermissionUtils"

    /**
     * Each call returns a new flow, so no request state carries over between calls.
     */
    private fun getPermissionFlow(): PermissionFlow {
        return PermissionFlow()
    }

    /**
     * @param fm FragmentManager
     * @param doOnGranted Function1<[@kotlin.ParameterName] Boolean,
     *     Unit> grand permission callback with the first request flag.
     * @param doOnDenied Function0<Unit>
     */
    @JvmStatic
    @VisibleForTesting
    fun requestWriteExternalStoragePermission(
        fm: FragmentManager, doOnGranted: (Boolean) -> Unit, doOnDenied: () -> Unit = {}
    ) {
        getPermissionFlow().with(fm)
            .request(Constants.PermissionField.writeExternalStorage)
            .doOnGranted { m ->
                m[Constants.PermissionField.writeExternalStorage.keyPermission]?.let {
                    // Nothing is called when the result map has no entry for this permission; the
                    // flag passed on is that entry's first-request value.
                    if (it.isGranted) {
                        doOnGranted.invoke(it.isFirstRequest)
                    }
                }
            }.doOnDenied { m ->
                m[Constants.PermissionField.writeExternalStorage.keyPermission]?.let {
                    // The denial callback is skipped for an entry marked upcomingGuide, so it
                    // fires only for an ungranted entry without that mark.
                    if (!it.isGranted && !it.upcomingGuide) {
                        doOnDenied.invoke()
                    }
                }
            }.start()
    }

    /**
     * @param context Context
     * @return Boolean , is has permission Manifest.permission.WRITE_EXTERNAL_STORAGE
     */
    @JvmStatic
    fun hasWriteExternalStoragePermission(context: Context): Boolean {
        return context.isWriteExternalStorageGranted()
    }

}
