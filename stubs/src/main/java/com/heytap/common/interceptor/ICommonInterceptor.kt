// Stand-in for the common library's ICommonInterceptor: one link of the DNS lookup chain.
package com.heytap.common.interceptor

import com.heytap.common.bean.DnsRequest
import com.heytap.common.bean.DnsResponse

interface ICommonInterceptor {
    fun intercept(chain: Chain): DnsResponse

    interface Chain {
        fun request(): DnsRequest
        fun proceed(request: DnsRequest): DnsResponse
    }
}
