/*
 * Contract for pages that debounce several click handlers through one check.
 */
package com.oplus.weather.base

/**
 * 用于防重复点击，适用于相同页面中有多个点击事件的情况
 */
interface IOneClickCheck {

    fun canClick(): Boolean
}
