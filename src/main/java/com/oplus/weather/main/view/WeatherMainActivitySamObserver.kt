/*
 * Wraps a one-argument lambda as a LiveData Observer and exposes that lambda as its function
 * delegate. Two wrappers around the same lambda therefore compare equal and hash alike.
 */
package com.oplus.weather.main.view

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

/**
 * 将[Function1]适配为[Observer]
 */
class WeatherMainActivitySamObserver(private val function: Function1<Any?, Unit>) : Observer<Any?>, FunctionAdapter {

    /**
     * 获取代理方法 这个是[FunctionAdapter]中一个抽象方法
     */
    override fun getFunctionDelegate(): Function<*> = function

    /**
     * 将数据回调给被包装的lambda
     */
    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    /**
     * The other object must be both an Observer and a FunctionAdapter; a plain Observer wrapping
     * the same lambda is unequal.
     */
    override fun equals(other: Any?): Boolean =
        if (other is Observer<*> && other is FunctionAdapter)
            functionDelegate == other.functionDelegate else false

    override fun hashCode() = functionDelegate.hashCode()
}
