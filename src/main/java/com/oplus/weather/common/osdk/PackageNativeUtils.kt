/*
 * Reports whether an app is frozen by the system. It asks the OSDK package manager when
 * CompatUtils.supportOsdk() holds and the compat ApplicationInfoNative call otherwise, and returns
 * false on a null context, before Android Q, or when any call throws.
 */
package com.oplus.weather.common.osdk

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.OplusPackageManager
import android.os.Build
import com.oplus.compat.content.pm.ApplicationInfoNative
import com.oplus.compat.content.pm.PackageManagerNative

object PackageNativeUtils {
    @JvmStatic
    fun getFreezePackageState(context: Context?, applicationInfo: ApplicationInfo): Boolean {
        if (context == null) {
            return false
        }
        return try {
            if (CompatUtils.supportOsdk()) {
                // The OSDK state is compared with 2, which the inline note treats as frozen.
                OplusPackageManager.getOplusPackageManager(context).getOplusFreezePackageState(applicationInfo.packageName,applicationInfo.uid) == 2 //equals int 2 means freeze
            } else {
                // Without OSDK, the compat freeze state is read only on Android Q and later.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    ApplicationInfoNative.getOplusFreezeState(applicationInfo)== PackageManagerNative.OPLUS_STATE_FREEZE_FREEZED
                } else {
                    false
                }
            }
        } catch (e: Throwable) {
            false
        }
    }
}
