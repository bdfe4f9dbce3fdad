/*
 * Factory object that builds a new RecyclerView.o instance on every invocation.
 */
package com.coloros.weather.main.view

import androidx.recyclerview.widget.RecyclerView

internal object RecyclerLayoutProvider : () -> RecyclerView.o {
    override fun invoke() = createInstance()
    private fun createInstance(): RecyclerView.o {
        return RecyclerView.o()
    }
}
