/*
 * Validates a service method's generic return type, parses its parameter annotations into
 * MethodParams, and hands both to ServiceMethodInvoker. invoke is then the per-call entry point.
 */
package com.oplus.nearx.cloudconfig.proxy

import com.oplus.nearx.cloudconfig.CloudConfigCtrl
import com.oplus.nearx.cloudconfig.bean.MethodParams
import com.oplus.nearx.cloudconfig.util.hasUnresolvableType

import java.io.IOException
import java.lang.reflect.Method

internal abstract class ServiceMethod<T> {
    companion object {
         fun <T> parseAnnotations(cloudConfigCtrl: CloudConfigCtrl, method: Method): ServiceMethod<T> {
            val returnType =method.genericReturnType

            // The return type must be fully concrete because it is later used to pick an
            // EntityAdapter.
            require(!returnType.hasUnresolvableType()) {
                "Method ${method} return type must not include a type variable or wildcard: $returnType"
            }

            // Identity comparison works because Void.TYPE is the single Class object for primitive
            // void.
            require(returnType !== Void.TYPE) { "$method : Service methods cannot return void." }

            val params = MethodParams.parseAnnotations(cloudConfigCtrl,method)

            return ServiceMethodInvoker.parseAnnotations<Any, T>(cloudConfigCtrl, method, params)
        }
    }

    @Throws(IOException::class)
    internal abstract operator fun invoke(configId:String?, args: Array<Any>): T?


}
