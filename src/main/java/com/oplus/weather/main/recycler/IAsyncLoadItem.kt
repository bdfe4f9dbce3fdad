/*
 * By default, an item is not loaded asynchronously and reports view type -1.
 */
package com.oplus.weather.main.recycler

/**
 * 列表允许异步添加的 BindingItem 标识
 */
interface IAsyncLoadItem {
    fun isAsyncLoadItem(): Boolean = false

    fun asyncViewType(): Int = -1
}
