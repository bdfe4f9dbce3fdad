/*
 * Describes one data-bound list row: its layout, how it binds, its span size and whether it
 * matches a new item.
 */
package com.oplus.weather.main.recycler

import androidx.annotation.LayoutRes
import androidx.databinding.ViewDataBinding

interface BindingItem {
    @LayoutRes
    fun getLayoutResourceId(): Int
    fun onViewAttachedToWindow(binding: ViewDataBinding) {}
    fun onViewDetachedFromWindow(binding: ViewDataBinding) {}
    fun onBindViewHolder(binding: ViewDataBinding, position: Int = 0) {}
    fun getItemSpanSize(max: Int) = 1 // 默认情况下占一个SpanSize
    /**
     * By default an item never compares equal to another.
     */
    fun areContentsTheSame(newItem: BindingItem): Boolean = false//类似DiffUtil
    fun needToFromWindow() = false
}

private const val DEFAULT_SPAN_SIZE = 1
