/*
 * Runs a chain of interceptors in the order they were added and stops at the first one that
 * returns true. handleInterceptor builds a fresh chain for each request and puts ClassInterceptor
 * ahead of the request's own interceptors, so unregistered components stop before those run.
 */
package com.sylelix.ostitch.interceptor

import com.sylelix.ostitch.model.StitchRequest
import com.sylelix.ostitch.model.StitchResponse

/**
 * 拦截器执行管理
 */
class InterceptorManager {

    private val mInterceptorList: MutableList<Interceptor> = ArrayList()

    fun <P> execute(request: StitchRequest,
                    responseValue: StitchResponse<P>): Boolean {

        for (interceptor in mInterceptorList) {
            if (interceptor.execute(request, responseValue)) {
                return true
            }
        }
        return false
    }

    fun addInterceptor(interceptor: Interceptor) {
        mInterceptorList.add(interceptor)
    }

    fun addInterceptor(list: List<Interceptor>?) {
        // A null list throws from the non-null assertion.
        mInterceptorList.addAll(list!!)
    }

    companion object {

        fun <P> handleInterceptor(
            values: StitchRequest,
            responseValue: StitchResponse<P>
        ): Boolean {
            val manager = InterceptorManager()
            manager.addInterceptor(ClassInterceptor())
            manager.addInterceptor(values.getInterceptors())
            return manager.execute(values, responseValue)
        }
    }
}
