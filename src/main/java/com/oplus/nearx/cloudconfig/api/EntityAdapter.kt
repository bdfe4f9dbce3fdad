package com.oplus.nearx.cloudconfig.api

import com.oplus.nearx.cloudconfig.CloudConfigCtrl
import com.oplus.nearx.cloudconfig.bean.MethodParams

import java.io.IOException
import java.lang.reflect.Type

/**
 * One adapter is created per service method and reused on every call. Each call passes in the
 * parsed MethodParams and the raw arguments.
 */
interface EntityAdapter<ResultT, out ReturnT> {

    /**
     * Adapts the config identified by `configId` to the return value of the method described
     * by `methodParams`, using the call arguments `args`.
     */
    @Throws(IOException::class)
    fun adapt(configId: String?,methodParams: MethodParams,args:Array<Any>): ReturnT?

    /**
     * Creates [EntityAdapter] instances based on the return type of the service interface
     * method that it will be used with.
     */
    abstract class Factory {
        /**
         * Returns a call adapter for interface methods that return `returnType`, or null if it
         * cannot be handled by this factory.
         */
        abstract operator fun get(
            returnType: Type, annotations: Array<Annotation>, retrofit: CloudConfigCtrl): EntityAdapter<*, *>?
    }

}
