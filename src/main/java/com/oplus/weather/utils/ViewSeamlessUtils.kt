/*
 * Runs a seamless transition from a clicked view into a newly started activity. setSeamlessParams
 * stores the view as a weak reference on the hosting BaseWeatherMainActivity, builds an options
 * Bundle and registers both with OplusViewSeamless. startActivityWithSeamless later launches the
 * next activity with that Bundle, but only if the registration succeeded. Shared state in the
 * object (bundle, curSupportViewSeamless and the cover heights) links these calls, so registration
 * must come before the launch, and clearAfterJump resets that state after each attempt.
 * getTopAndBottomCoverPercent records how much of the screen the title bar and navigation bar
 * cover, so a partly hidden view can be scrolled into place when the open animation starts.
 */
package com.oplus.weather.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager
import android.os.Build
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.garberex.appcompat.cardview.COUICardView
import com.oplus.animation.OplusViewSeamless
import com.oplus.os.OplusBuild
import com.oplus.weather.R
import com.oplus.weather.WeatherApplication
import com.oplus.weather.main.base.BaseWeatherMainActivity
import com.oplus.weather.main.view.WeatherMainActivity
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object ViewSeamlessUtils {
    private const val TAG = "ViewSeamlessUtils"

    /**
     * Options built by setSeamlessView. clearAfterJump sets it back to null, so it lasts only from
     * one registration until the next launch attempt or clear.
     */
    private var bundle: Bundle? = null

    /**
     * Result of the last OplusViewSeamless.setSeamlessView call. startActivityWithSeamless and
     * getSeamlessBundle use the bundle only while this is true.
     */
    private var curSupportViewSeamless = false

    /**
     * Reset to false on every registration and set by onConfigurationChanged; this object only
     * writes it.
     */
    var shouldSkipBackAnim = false

    /**
     * checkVersion compares these two as a major and sub version pair: 38.44 fails, while 38.45
     * and 39.0 pass.
     */
    private const val SUPPORT_API = 38
    private const val SUPPORT_SUB_API = 45

    /**
     * 设备支持无缝动画特性, 且 Android SDK版本 >= 33, OPlus SDK版本 >= 38.45 时开启无感模式
     */
    val deviceSupportSeamless by lazy { supportViewSeamless() }

    /**
     * Filled in by getTopAndBottomCoverPercent. While screenHeight is 0, getCoverByTopOrBottom
     * returns 0, so no scroll happens until these values are captured.
     */
    private var topCoverHeight = 0f
    private var bottomCoverHeight = 0
    private var screenHeight = 0

    /**
     * Captures the cover metrics right away if the title bar is laid out with no layout pending;
     * otherwise it waits for the title bar's next layout change. Any failure is logged and leaves
     * the earlier values in place.
     */
    @JvmStatic
    fun getTopAndBottomCoverPercent(titleBarView: View?) {
        DebugLog.d(true, TAG, "getTopAndBottomCoverPercent")
        if (!deviceSupportSeamless) {
            return
        }
        titleBarView ?: return
        if (titleBarView.isLaidOut && !titleBarView.isLayoutRequested) {
            kotlin.runCatching {
                val context = WeatherApplication.getAppContext() ?: return
                val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val windowMetrics = windowManager.currentWindowMetrics
                val windowInsets = windowMetrics.windowInsets
                // Only the bottom inset is stored, and the top inset is just logged. The top cover
                // is the title bar's measured height minus the dimen_7 dimension.
                val insets = windowInsets.getInsetsIgnoringVisibility(WindowInsets.Type.navigationBars() or WindowInsets.Type.displayCutout())
                val top = insets.top
                val bottom = insets.bottom
                val topBarHeight =
                    titleBarView.measuredHeight - context.resources.getDimension(R.dimen.dimen_7)
                val screenHeight = DisplayUtils.getRealWindowSize(context).height
                DebugLog.d(true, TAG, "top:$top,bottom:$bottom,topBarHeight:$topBarHeight,screenHeight:$screenHeight")
                topCoverHeight = topBarHeight
                bottomCoverHeight = bottom
                this.screenHeight = screenHeight
            }.onFailure {
                DebugLog.e(TAG, "getTopAndBottomCoverPercent error:${it.message}")
            }
        } else {
            titleBarView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // Removing the listener first makes it run once, no matter how many layouts
                    // follow.
                    v.removeOnLayoutChangeListener(this)
                    kotlin.runCatching {
                        val context = WeatherApplication.getAppContext() ?: return
                        val windowManager =
                            context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                        val windowMetrics = windowManager.currentWindowMetrics
                        val windowInsets = windowMetrics.windowInsets
                        val insets = windowInsets.getInsetsIgnoringVisibility(
                            WindowInsets.Type.navigationBars()
                                    or WindowInsets.Type.displayCutout()
                        )
                        val top = insets.top
                        val bottom = insets.bottom
                        val topBarHeight =
                            titleBarView.measuredHeight - context.resources.getDimension(R.dimen.dimen_7)
                        val screenHeight = DisplayUtils.getRealWindowSize(context).height
                        DebugLog.d(true, TAG, "top:$top,bottom:$bottom,topBarHeight:$topBarHeight,screenHeight:$screenHeight")
                        topCoverHeight = topBarHeight
                        bottomCoverHeight = bottom
                        this@ViewSeamlessUtils.screenHeight = screenHeight
                    }.onFailure {
                        DebugLog.e(TAG, "getTopAndBottomCoverPercent error:${it.message}")
                    }
                }
            })
        }
    }

    @JvmStatic
    fun isSupport(context: Context): Boolean {
        return deviceSupportSeamless && isSupportedContext(context)
    }

    @JvmStatic
    private fun supportViewSeamless(): Boolean {
        return WeatherApplication.getAppContext()?.resources?.configuration
            ?.let { AppFeatureUtils.isSupportWindowSeamlessAnimation(it) && checkVersion() }
            ?: false
    }

    @JvmStatic
    private fun checkVersion(): Boolean {
        // Needs Android 13 or later before the OPlus version pair is checked at all.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return false
        val sdkVersion = OplusBuild.VERSION.SDK_VERSION
        return when {
            sdkVersion > SUPPORT_API -> true
            sdkVersion < SUPPORT_API -> false
            else -> OplusBuild.VERSION.SDK_SUB_VERSION >= SUPPORT_SUB_API
        }
    }

    @JvmStatic
    private fun isSupportedContext(context: Context): Boolean {
        // only the main weather activities support the seamless jump
        return context is BaseWeatherMainActivity
    }


    @JvmStatic
    fun setSeamlessParams(
        view: View?,
        radius: Int? = 0,
        backAnimEndCallback: () -> Unit = {}
    ) {
        view?.let {
            val context = view.context
            if (isSupport(context)) {
                context.setSeamlessView(
                    view = it,
                    radius = radius,
                    backAnimEndCallback = backAnimEndCallback
                )
            }
        }
    }

    /**
     * Checks the view itself, then each ancestor in turn, and returns the first match for
     * targetClass. If none matches, it returns the view it was given.
     */
    @JvmStatic
    fun findParentCardView(
        view: View,
        targetClass: Class<*> = COUICardView::class.java
    ): View? {
        if (targetClass.isInstance(view)) {
            return view
        }
        var parent = view.parent
        while (parent != null) {
            if (targetClass.isInstance(parent)) {
                return parent as View
            }
            parent = parent.parent
        }
        return view
    }

    @JvmStatic
    private fun Context.setSeamlessView(
        view: View?,
        radius: Int? = null,
        backAnimEndCallback: () -> Unit = {}
    ) {
        // The animation callbacks hold only this weak reference and return early once the context
        // has been collected.
        val context = WeakReference(this)
        shouldSkipBackAnim = false
        // Clears any earlier registration before the support check, so an unsupported device or a
        // null view still removes stale state.
        this.clearAfterJump()
        if (!deviceSupportSeamless || view == null) return
        if (this is BaseWeatherMainActivity) {
            seamlessClickView = WeakReference(view)
        }
        // Example: a view at y=50 under a 120px top cover gives -70, which becomes a scroll amount
        // on open. It is a var because the scroll resets it to 0 after being applied once.
        var scrollWhenCoverTopBottom = getCoverByTopOrBottom(view)
        // set参数
        bundle = Bundle().apply {
            // 打开无感模式
            putBoolean("view_seamless_open", true)
            // 设置圆角半径(view的数值)
            if (radius != null && radius > 0) {
                putFloat(
                    "view_seamless_radius",
                    radius.toFloat()
                )
            }
            // view带透明度过渡
            putBoolean("view_seamless_view_with_alpha", true)
            // view不再显示
            putBoolean("view_seamless_view_visible", false)
        }
        // 开启view无缝跳转动画
        curSupportViewSeamless =
            OplusViewSeamless.setSeamlessView(view, this, bundle,
                object : OplusViewSeamless.AnimationCallback() {
                    // When the open animation starts, the shared state is reset. If the view was
                    // partly covered, the main activity scrolls its list on the main thread, and
                    // the finishing and attached checks run again inside the coroutine because it
                    // runs later.
                    override fun onAnimationStart(isOpen: Boolean) {
                        super.onAnimationStart(isOpen)
                        // 打开进场动画开始时清除状态
                        val context = context.get() ?: return
                        if (isOpen) {
                            context.clearAfterJump()
                        }
                        if (isOpen && scrollWhenCoverTopBottom != 0f) {
                            if (context is WeatherMainActivity) {
                                if (context.isFinishing) return
                                context.lifecycleScope.launch(Dispatchers.Main) {
                                    if (!context.isFinishing && context.window.decorView.isAttachedToWindow) {
                                        DebugLog.d(TAG, "scrollWhenCoverTopBottom: $scrollWhenCoverTopBottom")
                                        context.scrollRecyclerView(scrollWhenCoverTopBottom)
                                        scrollWhenCoverTopBottom = 0f
                                    }
                                }
                            }
                        }
                    }

                    // On the back animation end, the callback is posted to the main handler. It
                    // checks again when it runs that the activity is neither finishing nor
                    // destroyed.
                    override fun onAnimationEnd(isOpen: Boolean) {
                        super.onAnimationEnd(isOpen)
                        DebugLog.d(TAG, "onAnimationEnd: $isOpen")
                        if (!isOpen) {
                            val currentActivity = (context.get() as? Activity) ?: return
                            if (currentActivity.isFinishing || currentActivity.isDestroyed) return
                            WeatherApplication.getMainHandler().post {
                                (context.get() as? Activity)?.let activity@{
                                    if (it.isFinishing || it.isDestroyed) return@activity
                                    backAnimEndCallback()
                                }
                            }
                        }
                    }
                })
        // If the platform refused the registration, the state is cleared, so
        // startActivityWithSeamless falls back to a plain launch.
        if (!curSupportViewSeamless) {
            this.clearAfterJump()
        }
        DebugLog.d(TAG, "ViewSeamless current jump support: $curSupportViewSeamless")
    }

    @JvmStatic
    private fun getCoverByTopOrBottom(view: View): Float {
        if (!view.isAttachedToWindow) return 0f
        if (screenHeight <= 0) return 0f
        val location = IntArray(2)
        // 获取view在屏幕上的坐标
        view.getLocationOnScreen(location)
        DebugLog.d(true, TAG, "isCoverByTopOrBottom top:$topCoverHeight,bottom:$bottomCoverHeight,screenHeight:$screenHeight location:${location[0]},${location[1]}")
        return when {
            location[1] < topCoverHeight -> location[1] - topCoverHeight
            location[1] + view.height > screenHeight - bottomCoverHeight -> (location[1] + view.height).toFloat() - (screenHeight - bottomCoverHeight)
            else -> 0f
        }
    }

    /**
     * Returns true only when the saved view is still reachable, the registration succeeded and a
     * bundle exists. The state is cleared on both paths, so each registration serves at most one
     * launch.
     */
    @JvmStatic
    fun startActivityWithSeamless(
        context: Context,
        intent: Intent,
        startActivityForResult: Boolean = false,
        requestCode: Int = 0
    ): Boolean {
        if (deviceSupportSeamless) {
            val view = getSavedView(context)
            // Copying the mutable property into a local lets the null check smart-cast it.
            val bundle = bundle
            if (view != null && curSupportViewSeamless && bundle != null) {
                DebugLog.d(TAG, "startActivityWithSeamless: $curSupportViewSeamless bundle:$bundle")
                // Uses startActivityForResult only when the context is an Activity. Otherwise it
                // uses startActivity, even if a result was requested.
                if (context is Activity && startActivityForResult) {
                    context.startActivityForResult(intent, requestCode, bundle)
                } else {
                    context.startActivity(intent, bundle)
                }
                // 如果成功开启动画，则清除相应资源(防止重复)
                context.clearAfterJump()
                return true
            }
        }
        // 无感动画未执行时也清除状态
        context.clearAfterJump()
        return false
    }

    /**
     * Reads the bundle without clearing it, unlike startActivityWithSeamless.
     */
    @JvmStatic
    fun getSeamlessBundle(): Bundle? {
        DebugLog.d(TAG, "getSeamlessBundle: $curSupportViewSeamless  bundle: $bundle")
        return if (curSupportViewSeamless) bundle else null
    }

    /**
     * Returns null for other contexts, or when the weak reference has already been cleared.
     */
    @JvmStatic
    private fun getSavedView(context: Context): View? {
        return if (context is BaseWeatherMainActivity) {
            val savedView = context.seamlessClickView
            (savedView?.get())
        } else null
    }

    /**
     * Only BaseWeatherMainActivity holds a view reference; the bundle and support flag are cleared
     * for any context.
     */
    @JvmStatic
    private fun Context.clearAfterJump() {
        if (this is BaseWeatherMainActivity) {
            this.seamlessClickView = null
        }
        bundle = null
        curSupportViewSeamless = false
    }

    @JvmStatic
    fun clear(context: Context) {
        context.clearAfterJump()
    }

    /**
     * Any error from the platform call is logged and not rethrown.
     */
    @JvmStatic
    fun skipViewSeamless(activity: Activity) {
        runCatching {
            OplusViewSeamless.setSkipViewSeamless(activity)
        }.onFailure {
            DebugLog.e(TAG, "setSkipViewSeamless failed: $it")
        }
    }

    @JvmStatic
    fun onConfigurationChanged(changed: Boolean) {
        shouldSkipBackAnim = changed
    }
}

/**
 * Extension shortcuts that delegate to the object, using COUICardView as the default target class.
 */
fun View.findParentCardView(): View? = ViewSeamlessUtils.findParentCardView(this)

fun View.setSeamlessParams(radius: Int? = 0, backAnimEndCallback: () -> Unit = {}) =
    ViewSeamlessUtils.setSeamlessParams(this, radius, backAnimEndCallback)
