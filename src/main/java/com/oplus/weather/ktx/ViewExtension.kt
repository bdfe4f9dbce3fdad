/*
 * Adds View helpers that drop repeated clicks and adjust views, plus state helpers for a
 * weather-effect SurfaceView. The click helpers share one last-accepted timestamp stored in the
 * view's tag, so all of them on one view obey the same interval. The scroll helpers keep a two-bit
 * mask in another tag, which canPlayEffect reads. setCurrentEffect stores the current
 * WeatherTypePeriod in a third tag and fades out sound when it changes.
 */
package com.oplus.weather.ktx

import android.os.SystemClock
import android.view.SurfaceView
import android.view.View
import com.google.android.material.appbar.AppBarLayout
import com.oplus.anim.EffectiveAnimationView
import com.oplus.weather.R
import com.oplus.weather.main.amin.WeatherTypePeriod
import com.oplus.weather.main.utils.EffectEggsUtils
import com.oplus.weather.utils.DebugLog

/**
 * 点击事件的 lastClickTime key
 */
private fun <T : View> T.getClickLastTime(): Long =
    if (getTag(R.id.lastTimeKey) != null) {
        // With no tag the value is 0L, so the first click passes once uptime reaches the interval.
        getTag(R.id.lastTimeKey) as Long
    } else {
        0L
    }

private fun <T : View> T.setClickLastTime(value: Long) = setTag(R.id.lastTimeKey, value)

/**
 * 点击事件是否在指定时间范围外
 *
 * @param interval 最小时间间隔
 */
private fun <T : View> T.canClickable(interval: Long): Boolean {
    val currentTime = SystemClock.uptimeMillis()
    // Only accepted clicks move the timestamp. With 300 ms: accepted at 1000, a tap at 1200 is
    // dropped, a tap at 1300 passes.
    val result = (currentTime - getClickLastTime() >= interval)
    if (result) {
        setClickLastTime(currentTime)
    }
    return result
}

/**
 * 执行单击事件，时间间隔默认为 300 毫秒
 */
fun <T : View> T.singleClick(interval: Long = 300, block: () -> Unit) {
    setOnClickListener {
        if (this.canClickable(interval)) {
            block()
        }
    }
}

fun <T : View> T.singleClick(interval: Long = 300, block: () -> Unit, cancel: () -> Unit) {
    setOnClickListener {
        if (this.canClickable(interval)) {
            block()
        } else {
            // Runs for taps inside the interval, which leave the timestamp unchanged.
            cancel()
        }
    }
}

fun <T : View> T.singleClickOnListener(interval: Long = 300, block: () -> Unit) {
    // Checks directly instead of installing a listener, using the same timestamp tag as
    // singleClick.
    if (this.canClickable(interval)) {
        block()
    }
}

/**
 * 为 [view] 的 paddingTop 增加 [AppBarLayout] 自身的 [View.getMeasuredHeight] 值，并使 [view]
 * 反向滚动相同距离
 */
fun AppBarLayout.layoutAbove(view: View) {
    post {
        // Posting waits for layout so measuredHeight is set. The negative scroll offsets the added
        // padding.
        view.setPadding(
            view.paddingLeft,
            view.paddingTop + this.measuredHeight,
            view.paddingRight,
            view.paddingBottom
        )
        view.scrollBy(0, -this.measuredHeight)
    }
}

fun EffectiveAnimationView.show(show: Boolean, controlAnim: Boolean = true) {
    visibility = if (show) View.VISIBLE else View.GONE
    if (controlAnim) {
        // Visibility changes at once, but the animation starts or stops on a later message.
        post {
            if (show) {
                playAnimation()
            } else {
                cancelAnimation()
            }
        }
    }
}

private const val HORIZONTAL_FLAG = 0b0001 shl 0

private const val VERTICAL_FLAG = 0b0001 shl 1

/**
 * Value 3 means both directions are idle.
 */
private const val ENABLED = HORIZONTAL_FLAG or VERTICAL_FLAG

fun SurfaceView.onVerticalScrolled(scrollY: Int) {
    onScrolled(false, scrollY == 0)
}

fun SurfaceView.onHorizontalScrolled(state: Int) {
    onScrolled(true, state == 0)
}

fun SurfaceView.setCurrentEffect(typePeriod: WeatherTypePeriod, forceInterrupt: Boolean = false) {
    val oldEffect = getTag(R.id.weather_effect_current_data) as? WeatherTypePeriod
    // Equal types skip the sound fade unless forceInterrupt is set.
    if (forceInterrupt || (oldEffect != typePeriod)) {
        setTag(R.id.weather_effect_current_data, typePeriod)
        EffectEggsUtils.fadeOutSound()
        DebugLog.d("EffectEggsUtils", "change current effect type to ${typePeriod.type}")
    } else {
        DebugLog.d("EffectEggsUtils", "type not changed.")
    }
}

fun SurfaceView.canPlayEffect(): Boolean {
    val currentState = getTag(R.id.weather_effect_view_state) as? Int
    // No tag means no scroll was reported yet, so playing is allowed.
    return currentState == null || (currentState == ENABLED)
}

/**
 * 按滚动方向设置或清除对应的状态位，两个方向都可用时为 [ENABLED]
 */
private fun SurfaceView.onScrolled(horizontal: Boolean, enable: Boolean) {
    val currentState = getTag(R.id.weather_effect_view_state) as? Int ?: ENABLED
    val newState = if (enable) {
        currentState or if (horizontal) HORIZONTAL_FLAG else VERTICAL_FLAG
    } else {
        // ANDing with the other bit clears this one: state 3 with horizontal off gives 3 and 2 =
        // 2.
        currentState and if (!horizontal) HORIZONTAL_FLAG else VERTICAL_FLAG
    }
    setTag(R.id.weather_effect_view_state, newState)
}
