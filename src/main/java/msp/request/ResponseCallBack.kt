/*
 * Wraps the caller's DataCallBack for RequestApiImpl. Failures are logged in debug mode and passed
 * on. Successes from a known base URL are unwrapped according to the expected type, and any other
 * success is passed on unchanged.
 */
package msp.request

import android.util.Log
import com.heytap.mspsdk.auth.api.inter.DataCallBack
import logging.LogOutput
import org.json.JSONObject

internal class ResponseCallBack(
    private val api: RequestApiImpl, private val url: String,
    private val clazz: Class<*>, private val callBack: DataCallBack
) : DataCallBack {
    override fun onFailed(code: Int?, msg: String?) {
        if (msg != null) {
            val logConfig = LogOutput.config
            if (logConfig.debugEnabled) {
                Log.d("MSP-AUTH-SDK: ${api.logTag}", msg)
            }
        }
        callBack.onFailed(code, msg)
    }

    override fun onSuccess(data: Any?) {
        // Only responses from the known API hosts are unwrapped by the expected type
        if (api.matchesBaseUrl(url)) {
            if (clazz == ByteArray::class.java) {
                callBack.onSuccess(data as ByteArray?)
            } else if (clazz == String::class.java) {
                // A String response must be JSON with an integer code. Code 0 delivers the data
                // string, and any other code becomes a failure, so {"code":5,"message":"x"} gives
                // onFailed(5, "x").
                val json = JSONObject(data as String)
                if (json.getInt("code") == 0) {
                    callBack.onSuccess(json.getString("data"))
                } else {
                    callBack.onFailed(json.getInt("code"), json.getString("message"))
                }
            } else callBack.onFailed(-1, "data type error")
        } else {
            callBack.onSuccess(data)
        }
    }
}
