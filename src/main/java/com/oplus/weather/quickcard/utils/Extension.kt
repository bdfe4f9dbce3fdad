/*
 * Extension helpers for quick card code: dp-to-pixel conversion, resource lookup by name, string
 * and drawable reads that fall back instead of throwing, JSON reads that return null instead of
 * throwing, and margin and padding setters. The margin and padding setters convert dp through
 * WeatherCardUtils.dpToPxByDensityDpi for the given dpi (default 480), multiply by scaleFactor and
 * truncate to Int. Each margin setter casts layoutParams to MarginLayoutParams, so it throws
 * unless the view already has non-null margin-capable params.
 */
package com.oplus.weather.quickcard.utils

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import org.json.JSONException
import org.json.JSONObject

const val RES_TYPE_STRING = "string"
const val RES_TYPE_DRAWABLE = "drawable"

const val TAG = "Extension"

/**
 * Uses the system Resources density, not any Context's, so the result follows the device display;
 * for example, 2f.dp on a density of 3.0 gives 6f.
 */
val Float.dp: Float
    get() = (this * Resources.getSystem().displayMetrics.density)

/**
 * The dp extension property compiles to a static getDp(float) in the same file class, so this
 * function needs a different JVM name to avoid a signature clash.
 */
@JvmName("getDpOf")
fun getDp(dp: Float): Float = dp.dp

/**
 * Returns 0 both for an empty name and for a name that is not found, so callers must treat 0 as
 * "no resource".
 */
fun Context.getResourceId(resName: String, type: String): Int {
    // Skips getIdentifier entirely for an empty name and only logs at debug level.
    if (resName.isEmpty()) {
        DebugLog.d(TAG, "getResourceId resName isEmpty.")
        return 0
    }
    // Looks only in this context's own package, so names from other packages resolve to 0.
    var resId = resources.getIdentifier(resName, type, packageName)
    if (resId == 0) {
        DebugLog.e(TAG,"getResourceId error resId is $resId packageName:$packageName")
    }
    return resId
}

/**
 * Only Resources.NotFoundException is caught; a missing id yields defaultValue, which is the empty
 * string unless the caller passes one.
 */
fun Context.getResourceString(resId: Int, defaultValue: String = ""): String {
    var result = defaultValue
    try {
        result = resources.getString(resId)
    } catch (e: Resources.NotFoundException) {
        DebugLog.e(TAG, "getResourceString resId is $resId not found.")
    }
    return result
}

/**
 * If the drawable is missing or getDrawable returns null, the ImageView keeps whatever image it
 * already had.
 */
fun Context.setImageViewDrawableRes(view: ImageView, @DrawableRes resId: Int) {
    var drawable: Drawable?
    try {
        drawable = ContextCompat.getDrawable(this, resId)
    } catch (e: Resources.NotFoundException) {
        drawable = null
        DebugLog.e(TAG, "setImageViewDrawableRes resId is $resId not found.")
    }
    drawable?.let {
        view.setImageDrawable(it)
    }
}

/**
 * JSONObject.get throws JSONException for an absent key; this wrapper logs the error and returns
 * null instead, so callers cannot tell an absent key from a failed lookup.
 */
fun JSONObject.getObject(name: String): Any? {
    return try {
        get(name)
    } catch (e: JSONException) {
        DebugLog.e(TAG, "JSONObject.getObject error ${e.message ?: ""}")
        null
    }
}

/**
 * dp -> px
 * @param dpi 悬浮卡的dpi
 * @param scaleFactor 悬浮卡和天气app的dpi不一致时，需要按比例进行转换
 */
fun View.marginBottom(dp: Int, dpi: Int = 480, scaleFactor: Float = 1f) {
    // toInt truncates toward zero, so a scaled value of 10.8 becomes a 10 px margin.
    val px = WeatherCardUtils.dpToPxByDensityDpi(dp, dpi) * scaleFactor
    DebugLog.d(TAG, "marginBottom dp $dp dpi $dpi px $px scaleFactor $scaleFactor view $this")
    (layoutParams as ViewGroup.MarginLayoutParams).apply {
        bottomMargin = px.toInt()
        // Reassigning layoutParams makes the view request a new layout, so the changed margin
        // takes effect.
        layoutParams = this
    }
}

/**
 * dp -> px
 * @param dpi 悬浮卡的dpi
 * @param scaleFactor 悬浮卡和天气app的dpi不一致时，需要按比例进行转换
 */
fun View.marginTop(dp: Int, dpi: Int = 480, scaleFactor: Float = 1f) {
    val px = WeatherCardUtils.dpToPxByDensityDpi(dp, dpi) * scaleFactor
    DebugLog.d(TAG, "marginTop dp $dp dpi $dpi px $px scaleFactor $scaleFactor view $this")
    (layoutParams as ViewGroup.MarginLayoutParams).apply {
        topMargin = px.toInt()
        layoutParams = this
    }
}

/**
 * dp -> px
 * @param dpi 悬浮卡的dpi
 * @param scaleFactor 悬浮卡和天气app的dpi不一致时，需要按比例进行转换
 */
fun View.marginStart(dp: Int, dpi: Int = 480, scaleFactor: Float = 1f) {
    val px = WeatherCardUtils.dpToPxByDensityDpi(dp, dpi) * scaleFactor
    DebugLog.d(TAG, "marginStart dp $dp dpi $dpi px $px scaleFactor $scaleFactor view $this")
    (layoutParams as ViewGroup.MarginLayoutParams).apply {
        marginStart = px.toInt()
        layoutParams = this
    }
}

/**
 * dp -> px
 * @param dpi 悬浮卡的dpi
 * @param scaleFactor 悬浮卡和天气app的dpi不一致时，需要按比例进行转换
 */
fun View.marginEnd(dp: Int, dpi: Int = 480, scaleFactor: Float = 1f) {
    val px = WeatherCardUtils.dpToPxByDensityDpi(dp, dpi) * scaleFactor
    DebugLog.d(TAG, "marginStart dp $dp dpi $dpi px $px scaleFactor $scaleFactor view $this")
    (layoutParams as ViewGroup.MarginLayoutParams).apply {
        marginEnd = px.toInt()
        layoutParams = this
    }
}

/**
 * A null argument leaves that side's margin untouched; every non-null side is converted with the
 * same dpi and scaleFactor and applied in one layoutParams write.
 */
fun View.margin(
    startDp: Int? = null, topDp: Int? = null,
    endDp: Int? = null, bottomDp: Int? = null, dpi: Int = 480, scaleFactor: Float = 1f
) {
    (layoutParams as ViewGroup.MarginLayoutParams).apply {
        startDp?.let { marginStart = (WeatherCardUtils.dpToPxByDensityDpi(it, dpi)*scaleFactor).toInt() }
        topDp?.let { topMargin = (WeatherCardUtils.dpToPxByDensityDpi(it, dpi)*scaleFactor).toInt() }
        endDp?.let { marginEnd = (WeatherCardUtils.dpToPxByDensityDpi(it, dpi)*scaleFactor).toInt() }
        bottomDp?.let { bottomMargin = (WeatherCardUtils.dpToPxByDensityDpi(it, dpi)*scaleFactor).toInt() }
        layoutParams = this
    }
}

fun View.paddingBottom(dp: Int, dpi: Int = 480, scaleFactor: Float = 1.0f) {
    val px = WeatherCardUtils.dpToPxByDensityDpi(dp, dpi) * scaleFactor
    DebugLog.d(TAG, "paddingBottom dp $dp dpi $dpi px $px scaleFactor $scaleFactor view $this")
    // Keeps the current left, top and right padding and replaces only the bottom; it uses absolute
    // left and right rather than relative start and end.
    setPadding(paddingLeft, paddingTop, paddingRight, px.toInt())
}

fun View.paddingTop(dp: Int, dpi: Int = 480, scaleFactor: Float = 1.0f) {
    val px = WeatherCardUtils.dpToPxByDensityDpi(dp, dpi) * scaleFactor
    DebugLog.d(TAG, "paddingTop dp $dp dpi $dpi px $px scaleFactor $scaleFactor view $this")
    // Keeps the current left, right and bottom padding and replaces only the top.
    setPadding(paddingLeft, px.toInt(), paddingRight, paddingBottom)
}
