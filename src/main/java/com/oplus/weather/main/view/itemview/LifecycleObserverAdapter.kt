/*
 * Wraps a one-argument Kotlin function as a LiveData Observer that forwards every value to it.
 * Equality and hashing go only by the wrapped function, so two adapters around the same function
 * are equal and hash alike.
 */
package com.oplus.weather.main.view.itemview

import androidx.lifecycle.Observer

import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

internal class LifecycleObserverAdapter(
    private val function: Function1<Any?, Unit>
) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(t: Any?) {
        function(t)
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean {
        // Any other object that is both an Observer and a FunctionAdapter counts as equal when its
        // delegate equals this one; anything else is never equal.
        return if (other is Observer<*> && other is FunctionAdapter) {
            this.getFunctionDelegate() == other.getFunctionDelegate()
        } else false
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
