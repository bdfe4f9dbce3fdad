/*
 * Shows at most one short toast at a time from either a plain string or a string resource, and
 * drops a repeat of the same content that arrives within two seconds of the last one shown. Every
 * public request goes through realShowToast, which throttles, cancels any pending or visible
 * toast, builds a new toast on the chosen context, records its content, and then shows it at once
 * or, when SystemProp.isAndroidR() holds, posts it to the main handler 100 ms later. State kept
 * across calls: the current toast, the pending runnable, one reusable hide callback, and the last
 * content and show time. Above API Q, the hide callback clears currentToast, while onCancelToast
 * removes a pending post and, below R, cancels the current toast directly.
 */
package com.oplus.weather.managers

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.SystemClock
import android.view.Display
import android.view.WindowManager
import android.widget.Toast
import androidx.annotation.MainThread
import androidx.annotation.StringRes
import androidx.annotation.VisibleForTesting
import com.oplus.weather.WeatherApplication
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.FoldDisplayUtils
import com.oplus.weather.utils.SystemProp
import kotlin.jvm.JvmStatic

/**
 * Description: Toast管理类（处理Toast消息展示）
 */
object ToastManager {

    private const val TAG = "ToastManager"
    // Android 11及以上延迟展示Toast的时间
    private const val TOAST_DELAY_MS_ANDROID_11 = 100L

    /**
     * 相同内容Toast的最小展示间隔
     * 间隔内不重复显示相同的Toast
     */
    private const val MIN_TOAST_INTERVAL_MS = 2000L

    /**
     * 当前Toast实例
     */
    @VisibleForTesting
    var currentToast: Toast? = null

    /**
     * 监听Toast隐藏的回调，在 onToastHidden() 时释放当前Toast
     */
    private var toastCallback: Toast.Callback? = null

    /**
     * 上一次Toast展示的时间
     */
    @Volatile
    private var lastToastShowTime: Long = 0

    /**
     * 上一次Toast展示的内容
     */
    @Volatile
    private var lastToastShowMsg: String = ""

    /**
     * 上一次Toast展示的资源ID（-1表示使用文本内容）
     */
    @Volatile
    private var lastToastShowResId: Int = -1

    /**
     * Set only between postDelayed and the runnable running, so that a newer request or
     * onCancelToast can remove a toast that has not been shown yet.
     */
    private var pendingToastRunnable: Runnable? = null

    /**
     * 弹出提示信息
     *
     * @param message 提示消息
     * @param context 上下文
     * @param isSecondDisplay 是否使用副屏context
     */
    @SuppressLint("NewApi")
    @MainThread
    fun showToast(
        message: String,
        context: Context? = null,
        isSecondDisplay: Boolean = false
    ) {
        realShowToast(message, context, isSecondDisplay)
    }

    /**
     * 弹出提示信息
     *
     * @param id 提示消息资源id
     * @param context 上下文
     * @param isSecondDisplay 是否使用副屏context
     */
    @SuppressLint("NewApi")
    @MainThread
    fun showToast(
        @StringRes id: Int,
        context: Context? = null,
        isSecondDisplay: Boolean = false
    ) {
        realShowToast(context = context, isSecondDisplay = isSecondDisplay, id = id)
    }

    /**
     * 真实展示Toast方法
     */
    private fun realShowToast(
        message: String = "",
        context: Context? = null,
        isSecondDisplay: Boolean = false,
        id: Int = -1
    ) {
        val currentTime = SystemClock.uptimeMillis()
        // The duplicate check keys on the resource id when one is given, and otherwise on the
        // text.
        val isInShortInterval = if (id != -1) {
            id == lastToastShowResId
        } else {
            message == lastToastShowMsg
        }
        // Example: the same text shown at uptime 5000 and asked for again at 6500 gives 1500 <
        // 2000, so it is dropped; asked for at 7100 instead, it is shown.
        if (isInShortInterval && currentTime - lastToastShowTime < MIN_TOAST_INTERVAL_MS) {
            DebugLog.d(TAG,
                "showToast throttled, interval ${currentTime - lastToastShowTime}ms msg：$lastToastShowMsg")
            return
        }
        // Both cancels run before the new toast is built, so only the newest request can reach the
        // screen.
        cancelPendingToastIfNeeded()
        cancelCurrentToast()
        val toast = createToast(getRealContext(context, isSecondDisplay), message, id)
        // The content is recorded now, but the time is stamped only when the toast actually shows,
        // so on the delayed path a repeat inside the 100 ms window is checked against the previous
        // show time.
        lastToastShowMsg = message
        lastToastShowResId = id
        if (SystemProp.isAndroidR()) {
            showToastDelayed(toast)
        } else {
            showToastImmediately(toast)
        }
    }

    /**
     * Android11及以上取消尚未展示的延迟Toast
     */
    private fun cancelPendingToastIfNeeded() {
        // Only the delayed path creates runnables, so there is nothing to remove on other
        // versions.
        if (SystemProp.isAndroidR()) {
            pendingToastRunnable?.let {
                WeatherApplication.getMainHandler().removeCallbacks(it)
                pendingToastRunnable = null
            }
        }
    }

    /**
     * 取消当前Toast
     */
    private fun cancelCurrentToast() {
        currentToast?.cancel()
    }

    /**
     * 获取真实Context（判断是否使用副屏Context）
     */
    private fun getRealContext(context: Context?, isSecondDisplay: Boolean): Context {
        // When the secondary display is requested, the caller's context is ignored; a missing
        // secondary display falls back to the application context.
        if (isSecondDisplay) {
            val secondDisplay = FoldDisplayUtils.getSecondaryDisplay()
            if (secondDisplay != null) {
                DebugLog.d(TAG, "use secondDisplay:$secondDisplay")
                return createWindowContext(secondDisplay)
            } else {
                return WeatherApplication.getAppContext()
            }
        } else {
            return context ?: WeatherApplication.getAppContext()
        }
    }

    /**
     * 创建Toast实例
     */
    private fun createToast(context: Context, message: String, id: Int): Toast {
        // An id of -1 means no resource was passed, so the text is used.
        return if (id != -1) {
            Toast.makeText(context, id, Toast.LENGTH_SHORT)
        } else {
            Toast.makeText(context, message, Toast.LENGTH_SHORT)
        }
    }

    /**
     * 展示Toast
     */
    private fun showToastImmediately(toast: Toast) {
        // The callback is attached before show() so that the hide event can release this toast.
        lastToastShowTime = SystemClock.uptimeMillis()
        currentToast = toast
        onCallbackToast()
        currentToast?.show()
    }

    /**
     * 展示Toast（有延迟）
     */
    private fun showToastDelayed(toast: Toast) {
        // The runnable clears its own reference after showing, so a later cancel finds nothing
        // left to remove.
        pendingToastRunnable = Runnable {
            lastToastShowTime = SystemClock.uptimeMillis()
            currentToast = toast
            onCallbackToast()
            currentToast?.show()
            pendingToastRunnable = null
        }
        WeatherApplication.getMainHandler().postDelayed(pendingToastRunnable!!, TOAST_DELAY_MS_ANDROID_11)
    }

    /**
     * 创建指定屏幕上的窗口Context（Android 11以下直接返回应用Context）
     *
     * @param display 显示的屏幕
     */
    @VisibleForTesting
    fun createWindowContext(display: Display): Context {
        // Below R the display is ignored; from R on, a display context is derived first and an
        // overlay-type window context is created from it.
        var displayContext: Context = WeatherApplication.getAppContext()
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return displayContext
        }
        displayContext =
            displayContext
                .createDisplayContext(display)
                .createWindowContext(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, null)
        return displayContext
    }

    /**
     * Android 11及以上设备，Toast.Callback的onToastHidden() 回调中，才真正销毁Toast
     */
    @VisibleForTesting
    fun onCallbackToast() {
        // Toast.Callback is available only from API 30, so API 29 and lower skip the hide
        // tracking.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            return
        }
        currentToast?.let {
            // A single callback instance is created once and reused; removing it before adding it
            // keeps it from being registered twice on the same toast.
            if (toastCallback == null) {
                toastCallback = object : Toast.Callback() {
                    override fun onToastHidden() {
                        currentToast?.removeCallback(this)
                        currentToast = null
                        DebugLog.d(TAG, "Thread onDestroyToast ${Thread.currentThread()}")
                    }
                }
            }
            toastCallback?.let { callback ->
                it.removeCallback(callback)
                it.addCallback(callback)
            }
        }
    }

    /**
     * 取消Toast
     */
    fun onCancelToast() {
        cancelPendingToastIfNeeded()
        // From R on, the visible toast is left to finish on its own and is released by the hide
        // callback; only older versions cancel and clear it here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            cancelCurrentToast()
            currentToast = null
        }
    }

    @JvmStatic
    @VisibleForTesting
    fun resetLastToastShowInfo() {
        // Restores the initial values so that the next request can never be throttled.
        lastToastShowTime = 0L
        lastToastShowMsg = ""
        lastToastShowResId = -1
    }
}
