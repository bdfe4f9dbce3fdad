/*
 * Keeps the parent's exception guard; zero move and change durations make those animations finish
 * at once.
 */
package com.oplus.weather.main.amin

/**
 * Description : 关闭移动和变更动画
 */
class WeatherMainDefaultItemAnimator : WeatherDefaultItemAnimator() {

    override fun getMoveDuration(): Long {
        return 0
    }

    override fun getChangeDuration(): Long {
        return 0
    }
}
