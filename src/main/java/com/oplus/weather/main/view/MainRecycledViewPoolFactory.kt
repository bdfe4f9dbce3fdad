/*
 * Factory callback that returns a new, empty RecyclerView.RecycledViewPool on every call, so no
 * two calls share a pool.
 */
package com.oplus.weather.main.view

import androidx.recyclerview.widget.RecyclerView

internal object MainRecycledViewPoolFactory : Function0<RecyclerView.RecycledViewPool> {
    override fun invoke(): RecyclerView.RecycledViewPool = RecyclerView.RecycledViewPool()
}
