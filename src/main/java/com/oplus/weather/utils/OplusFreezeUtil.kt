/*
 * Asks the system freeze manager to delay freezing this app, but only when SystemProp reports a
 * system above OS 13. On older systems, or if the request throws, it only logs an error and
 * returns to the caller.
 */
package com.oplus.weather.utils

import android.annotation.SuppressLint
import android.content.Context
import com.oplus.app.IOplusProtectConnection
import com.oplus.app.OplusHansFreezeManager

object OplusFreezeUtil {
    private const val TAG = "OplusFreezeUtil"
    @SuppressLint("WeatherL02L03")
    private var connection: IOplusProtectConnection? = null

    private fun ensureConnection() {
    }

    @JvmStatic
    fun requestFrozenDelay(context: Context, delay: Long, reason: String) {
        if(SystemProp.isAboveOS13()) {
            try {
                ensureConnection()
                OplusHansFreezeManager.getInstance().requestFrozenDelay(context, delay, reason, null)
            } catch (t: Throwable) {
                DebugLog.e(TAG, "requestFrozenDelay error:" + t.message)
            }
        }else{
            DebugLog.e(TAG, "requestFrozenDelay os version is not above 13")
        }
    }

    /*
    * 取消冻结延迟，目前只检查系统版本，不做其他处理
    * */
    @JvmStatic
    fun cancelFrozenDelay(context: Context) {
        SystemProp.isAboveOS13()
    }


    /**
     * 获取 hans 冻结延迟时间，目前固定返回 0
     *
     * @return 冻结延迟时间
     */
    @JvmStatic
    fun getFrozenDelayTime(context: Context): Long {
        val t: Long = 0
        SystemProp.isAboveOS13()
        return t
    }

}
