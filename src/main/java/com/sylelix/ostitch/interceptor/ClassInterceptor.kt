/*
 * Rejects requests whose component name is not registered in ComponentCollect. It sets the
 * response error code to -1 and returns true, which ends the interceptor chain. Registered names
 * return false and pass on to the next interceptor.
 */
package com.sylelix.ostitch.interceptor

import com.sylelix.ostitch.component.ComponentCollect
import com.sylelix.ostitch.model.StitchRequest
import com.sylelix.ostitch.model.StitchResponse
import com.sylelix.ostitch.util.LogUtil

/**
 * 校验功能是否注册
 */
class ClassInterceptor : Interceptor {

    override fun <P> execute(request: StitchRequest, responseValue: StitchResponse<P>): Boolean {
        val classzz = ComponentCollect.get(request.componentName)
        if (classzz == null) {
            LogUtil.logE("ClassInterceptor", "execute " + request.componentName + " classzz == null")
            responseValue.errorCode = -1
            return true
        }
        return false
    }

    companion object
}
