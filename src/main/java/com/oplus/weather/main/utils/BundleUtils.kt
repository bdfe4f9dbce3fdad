/*
 * Builds the launch bundle for starting an activity in a flexible window. getExBundle acts only
 * when FlexibleUtils.ENABLE holds: it combines ActivityOptions with the parameter bundle from
 * getBundle through WindowNativeUtils.setFlexibleExtraBundle and returns that result. getBundle
 * sets the start flag, descendant flag and a side position that follows layout direction. Both
 * methods log and return null on linkage errors or any other throwable, so callers must handle a
 * null bundle.
 */
package com.oplus.weather.main.utils

import android.app.ActivityOptions
import android.os.Bundle
import androidx.annotation.VisibleForTesting
import com.oplus.weather.common.osdk.WindowNativeUtils
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LocalUtils
import com.oplus.weather.utils.ObjectConstructInjector

object BundleUtils {
    private const val TAG = "BundleUtils"

    /**
     * 获取设置了 flexible 参数的启动 Bundle
     *
     */
    @JvmStatic
    fun getExBundle(isFlexibleStart: Boolean = true, isDescendant: Boolean = true, options: ActivityOptions? = null): Bundle? {
        if (FlexibleUtils.ENABLE) {
            try {
                // Falls back to fresh basic options when the caller passes none; a null from
                // getBundle is passed through unchanged.
                return WindowNativeUtils.setFlexibleExtraBundle(options
                    ?: getOptions(), getBundle(isFlexibleStart, isDescendant))
            } catch (e: NoClassDefFoundError) {
                DebugLog.e(TAG, "FlexibleWindowManager NoClass ")
            } catch (e: ClassNotFoundException) {
                DebugLog.e(TAG, "FlexibleWindowManager Exception ")
            } catch (e: NoSuchMethodError) {
                DebugLog.e(TAG, "FlexibleWindowManager NoSuchMethodError")
            } catch (e: NoSuchFieldError) {
                DebugLog.e(TAG, "FlexibleWindowManager NoSuchFieldError")
            } catch (t: Throwable) {
                DebugLog.e(TAG, "FlexibleWindowManager Throwable")
            }
        }
        // Reached when the feature flag is off or any step above threw.
        return null
    }

    /**
     * 获取启动小窗 Bundle
     */
    @JvmStatic
    @VisibleForTesting
    fun getBundle(isFlexibleStart: Boolean = true, isDescendant: Boolean = true): Bundle? {
        try {
            // RTL layouts place the window on the left and others on the right, mirroring the
            // reading direction.
            val flexibleActivityPosition =
                if (LocalUtils.isRtl())
                    WindowNativeUtils.FLEXIBLE_ACTIVITY_POSITION_LEFT
                else
                    WindowNativeUtils.FLEXIBLE_ACTIVITY_POSITION_RIGHT
            //创建flexible_extra_bundle对象，封装了小窗启动的核心参数
            val bundle = ObjectConstructInjector.constructBundle()
            // The three keys written here, on a bundle from ObjectConstructInjector, form the
            // whole parameter set that getExBundle forwards.
            bundle.putBoolean(WindowNativeUtils.KEY_FLEXIBLE_START_ACTIVITY, isFlexibleStart)
            bundle.putBoolean(WindowNativeUtils.KEY_FLEXIBLE_ACTIVITY_DESCENDANT, isDescendant)
            bundle.putInt(WindowNativeUtils.KEY_FLEXIBLE_ACTIVITY_POSITION, flexibleActivityPosition)
            return bundle
        } catch (e: NoClassDefFoundError) {
            DebugLog.e(TAG, "FlexibleWindowManager NoClass ")
        } catch (e: ClassNotFoundException) {
            DebugLog.e(TAG, "FlexibleWindowManager Exception ")
        } catch (e: NoSuchMethodError) {
            DebugLog.e(TAG, "FlexibleWindowManager NoSuchMethodError")
        } catch (e: NoSuchFieldError) {
            DebugLog.e(TAG, "FlexibleWindowManager NoSuchFieldError")
        } catch (t: Throwable) {
            DebugLog.e(TAG, "FlexibleWindowManager Throwable")
        }
        return null
    }

    @JvmStatic
    fun getOptions(): ActivityOptions {
        return ActivityOptions.makeBasic()
    }
}
