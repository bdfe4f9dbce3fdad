/*
 * Implements IHttpDelegate with plain HttpURLConnection calls, one fresh connection per call and
 * no fields shared between them. uploadFile sends a file's raw bytes as a POST body and returns
 * the status with the response text. uploadCode sends an empty POST and returns only the status.
 * checkUpload issues a GET and hands the body to parseUserTraceConfigDto to build a
 * UserTraceConfigDto. Both upload methods turn any exception inside the request into a null
 * return, while checkUpload rethrows, so its callers must handle IOException and JSONException
 * themselves.
 */
package com.oplus.nearx.track.internal.log

import android.util.Log
import com.oplus.log.uploader.IHttpDelegate
import com.oplus.log.uploader.ResponseWrapper
import com.oplus.nearx.track.internal.common.JsonContainer
import com.oplus.nearx.track.internal.utils.logger
import com.usertrace.cdo.usertrace.domain.dto.UserTraceConfigDto
import java.io.BufferedReader
import java.io.DataOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONException

class DefaultHttpDelegate : IHttpDelegate {

    /**
     * 单上传文件*
     *
     * @param url 请求地址
     * @param file      文件
     * @return req
     */
    @Throws(IOException::class)
    override fun uploadFile(url: String, file: File): ResponseWrapper? {
        var dos: DataOutputStream? = null
        var fis: FileInputStream? = null
        var responseStream: InputStream? = null
        try {
            val connection = URL(url).openConnection() as HttpURLConnection
            connection.doInput = true
            connection.doOutput = true
            // 不允许使用缓存
            connection.useCaches = false
            // 请求POST方式
            connection.requestMethod = "POST"
            // 设置请求头Content-Type
            connection.setRequestProperty("Connection", "Keep-Alive")
            connection.setRequestProperty("Charset", "UTF-8")
            // The body is the file's bytes with no multipart wrapping, hence the octet-stream
            // type.
            connection.setRequestProperty("Content-Type", "application/octet-stream")
            // 设置接收类型为JSON数据格式
            connection.setRequestProperty("Accept", "application/json")
            dos = DataOutputStream(connection.outputStream)
            fis = FileInputStream(file)
            // Copies the file in 1024-byte chunks; read returns -1 at end of file, and only the
            // bytes read each time are written, so a 2500-byte file goes out as 1024 + 1024 + 452.
            val buffer = ByteArray(1024)
            var length: Int
            while (fis.read(buffer).also { length = it } != -1) {
                dos.write(buffer, 0, length)
            }
            dos.flush()

            // Reading inputStream makes the connection wait for the reply; for an error status
            // HttpURLConnection throws here instead, which the catch turns into a null result.
            val `is` = connection.inputStream
            responseStream = `is`
            // Lines are joined with no separator, so newlines in the reply body are dropped.
            val sb1 = StringBuilder()
            val br = BufferedReader(InputStreamReader(`is`))
            var line = br.readLine()
            while (line != null) {
                sb1.append(line)
                line = br.readLine()
            }
            return ResponseWrapper(connection.responseCode, sb1.toString())
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        } finally {
            // Runs on success and on failure, closing only the streams that were opened before any
            // error.
            fis?.close()
            dos?.close()
            responseStream?.close()
        }
    }

    /**
     * 单上传code*
     *
     * @param url 请求地址
     * @return req
     */
    override fun uploadCode(url: String): ResponseWrapper? {
        return try {
            val connection = URL(url).openConnection() as HttpURLConnection
            connection.doInput = true
            connection.doOutput = true
            // 不允许使用缓存
            connection.useCaches = false
            // 请求POST方式
            connection.requestMethod = "POST"
            // 设置请求头
            connection.setRequestProperty("Connection", "Keep-Alive")
            connection.setRequestProperty("Charset", "UTF-8")
            // 设置接收类型为JSON数据格式
            connection.setRequestProperty("Accept", "application/json")
            // No body is written; reading responseCode below completes the exchange and yields the
            // status, and the reply body is never read.
            connection.connect()
            ResponseWrapper(connection.responseCode)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

    }

    /**
     * 调用接口检测是否存在上传等待
     */
    @Throws(IOException::class, JSONException::class)
    override fun checkUpload(url: String): UserTraceConfigDto {
        logger.d("HLog", "checkUpload url:$url")
        var result = ""
        // result2 stays empty when the request fails, and the failure is thrown on instead of being
        // parsed.
        var connection: HttpURLConnection? = null
        var `is`: InputStream? = null
        var result2 = ""
        try {
            connection = URL(url).openConnection() as HttpURLConnection
            connection.requestMethod = "GET"
            // Only the connect timeout is set, at 5000 ms; reading the reply uses the connection's
            // default read timeout.
            connection.connectTimeout = 5000
            connection.setRequestProperty("Accept", "application/json")
            connection.connect()//连接会话
            // Logs the status and message under the "ysd" tag before the body is read.
            Log.d("ysd", "executeByGET_code:" + connection.responseCode + ",message:" + connection.responseMessage)
            `is` = connection.inputStream
            val sb1 = StringBuilder()
            val br = BufferedReader(InputStreamReader(`is`))
            var line = br.readLine()
            while (line != null) {//分行读取
                sb1.append(line)
                line = br.readLine()
            }
            result = sb1.toString()
            result2 = result
            // The connection is disconnected only on this success path.
            connection.disconnect()//关闭连接
        } catch (e: Exception) {
            e.printStackTrace()
            // Rethrowing means the parse below is reached only after a complete read.
            throw e
        } finally {
            `is`?.close()
        }
        return parseUserTraceConfigDto(result2)

    }

    /**
     * Fills a new UserTraceConfigDto from eight keys read from the JSON text through
     * JsonContainer: traceId, beginTime and endTime as longs, force as an int, and imei, tracePkg,
     * openId and registrationId as strings.
     */
    @Throws(JSONException::class)
    fun parseUserTraceConfigDto(json: String): UserTraceConfigDto {
        logger.d("HLog", "parseUserTraceConfigDto:$json")
        val userTraceConfigDto = UserTraceConfigDto()

        val jsonObject: JsonContainer = JsonContainer.create(json)
        userTraceConfigDto.traceId = jsonObject.getLong("traceId")
        userTraceConfigDto.imei = jsonObject.getString("imei")
        userTraceConfigDto.beginTime = jsonObject.getLong("beginTime")
        userTraceConfigDto.endTime = jsonObject.getLong("endTime")
        userTraceConfigDto.force = jsonObject.getInt("force")
        userTraceConfigDto.tracePkg = jsonObject.getString("tracePkg")
        userTraceConfigDto.openId = jsonObject.getString("openId")
        userTraceConfigDto.registrationId = jsonObject.getString("registrationId")

        return userTraceConfigDto
    }
}
