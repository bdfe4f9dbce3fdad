// Stand-in for the weather service SDK's BaseCallBack: the answer to one weather service request.
package com.oplus.weatherservicesdk

interface BaseCallBack<T> {
    fun onSuccess(result: T?)

    fun onFail(errMsg: String?)
}
