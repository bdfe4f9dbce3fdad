/*
 * Top-level Kotlin helpers for the weather app: mapping into collections, lifecycle-bound
 * background loading, preference and toast shortcuts, permission checks, ViewPager2 callback
 * registration, density conversion, rounding and view visibility. The async loaders start work at
 * once and return a DeferredWrapper pairing a scope with the pending Deferred; chaining then() on
 * it later awaits the result on the main dispatcher in that same scope. Preference helpers forward
 * to SharedPreferenceManager, except getValue, which reads its sharedPreferences field directly
 * once initialized. The fixed-dimension helpers share one lazily created fixedDensityContext.
 */
@file:JvmName("ExtensionKt")

package com.oplus.weather.ktx

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.view.View
import androidx.annotation.DimenRes
import androidx.annotation.StringRes
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
import com.oplus.weather.WeatherApplication
import com.oplus.weather.managers.SharedPreferenceManager
import com.oplus.weather.managers.ToastManager
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LocalUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.math.roundToInt

/**
 * Built once, on first access, by LocalUtils.setDefaultDisplay with the application context, and
 * then reused by getFixedDp and getFixedDpInt, so every later call reads the same resources.
 */
val fixedDensityContext by lazy {
    LocalUtils.setDefaultDisplay(WeatherApplication.getAppContext())
}

/**
 * Each element of list is passed through block before insertion. An empty list returns false
 * without calling addAll. Otherwise the result is addAll's own, so a Set receiver that already
 * holds every mapped value also returns false.
 */
fun <T> MutableCollection<T>.addAll(list: Collection<T>, block: (obj: T) -> T): Boolean {
    if (list.isEmpty()) {
        return false
    }
    return addAll(list.map { block(it) })
}

/**
 * async starts the loader at once on context, IO by default, inside lifecycleScope, so it is
 * cancelled when the owner is destroyed. The wrapper keeps the lifecycle's coroutine scope so that
 * then() is tied to the same lifetime.
 */
fun <T> LifecycleOwner.loadSuspendAsync(context: CoroutineContext = Dispatchers.IO, loader: suspend () -> T):
        DeferredWrapper<T> {
    val deferred = this.lifecycleScope.async(context) { loader() }
    return DeferredWrapper(lifecycle.coroutineScope, deferred)
}

/**
 * Same as loadSuspendAsync, but for a plain blocking loader.
 */
fun <T> LifecycleOwner.loadAsync(context: CoroutineContext = Dispatchers.IO, loader: () -> T): DeferredWrapper<T> {
    val deferred = this.lifecycleScope.async(context) { loader() }
    return DeferredWrapper(lifecycle.coroutineScope, deferred)
}

/**
 * The receiver scope both runs the loader and is stored in the wrapper, so cancelling it stops the
 * load and any then() chained on it.
 */
fun <T> CoroutineScope.loadAsync(context: CoroutineContext = Dispatchers.IO, loader: () -> T):
        DeferredWrapper<T> {
    val deferred = this.async(context) { loader() }
    return DeferredWrapper(this, deferred)
}

/**
 * Launches on Main in the wrapper's scope and suspends in await until the loader finishes, so
 * block always sees the result on the main thread. If the loader threw, await rethrows it; any
 * exception, including cancellation, is logged and rethrown to the scope.
 */
infix fun <T> DeferredWrapper<T>.then(block: (T) -> Unit): Job {
    return this.coroutineScope.launch(Dispatchers.Main) {
        try {
            block(this@then.deferred.await())
        } catch (e: Exception) {
            DebugLog.e("Exception in then()!", e)
            throw e
        }
    }
}

fun Context.putValue(key: String, value: Any) {
    SharedPreferenceManager.putValue(this, key, value)
}

fun Context.putStringSet(key: String, value: Set<String>) {
    SharedPreferenceManager.putStringSet(this, key, value)
}

fun Context.contains(key: String): Boolean {
    return SharedPreferenceManager.contains(this, key)
}

fun Context.removeValue(key: String) {
    SharedPreferenceManager.removeValue(this, key)
}

/**
 * T, known at runtime through reified, picks the typed getter. defValue is cast with as?, so a
 * null or mismatched default falls back to 0, "", 0L, 0f or false; for example getValue<Int>("k",
 * "x") yields the stored int or 0. Any other T throws IllegalArgumentException.
 */
inline fun <reified T : Any> Context.getValue(key: String, defValue: T? = null): T {
    // Needed first because sharedPreferences is read directly below rather than through a manager
    // method.
    SharedPreferenceManager.initSharedPreferencesIfUninitialized(this)
    return SharedPreferenceManager.sharedPreferences.run {
        val value: Any = when (T::class) {
            Int::class -> getInt(key, defValue as? Int ?: 0)
            String::class -> getString(key, defValue as? String ?: "")
            Long::class -> getLong(key, defValue as? Long ?: 0)
            Float::class -> getFloat(key, defValue as? Float ?: 0f)
            Boolean::class -> getBoolean(key, defValue as? Boolean ?: false)
            else -> throw IllegalArgumentException("SharedPreferences 类型错误")
        }
        // The branch was chosen from T::class, so the cast matches the getter's type.
        value as T
    }
}

fun Context.getStringSet(key: String): Set<String> {
    return SharedPreferenceManager.getStringSet(this, key)
}

/**
 * Uses the application context, so it can be called without a Context at hand.
 */
fun getStringPreference(key: String, defaultValue: String? = null): String? {
    val context = WeatherApplication.getAppContext()
    return SharedPreferenceManager.getStringPreferenceImpl(context, key, defaultValue)
}

/**
 * A null value removes the key instead of storing null.
 */
fun putStringPreference(key: String, value: String? = null) {
    val context = WeatherApplication.getAppContext()
    if (value == null) SharedPreferenceManager.removeValue(context, key)
    else SharedPreferenceManager.putValue(context, key, value)
}

fun showToast(message: String, context: Context? = null, secondDisplay: Boolean = false) {
    ToastManager.showToast(message, context, secondDisplay)
}

fun showToast(@StringRes id: Int, context: Context? = null, secondDisplay: Boolean = false) {
    ToastManager.showToast(id, context, secondDisplay)
}

/**
 * A different JVM name is needed because this extension compiles to the same JVM signature as the
 * top-level showToast(String, Context?, Boolean).
 */
@JvmName("showToastText")
fun String.showToast(context: Context? = null, secondDisplay: Boolean = false) =
    ToastManager.showToast(this, context, secondDisplay)

/**
 * Renamed for the same clash with the top-level showToast(Int, Context?, Boolean).
 */
@JvmName("showToastRes")
fun Int.showToast(context: Context? = null, secondDisplay: Boolean = false) =
    ToastManager.showToast(this, context, secondDisplay)

/**
 * Checks the calling app's own grant.
 */
fun Context.isGranted(permission: String): Boolean {
    return checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
}

/**
 * Coarse location alone is enough for this check to pass.
 */
fun Context.isLocationGranted(): Boolean {
    return isGranted(Manifest.permission.ACCESS_COARSE_LOCATION)
}

/**
 * 判断是否已授予定位权限
 */
fun Context.isAccessFineLocationGranted(): Boolean {
    return isGranted(Manifest.permission.ACCESS_FINE_LOCATION)
}

fun Context.isBackgroundLocationGranted(): Boolean {
    return isGranted(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
}

/**
 * Asks PackageManager about another package by name, not about this app.
 */
fun Context.isWeatherServiceBackgroudLocationGranted(): Boolean {
    return isGranted(Manifest.permission.ACCESS_BACKGROUND_LOCATION, "com.coloros.weather.service")
}

fun Context.isGranted(permission: String, pkgName: String): Boolean {
    return packageManager.checkPermission(permission, pkgName) == PackageManager.PERMISSION_GRANTED
}

/**
 * 判断是否允许应用发送通知
 */
fun Context.isPostNotificationGranted(): Boolean {
    // Uses the application context rather than the receiver and reports whether notifications are
    // enabled, not a runtime grant.
    return NotificationManagerCompat.from(WeatherApplication.getAppContext()).areNotificationsEnabled()
}

/**
 * 判断是否已经授予存储权限
 */
fun Context.isWriteExternalStorageGranted(): Boolean {
    return isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)
}

/**
 * 判断是否已经授予权限
 */
fun Fragment.isGranted(permission: String): Boolean {
    // Checks through the application context, so the result does not depend on the fragment being
    // attached.
    return ContextCompat.checkSelfPermission(
        WeatherApplication.getAppContext(),
        permission
    ) == PackageManager.PERMISSION_GRANTED
}

/**
 * 判断是否已经授予定位权限
 */
fun Fragment.isLocationGranted(): Boolean {
    return isGranted(Manifest.permission.ACCESS_COARSE_LOCATION)
}

/**
 * 判断用户点击拒绝后是否勾选了不再提示的情况
 */
fun Activity.isNotRemind(permission: String): Boolean {
    // shouldShowRequestPermissionRationale is also false before the permission has ever been
    // requested, so a true result here alone does not prove the user chose not to be asked again.
    return shouldShowRequestPermissionRationale(permission).not()
}

/**
 * A null activity counts as not in multi-window mode.
 */
fun Activity?.isMultiWindow() = this?.isInMultiWindowMode ?: false

fun Fragment.isNotRemind(permission: String): Boolean {
    return shouldShowRequestPermissionRationale(permission).not()
}

fun ViewPager2.addListener(
    onPageScrollStateChanged: (state: Int) -> Unit = {},
    onPageScrolled: (position: Int, positionOffset: Float, positionOffsetPixels: Int) -> Unit = { _, _, _ -> },
    onPageSelected: (position: Int) -> Unit = {}
): OnPageChangeCallback {
    // One callback forwards all three events to the lambdas, which default to no-ops. Each call
    // registers another callback, so the returned one must be unregistered to stop it.
    val callback = object : OnPageChangeCallback() {
        override fun onPageScrollStateChanged(state: Int) {
            onPageScrollStateChanged.invoke(state)
        }

        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
            onPageScrolled.invoke(position, positionOffset, positionOffsetPixels)
        }

        override fun onPageSelected(position: Int) {
            onPageSelected.invoke(position)
        }
    }
    registerOnPageChangeCallback(callback)
    return callback
}

/**
 * Add a [ViewPager2.OnPageChangeCallback] callback for pager scrolled state changes, can
 * be removed with [ViewPager2.unregisterOnPageChangeCallback]
 *
 * @param action A block which will be invoked when scrolled state changes to
 * [ViewPager2.SCROLL_STATE_IDLE], [ViewPager2.SCROLL_STATE_DRAGGING], or
 * [ViewPager2.SCROLL_STATE_SETTLING].
 *
 * @see ViewPager2.SCROLL_STATE_IDLE
 * @see ViewPager2.SCROLL_STATE_DRAGGING
 * @see ViewPager2.SCROLL_STATE_SETTLING
 * @see ViewPager2.OnPageChangeCallback.onPageScrollStateChanged
 */
fun ViewPager2.doOnPageScrollStateChanged(action: (state: Int) -> Unit): OnPageChangeCallback {
    val callback = object : OnPageChangeCallback() {
        override fun onPageScrollStateChanged(state: Int) {
            action(state)
        }
    }
    registerOnPageChangeCallback(callback)
    return callback
}

/**
 * Add a [ViewPager2.OnPageChangeCallback] callback for pager scrolled, can be removed
 * with [ViewPager2.unregisterOnPageChangeCallback]
 *
 * @param action A block which will be invoked when the [ViewPager2] has been scrolled.
 *
 * @see ViewPager2.OnPageChangeCallback.onPageScrolled
 */
fun ViewPager2.doOnPageScrolled(action: (position: Int, positionOffset: Float, positionOffsetPixels: Int) -> Unit): OnPageChangeCallback {
    val callback = object : OnPageChangeCallback() {
        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
            action(position, positionOffset, positionOffsetPixels)
        }
    }
    registerOnPageChangeCallback(callback)
    return callback
}

/**
 * Add a [ViewPager2.OnPageChangeCallback] callback for pager selected, can be removed
 * with [ViewPager2.unregisterOnPageChangeCallback]
 *
 * @param action A block which will be invoked when the [ViewPager2] has been selected.
 *
 * @see ViewPager2.OnPageChangeCallback.onPageSelected
 */
fun ViewPager2.doOnPageSelected(action: (position: Int) -> Unit): OnPageChangeCallback {
    val callback = object : OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            action(position)
        }
    }
    registerOnPageChangeCallback(callback)
    return callback
}

/**
 * Scales by the system display density, ignoring any app-level override; at density 3.0, 2f.dp is
 * 6f. getFixedDp instead uses fixedDensityContext.
 */
val Float.dp: Float
    get() {
        return this * Resources.getSystem().displayMetrics.density
    }

fun LifecycleOwner.launchOnMain(action: () -> Unit) {
    // Dispatchers.Main posts rather than running inline, so action runs later and is dropped if
    // the owner is destroyed first.
    this.lifecycleScope.launch(Dispatchers.Main) {
        action()
    }
}

fun getFixedDp(@DimenRes resId: Int): Float {
    return fixedDensityContext.resources.getDimension(resId)
}

/**
 * getDimensionPixelOffset truncates the pixel size, so 10.7 px becomes 10.
 */
fun getFixedDpInt(@DimenRes resId: Int): Int {
    return fixedDensityContext.resources.getDimensionPixelOffset(resId)
}

val Double.precisionCorrection: Int
    get() {
        // roundToInt throws on NaN, so NaN maps to 0. Ties round toward positive infinity: 2.5
        // gives 3 and -2.5 gives -2. Out-of-range values clamp to the Int limits.
        return if (this.isNaN()) {
            0
        } else {
            this.roundToInt()
        }
    }

val Float.precisionCorrection: Int
    get() {
        return if (this.isNaN()) {
            0
        } else {
            this.roundToInt()
        }
    }

/**
 * Renamed because the Float.dp getter already compiles to getDp(float).
 */
@JvmName("getDpOf")
fun getDp(dp: Float): Float = dp.dp

fun getDefaultLocale(): java.util.Locale = defaultLocale

/**
 * The value rounded by precisionCorrection, kept as a Double.
 */
fun getPrecisionCorrection(value: Double): Double = value.precisionCorrection.toDouble()

/**
 * Renamed so the extension does not share the JVM name and parameters of the top-level
 * getPrecisionCorrection; 2.5 gives 3.0.
 */
@JvmName("precisionCorrectionOf")
fun Double.getPrecisionCorrection(): Double = getPrecisionCorrection(this)

fun String.httpLink(): Boolean {
    if (this.isEmpty()) {
        return false
    }
    if (!this.startsWith("http")) {
        return false
    }
    return true
}

fun ViewPager2?.setCurrentItemWithOutFakeDragging(position: Int, smoothScroll: Boolean) {
    this?.apply {
        // ViewPager2 rejects setCurrentItem while a fake drag is active, so any drag is ended
        // first. A null pager does nothing.
        if (isFakeDragging) {
            endFakeDrag()
        }
    }
    this?.setCurrentItem(position, smoothScroll)
}

fun View?.visible() {
    if (this == null) {
        return
    }
    // Writes only on change, so an already visible view is not touched. A null view is ignored.
    if (visibility != View.VISIBLE) {
        visibility = View.VISIBLE
    }
}

fun View?.gone() {
    if (this == null) {
        return
    }
    // Same as visible(): a null view is ignored, and visibility is written only when it is not
    // already GONE.
    if (visibility != View.GONE) {
        visibility = View.GONE
    }
}
