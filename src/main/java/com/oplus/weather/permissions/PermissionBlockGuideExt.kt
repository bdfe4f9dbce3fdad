/*
 * Sends the user to a screen where they can grant blocked permissions. The first call reads a
 * boolean meta-data flag from the security permission package and caches it in a shared field. If
 * the feature switch is on, the flag is set and the list is non-empty, toPermissionGuide launches
 * the permission-detail action with this app's package name and the permission list, for a result.
 * Otherwise it opens the app settings page. Both paths use a request code taken from the first
 * permission. On a secondary screen the work is handed to PrivacyManager instead.
 */
package com.oplus.weather.permissions

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.annotation.VisibleForTesting
import com.oplus.weather.privacy.PrivacyManager
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.JumpActivityUtils

/**
 * 权限拦截优化相关代码
 */
object PermissionBlockGuideExt {

    /**
     * Fixed switch. When false, toPermissionGuide never reads the meta-data and always takes the
     * app-settings path.
     */
    private const val ENABLE_FEATURE_PERMISSION_BLOCK_GUIDE_OPTIMIZATION = true

    private const val ACTION_SAFE_CENTER_PERMISSION = "oplus.intent.action.PERMISSION_APP_DETAIL"

    private const val PACKAGE_NAME_SECURITY_PERMISSION = "com.oplus.securitypermission"

    private const val META_DATA_NAVIGATE_TO_APP_PERMISSION_KEY = "navigateToAppPermissions"

    private const val BUNDLE_KEY_PACKAGE_NAME = "packageName"

    private const val BUNDLE_KEY_PERMISSION_LIST = "permissionList"

    private const val TAG = "PermissionBlockGuideExt"

    /**
     * 缓存，判断Security Permission 是否上线了权限拦截
     */
    @VisibleForTesting
    var securityPermissionSupportOptimizationFeature: Boolean? = null

    /**
     * Returns the cached answer if there is one. Otherwise it looks up the security permission
     * package and reads its flag, treating any exception (package not installed, no meta-data) as
     * false. The result is stored, so later calls skip PackageManager.
     */
    @VisibleForTesting
    fun supportPermissionGuideJumpOptimization(
        context: Context
    ): Boolean {
        val cached = securityPermissionSupportOptimizationFeature
        return if (cached != null) {
            cached
        } else {
            var supportOptimization: Boolean = false
            kotlin.runCatching {
                val applicationInfo = context.packageManager.getApplicationInfo(
                    PACKAGE_NAME_SECURITY_PERMISSION,
                    PackageManager.GET_META_DATA
                )
                // metaData is null when the package declares no meta-data. The
                // NullPointerException this causes is caught by runCatching, and the result
                // becomes false.
                supportOptimization = applicationInfo.metaData
                    .getBoolean(META_DATA_NAVIGATE_TO_APP_PERMISSION_KEY, false)

            }.onFailure {
                DebugLog.e(TAG, "init support Permission Guide Optimization err ${it.message ?: ""}")
                supportOptimization = false
            }
            DebugLog.d(TAG, "init support Permission Guide Optimization $supportOptimization")
            // A false result is cached too, so a failed lookup is not retried until the field is
            // reset, for example by tests.
            securityPermissionSupportOptimizationFeature = supportOptimization
            supportOptimization
        }
    }

    @JvmStatic
    fun toPermissionGuide(
        context: Context,
        guidePermissions: List<String>
    ) {
        DebugLog.d(TAG, "toPermissionGuide true ${guidePermissions.size}")
        if (PrivacyManager.isSecondaryScreen(context)) {
            DebugLog.d(TAG, "toPermissionGuide secondaryScreen process.")
            // On a secondary screen no guide page is opened. Control goes to PrivacyManager and
            // the method ends here.
            PrivacyManager.miniAppContinue(context, 10, true)
            return
        }
        val allowUseOptimizationFeature: Boolean = if (!ENABLE_FEATURE_PERMISSION_BLOCK_GUIDE_OPTIMIZATION) {
            false
        } else {
            // An empty list turns off the direct path, since there would be no permissions to
            // pass.
            supportPermissionGuideJumpOptimization(context) &&
                guidePermissions.isNotEmpty()
        }
        // Only the first permission decides the code. For example, [ACCESS_FINE_LOCATION,
        // POST_NOTIFICATIONS] gives 8, and an empty or unlisted first entry gives 0. Both launch
        // paths use the same value, so result handling sees the same code either way.
        val requestCode: Int = when(guidePermissions.firstOrNull() ?: "") {
            "android.permission.POST_NOTIFICATIONS" -> {
                9
            }
            "android.permission.ACCESS_COARSE_LOCATION" -> {
                7
            }
            "android.permission.ACCESS_FINE_LOCATION" -> {
                8
            }
            else -> {
                0
            }
        }
        DebugLog.d(TAG, "toPermissionGuide allowUseOptimizationFeature $allowUseOptimizationFeature $requestCode.")

        if (!allowUseOptimizationFeature) {
            DebugLog.d(TAG, "toPermissionGuide jump to toAppSettingPager.")
            JumpActivityUtils.toAppSettingPager(context, requestCode)
            return
        }
        val packageName = context.packageName
        val allowPermissions = ArrayList<String>()

        DebugLog.d(TAG, "toPermissionGuide supportPermissionGuideJumpOptimization $packageName.")
        // The entries are copied into an ArrayList because Bundle.putStringArrayList accepts only
        // ArrayList.
        guidePermissions.forEach {
            DebugLog.d(TAG, "toPermissionGuide permission: $it")
            allowPermissions.add(it)
        }
        val bundle = Bundle()
        bundle.putStringArrayList(BUNDLE_KEY_PERMISSION_LIST, allowPermissions)
        bundle.putString(BUNDLE_KEY_PACKAGE_NAME, packageName)
        // The intent carries only an action and extras, with no explicit component, so the system
        // resolves which activity handles it.
        val intent = Intent(ACTION_SAFE_CENTER_PERMISSION)
            .putExtras(bundle)
        kotlin.runCatching {
            // Only an Activity has startActivityForResult. For any other Context this block does
            // nothing and throws nothing.
            if (context is Activity) {
                context.startActivityForResult(
                    intent,
                    requestCode
                )
            }
        }.onFailure {
            // If launching throws, for example because no activity handles the action, the user is
            // sent to the app settings page with the same request code.
            DebugLog.e(TAG, "toPermissionGuide onFailure ${it.message ?: ""}.")
            JumpActivityUtils.toAppSettingPager(
                context,
                requestCode
            )
        }
    }

}
