/*
 * Holds process-wide SDK state. init must run first: it stores the context and package name and
 * sets up logging and switch settings, and UTrace's switch check needs that context before
 * anything is recorded. setFlag changes the core on/off flag and setLogger changes the log sink at
 * runtime.
 */
package com.oplus.utrace.sdk

import android.annotation.SuppressLint
import android.content.Context

import com.oplus.utrace.utils.LogUtil
import com.oplus.utrace.utils.SwitchSettings

import kotlin.jvm.JvmStatic

@SuppressLint("StaticFieldLeak")
object UTraceApp {

    const val FLAG_ENABLE_CORE = 1

    private var appContext: Context? = null

    @JvmStatic
    internal var pkgName: String = ""
        private set

    internal var mEnabled: Boolean = true

    @JvmStatic
    internal fun getContext(): Context? = appContext


    @JvmStatic
    fun init(context: Context) {
        appContext = context
        pkgName = context.packageName

        LogUtil.init(context)
        SwitchSettings.init(context)

        LogUtil.info("UTrace.Sdk.App", "init() version=1.2.2")

    }


    /**
     * @param flag 标志位
     * @param value 设置的控制值
     */
    @JvmStatic
    fun setFlag(flag: Int, value: Int) {
        LogUtil.debug("UTrace.Sdk.App", "setFlag flag = $flag, value = $value")
        when (flag) {
            // Any non-zero value enables recording and 0 disables it; other flags are ignored.
            FLAG_ENABLE_CORE -> mEnabled = value != 0
        }
    }

    @JvmStatic
    fun setLogger(logger: IULogger?, keepLogcat: Boolean = true) {
        ULog.mLogger = logger
        ULog.mKeepLogcat = keepLogcat
    }


}
