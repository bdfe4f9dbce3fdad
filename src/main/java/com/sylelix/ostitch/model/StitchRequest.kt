/*
 * Base request holding a component name and an interceptor list, both read from its Builder at
 * construction.
 */
package com.sylelix.ostitch.model

import com.sylelix.ostitch.interceptor.Interceptor

open class StitchRequest(builder: Builder) {

    private var mInterceptorList: MutableList<Interceptor> = mutableListOf()

    val componentName: String = builder.mComponentName

    init {
        // The builder's list object is kept, not copied, so later additions to that list show up
        // in getInterceptors.
        this.mInterceptorList = builder.mInterceptorList
    }

    fun getInterceptors(): List<Interceptor> {
        return this.mInterceptorList
    }

    open class Builder(componentName: String) {
        internal val mInterceptorList: MutableList<Interceptor> = mutableListOf()

        internal val mComponentName: String = componentName
    }
}
