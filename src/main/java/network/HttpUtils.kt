/*
 * Sends a blocking HTTP POST and delivers the outcome to a DataCallBack through the main
 * executor's handler. postRequest writes the headers and body, reads a 200 response fully into
 * memory, and then posts one of two tasks based on the requested callback type: a UTF-8 string
 * task or a raw byte-stream task. Every failure path goes through notifyFailed, which logs the
 * error and posts onFailed to the same handler.
 */
package network

import android.util.Log

import com.heytap.mspsdk.auth.api.inter.DataCallBack

import concurrent.AsyncExecutors
import logging.LogOutput

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.nio.charset.Charset

object HttpUtils {
    /**
     * Logs only when debug output is enabled, then posts callFailed to the main executor's handler
     * so onFailed runs there rather than on the calling thread.
     */
    fun notifyFailed(callBack: DataCallBack, code: Int, message: String?) {
        val errorMsg = "error = $message"
        if (LogOutput.settings.debugEnabled) {
            Log.d("MSP-AUTH-SDK: " + "HttpUtils", errorMsg)
        }
        val runnable =
            Runnable { callFailed(callBack, code, message) }
        AsyncExecutors.mainExecutor.handler.post(runnable)
    }

    /**
     * post请求
     *
     * @param urlString
     * @param headers
     * @param body
     * @param callBackGenericType
     * @param callBack
     */
    fun postRequest(
        urlString: String,
        headers: Map<String, String?>,
        body: ByteArray?,
        callBackGenericType: Class<*>,
        callBack: DataCallBack
    ) {
        // Network I/O blocks the calling thread. Only IOException becomes a failure callback;
        // other exceptions propagate after the finally block disconnects.
        val urlMsg = "url = $urlString"
        if (LogOutput.settings.debugEnabled) {
            Log.d("MSP-AUTH-SDK: " + "HttpUtils", urlMsg)
        }
        val queryParams = StringBuffer()
        var connection: HttpURLConnection? = null
        try {
            val url = URL(urlString)
            val httpURLConnection = url.openConnection() as HttpURLConnection
            connection = httpURLConnection
            headers.forEach { (k, v) -> httpURLConnection.setRequestProperty(k, v) }
            httpURLConnection.requestMethod = "POST"
            httpURLConnection.connectTimeout = 15000
            httpURLConnection.readTimeout = 15000
            httpURLConnection.doInput = true
            httpURLConnection.doOutput = true
            httpURLConnection.useCaches = false
            // queryParams is created empty, so query bytes are written only if it holds content.
            // The body follows on the same output stream.
            var queryData = queryParams.toString()
            val queryBytes = queryData.toByteArray(Charsets.UTF_8)
            val outputStream: OutputStream = httpURLConnection.outputStream
            //发送查询参数
            if (queryBytes.isNotEmpty()) {
                outputStream.write(queryBytes)
            }
            //发送body参数
            body?.run { outputStream.write(body) }
            LogOutput.d("headers = $headers")
            LogOutput.d("queryParams = $queryParams  $queryData")
            LogOutput.d("body = ${body ?: ""}")
            outputStream.close()
            LogOutput.d("responseCode = " + httpURLConnection.responseCode)
            // Only status 200 counts as success. Any other code, such as 201 or 404, goes to
            // notifyFailed with that code and the server's message.
            if (httpURLConnection.responseCode == 200) {
                val inputStream: InputStream? = httpURLConnection.getInputStream()
                val baos = ByteArrayOutputStream()
                var len: Int
                val buffer = ByteArray(1024)
                if (inputStream != null) {
                    try {
                        // Copies the response in 1024-byte chunks until read returns -1. The
                        // stream is closed even if a read throws.
                        while (inputStream.read(buffer).also { len = it } != -1) {
                            baos.write(buffer, 0, len)
                        }
                    } finally {
                        inputStream.close()
                    }
                    // The check compares class names. Passing String::class.java gets the body
                    // decoded as UTF-8 text, and any other class gets the raw
                    // ByteArrayOutputStream.
                    if (callBackGenericType.name == String::class.java.name) {
                        queryData = baos.toByteArray().toString(Charset.forName("utf-8"))
                        val responseMsg = "response = $queryData"
                        if (LogOutput.settings.debugEnabled) {
                            Log.d("MSP-AUTH-SDK: " + "HttpUtils", responseMsg)
                        }
                        AsyncExecutors.mainExecutor.handler.post(StringResponseTask(callBack, queryData))
                    } else {
                        AsyncExecutors.mainExecutor.handler.post(StreamResponseTask(callBack, baos))
                    }
                }
            } else {
                notifyFailed(
                    callBack,
                    httpURLConnection.responseCode,
                    httpURLConnection.responseMessage
                )
            }
        } catch (e: IOException) {
            // Connection and I/O errors are reported with code -1 and the exception message.
            notifyFailed(callBack, -1, e.message)
        } finally {
            connection?.disconnect()
        }
    }

    private fun callFailed(callback: DataCallBack, code: Int, message: String?) {
        callback.onFailed(code, message)
    }
}
