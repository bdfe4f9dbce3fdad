/*
 * Pairs a method's parsed MethodParams with an EntityAdapter chosen by CloudConfigCtrl from the
 * method's generic return type and annotations. The adapter is resolved once, when the method is
 * parsed, and each invoke forwards configId and args unchanged to adapter.adapt.
 */
package com.oplus.nearx.cloudconfig.proxy

import com.oplus.nearx.cloudconfig.CloudConfigCtrl
import com.oplus.nearx.cloudconfig.api.EntityAdapter
import com.oplus.nearx.cloudconfig.bean.MethodParams
import com.oplus.nearx.cloudconfig.util.LogUtils

import java.io.IOException
import java.lang.reflect.Method

internal class ServiceMethodInvoker<ResultT, ReturnT> private constructor(

    private val adapter: EntityAdapter<ResultT, ReturnT>,
    private val methodParams: MethodParams
) : ServiceMethod<ReturnT>() {
    companion object {
        private var TAG = "ServiceMethodInvoker"

        fun <ResultT, ReturnT> parseAnnotations(
            ccfit: CloudConfigCtrl,
            method: Method,
            params: MethodParams
        ): ServiceMethodInvoker<ResultT, ReturnT> {
            // Adapter lookup happens at parse time, so a method with no matching adapter fails
            // here rather than on its first call.
            val adapter = createCallAdapter<ResultT, ReturnT>(ccfit, method)
            return ServiceMethodInvoker(adapter, params)
        }

        private fun <ResultT, ReturnT> createCallAdapter(
            cloudConfig: CloudConfigCtrl,
            method: Method
        ): EntityAdapter<ResultT, ReturnT> {
            try {
                val returnType = method.genericReturnType
                val annotations = method.annotations
                // The cast is unchecked because ResultT and ReturnT are erased, so a mismatched
                // adapter is not detected here but only where its result is used.
                return cloudConfig.entityAdapter(returnType, annotations) as EntityAdapter<ResultT, ReturnT>

            } catch (e: RuntimeException) {
                // The error is logged and rethrown, so parsing still fails for the caller.
                LogUtils.e(TAG, "createCallAdapter Error is ${e.message}", e)
                throw e
            }
        }
    }

    @Throws(IOException::class)
    override fun invoke(configId: String?, args: Array<Any>): ReturnT? {
        // No result post-processing happens here; the adapter's value, possibly null, is returned
        // as is.
        return adapter.adapt(configId, methodParams, args)
    }
}
