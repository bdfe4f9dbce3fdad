/*
 * Gives app-wide access to resources, configuration values and strings without passing a Context
 * around. Most functions come in pairs: an extension or Context-taking form does the work, and a
 * no-argument form forwards the application context from WeatherApplication to it. The Context?
 * overloads fall back to that same context through requireNonNull. Values read through it
 * therefore follow the application's resources rather than any single activity's. A few helpers
 * add fallbacks: night mode answers false when the dark-mode class is missing, and
 * getDimensionPixelSize answers 0 on failure.
 */
package com.oplus.weather.utils

import android.content.ContentResolver
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.util.TypedValue

import androidx.annotation.ArrayRes
import androidx.annotation.BoolRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.IntegerRes
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import androidx.core.content.res.ResourcesCompat

import com.garberex.appcompat.darkmode.COUIDarkModeUtil
import com.oplus.weather.R
import com.oplus.weather.WeatherApplication
import com.oplus.weather.plugin.feature.AppFeature

object ResourcesUtils {

    private const val TAG = "ResourcesUtils"

    @JvmStatic
    val context: Context
        get() {
            // Looked up on every access rather than cached, so it reflects whatever
            // WeatherApplication returns at that moment.
            return WeatherApplication.getAppContext()
        }

    @JvmStatic
    fun requireNonNull(ctx: Context?): Context {
        // A null argument is replaced by the application context, so the overloads taking Context?
        // never throw for null.
        return ctx ?: context
    }

    @JvmStatic
    val contentResolver: ContentResolver
        get() = context.contentResolver

    @JvmStatic
    val resources: Resources
        get() = context.resources

    @JvmStatic
    val Resources.densityDpi: Int
        get() {
            // Dots per inch from the configuration, e.g. 480 on a screen at three times the 160
            // dpi baseline.
            return this.configuration.densityDpi
        }

    @JvmStatic
    val Context.densityDpi: Int
        get() = this.resources.densityDpi
    @JvmStatic
    val density: Float
        get() = Resources.getSystem().displayMetrics.density
    @JvmStatic
    val densityDpi: Int
        get() = context.densityDpi

    @JvmStatic
    val Resources.isLayoutLandscape: Boolean
        get() {
            // Only ORIENTATION_LANDSCAPE counts; portrait and undefined orientation both give
            // false.
            return this.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        }

    @JvmStatic
    val isLayoutLandscape: Boolean
        get() {
            return context.isLayoutLandscape
        }

    @JvmStatic
    val Context.isLayoutLandscape: Boolean
        get() {
            return this.resources.isLayoutLandscape
        }

    @JvmStatic
    val Context.isNightMode: Boolean
        get() {
            return try {
                // NoClassDefFoundError is an Error, not an Exception, so it must be caught by name
                // when the dark-mode class cannot be loaded. Other throwables still propagate.
                COUIDarkModeUtil.isNightMode(this)
            } catch (e: NoClassDefFoundError) {
                DebugLog.e(TAG, "user phone do not support darkMode. ${e.message}")
                false
            }
        }

    @JvmStatic
    val isNightMode: Boolean
        get() {
            return context.isNightMode
        }

    @JvmStatic
    fun Context.getStringArray(@ArrayRes resId: Int): Array<String> {
        return this.resources.getStringArray(resId)
    }

    @JvmStatic
    fun getStringArray(@ArrayRes resId: Int) = context.getStringArray(resId)

    @JvmStatic
    fun getString(@StringRes resId: Int): String {
        return context.getString(resId)
    }

    @JvmStatic
    fun getString(@StringRes resId: Int, vararg formatArgs: Any?): String {
        // The spread operator passes the varargs on as separate format arguments, not as one array
        // argument.
        return context.getString(resId, *formatArgs)
    }

    @JvmStatic
    fun Context.getQuantityString(@PluralsRes id: Int, quantity: Int): String {
        // The quantity selects the plural form under the current locale's rules; in English 1
        // gives the "one" form and 5 the "other" form.
        return this.resources.getQuantityString(id, quantity)
    }

    @JvmStatic
    fun getQuantityString(@PluralsRes id: Int, quantity: Int): String {
        return context.getQuantityString(id, quantity)
    }

    @JvmStatic
    fun Context.getQuantityString(@PluralsRes id: Int, quantity: Int, vararg formatArgs: Any?): String {
        return this.resources.getQuantityString(id, quantity, *formatArgs)
    }

    @JvmStatic
    fun getQuantityString(@PluralsRes id: Int, quantity: Int, vararg formatArgs: Any?): String {
        return context.getQuantityString(id, quantity, *formatArgs)
    }

    @JvmStatic
    fun getInteger(context: Context?, @IntegerRes resId: Int): Int {
        return requireNonNull(context).resources.getInteger(resId)
    }

    @JvmStatic
    fun getInteger(@IntegerRes resId: Int): Int {
        return getInteger(context, resId)
    }

    @JvmStatic
    fun getBoolean(context: Context?, @BoolRes resId: Int): Boolean {
        return requireNonNull(context).resources.getBoolean(resId)
    }

    @JvmStatic
    fun getBoolean(@BoolRes resId: Int): Boolean {
        return getBoolean(context, resId)
    }

    @JvmStatic
    fun Context.getIntArray(@ArrayRes resId: Int): IntArray {
        return this.resources.getIntArray(resId)
    }

    @JvmStatic
    fun getIntArray(@ArrayRes resId: Int): IntArray {
        return context.getIntArray(resId)
    }

    @JvmStatic
    fun getDimensionPixelOffset(context: Context?, @DimenRes resId: Int): Int {
        return requireNonNull(context).resources.getDimensionPixelOffset(resId)
    }

    @JvmStatic
    fun getDimensionPixelOffset(@DimenRes resId: Int): Int {
        return getDimensionPixelOffset(context, resId)
    }

    @JvmStatic
    fun getDimensionPixelSize(context: Context?, @DimenRes resId: Int): Int {
        // The return inside the inline runCatching exits with the size. A missing resource or
        // other failure is logged at info level and falls through to 0.
        kotlin.runCatching {
            return requireNonNull(context).resources.getDimensionPixelSize(resId)
        }.onFailure { e ->
            DebugLog.i(TAG, "getDimensionPixelSize Exception: $e")
        }
        return 0
    }

    @JvmStatic
    fun getDimensionPixelSize(@DimenRes resId: Int): Int {
        return getDimensionPixelSize(context, resId)
    }

    @JvmStatic
    @JvmOverloads
    @ColorInt
    fun getColor(@ColorRes resId: Int, theme: Resources.Theme? = null): Int {
        // Uses the application context's resources. A null theme means any theme attributes
        // referenced by the color are not resolved.
        return resources.getColor(resId, theme)
    }

    @JvmStatic
    fun Resources.getTypedFloatValue(@DimenRes resId: Int): Float {
        return TypedValue().apply {
            // Passing true for resolveRefs follows resource references to the final value before
            // its data is read as a float.
            getValue(resId, this, true)
        }.float
    }

    @JvmStatic
    fun getTypedFloatValue(context: Context?, @DimenRes resId: Int): Float {
        return requireNonNull(context).resources.getTypedFloatValue(resId)
    }

    @JvmStatic
    fun getTypedFloatValue(@DimenRes resId: Int): Float {
        return getTypedFloatValue(context, resId)
    }

    @JvmStatic
    @JvmOverloads
    fun getDrawable(@DrawableRes resId: Int, theme: Resources.Theme? = null): Drawable? {
        // Nullable as declared by ResourcesCompat. A null theme loads the drawable without theme
        // attributes.
        return ResourcesCompat.getDrawable(resources, resId, theme)
    }

    @StringRes
    @JvmStatic
    fun getSearchCityHintResId(): Int {
        // AppFeature.isExpVersion selects which of the two hint strings is returned.
        return if (AppFeature.isExpVersion) {
            R.string.search_city_name
        } else {
            R.string.search_city_or_poi_name
        }
    }

    @JvmStatic
    fun Context.getIdentifier(name:String, defType:String, defPackage:String):Int{
        // Resources.getIdentifier returns 0 when nothing matches, so callers must check for 0
        // before using the id.
        return resources.getIdentifier(name, defType, defPackage)
    }

    @JvmStatic
    fun getIdentifier(name:String, defType:String, defPackage:String):Int{
        return context.getIdentifier(name, defType, defPackage)
    }
}
