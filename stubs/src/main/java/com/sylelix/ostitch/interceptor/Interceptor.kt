// Stand-in for the page router's Interceptor: looks at a request first; returning true stops it.
package com.sylelix.ostitch.interceptor

import com.sylelix.ostitch.model.StitchRequest
import com.sylelix.ostitch.model.StitchResponse

interface Interceptor {
    fun <P> execute(request: StitchRequest, responseValue: StitchResponse<P>): Boolean
}
