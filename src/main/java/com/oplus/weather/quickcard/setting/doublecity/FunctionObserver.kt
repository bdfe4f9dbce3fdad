/*
 * Wraps a plain function as a LiveData Observer and passes each onChanged value to it.
 */
package com.oplus.weather.quickcard.setting.doublecity

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver(private val function: (Any?) -> Unit) :
    Observer<Any?>, FunctionAdapter {
    override fun onChanged(result: Any?) {
        function(result)
    }

    /**
     * 实现equals方法，当传入参数既是Observer又是FunctionAdapter时，判断两者包装的方法相同就认为是相同的
     */
    override fun equals(other: Any?): Boolean {
        // Equality and the hash both come from the wrapped function, so a new wrapper around the
        // same function matches one already registered.
        if (other is Observer<*> && other is FunctionAdapter) {
            return getFunctionDelegate() == other.getFunctionDelegate()
        }
        return false
    }

    override fun hashCode() = getFunctionDelegate().hashCode()

    override fun getFunctionDelegate(): Function<*> = function
}
