/*
 * A request that adds an action name and an optional parameter array to StitchRequest's component
 * name and interceptors; the Builder collects these values and build passes them to the
 * constructor.
 */
package com.sylelix.ostitch.model

open class ApiRequest(builder: Builder) : StitchRequest(builder) {

    val actionName = builder.mActionName
    val param = builder.mParam

    open class Builder(componentName: String, actionName: String) :
        StitchRequest.Builder(componentName) {
        internal var mParam: Array<Any>? = null

        internal val mActionName = actionName

        fun param(vararg param: Any): Builder {
            // Each call copies the varargs into a fresh array, replacing earlier values; without
            // any call, param stays null.
            this.mParam = Array<Any>(param.size) { Unit }
            for (i in param.indices) {
                this.mParam!![i] = param[i]
            }
            return this
        }

        open fun build(): ApiRequest {
            return ApiRequest(this)
        }

    }
}
