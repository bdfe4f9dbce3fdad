/*
 * Asks the server which config items have updates. requestUpdateConfig joins the product id, the
 * device conditions for a dimension and the caller's items into one request.
 * sendCheckUpdateRequest encodes that request, gzips it, URL-safe Base64 encodes it and sends it
 * as the body query parameter. A successful reply is un-gzipped and decoded. On any other outcome
 * the details are logged, and a response is returned that carries only the HTTP code, or -1.
 */
package com.oplus.nearx.cloudconfig.datasource

import com.oplus.common.Logger
import com.oplus.nearx.cloudconfig.bean.CheckUpdateConfigItem
import com.oplus.nearx.cloudconfig.bean.CheckUpdateConfigRequest
import com.oplus.nearx.cloudconfig.bean.CheckUpdateConfigResponse
import com.oplus.nearx.cloudconfig.bean.SystemCondition
import com.oplus.nearx.cloudconfig.bean.gzip
import com.oplus.nearx.cloudconfig.bean.unGzip
import com.oplus.nearx.cloudconfig.device.MatchConditions
import com.oplus.nearx.cloudconfig.util.Base64
import com.oplus.nearx.net.ICloudHttpClient
import com.oplus.nearx.net.IRequest
import com.oplus.nearx.net.IResponse
import java.io.IOException
import java.util.concurrent.TimeoutException

class CheckUpdateRequest(private val client: ICloudHttpClient,
                         private val logger: Logger,
                         private val productId: String,
                         private val matchConditions: MatchConditions
) {

    fun requestUpdateConfig(checkUpdateUrl: String, items: List<CheckUpdateConfigItem>, dimen: Int): CheckUpdateConfigResponse {
        // The conditions depend on dimen, and their map is sent as branchMap next to the system
        // fields copied below.
        val conditions = matchConditions.requestConditions(dimen)

        val request = CheckUpdateConfigRequest(
                product_id = productId,
                condition = SystemCondition(
                        regionAuto=conditions.regionAuto
                        ,package_name=conditions.package_name
                        ,version_code=conditions.version_code
                        ,build_number=conditions.build_number
                        ,channel_id=conditions.channel_id
                        ,platform_brand=conditions.platform_brand
                        ,platform_os_version=conditions.platform_os_version
                        ,platform_android_version=conditions.platform_android_version
                        ,model=conditions.model
                        ,adg=conditions.adg
                        ,preview=conditions.preview
                ),
                items = items,
                branchMap = conditions.map)

        return sendCheckUpdateRequest(checkUpdateUrl, request)
    }

    private fun sendCheckUpdateRequest(checkUpdateUrl: String, checkUpdateRequest: CheckUpdateConfigRequest): CheckUpdateConfigResponse {
        // Encoding, then gzip, then URL-safe Base64 lets the binary request fit inside the query
        // string; the server side must reverse these steps in the opposite order.
        val params = Base64.getUrlEncoder().encodeToString((CheckUpdateConfigRequest.ADAPTER.encode(checkUpdateRequest).gzip()))
        val request = IRequest.Builder()
                .url(checkUpdateUrl.toUrl(params))
                .addHeader("cloud_conf_product_id", checkUpdateRequest.product_id ?: "")
                .setTimeOut(10000, 10000, -1)
                .build()

        var response: IResponse? = null
        try {
            response = client.sendRequest(request)
            // A reply is decoded only if it reports success and has a body; anything else goes to
            // the error log below and then to the fallback return.
            if (response.isSuccess() && response.body() != null) {
                return CheckUpdateConfigResponse.ADAPTER.decode(response.body()?.unGzip())
                        .also {
                            print("url: ${request.url} \n request: $checkUpdateRequest \n response: $it" )
                        }
            }
            error("url: ${request.url} , request: $checkUpdateRequest \n error response: code[${response.code}], reason: ${response.message}, \n header[${response.header}],\n body:[${response.body()?.let { String(it) }}] ")
        } catch (e: IOException) {
            error("url: ${request.url} , request: $checkUpdateRequest \n error :$e ")
        } catch (e: TimeoutException) {
            error("url: ${request.url} , request: $checkUpdateRequest \n error :$e  ")
        }
        // A reply with HTTP 500 gives a response with code 500; if the send throws before response
        // is set, the code is -1.
        return CheckUpdateConfigResponse(response?.code ?: -1)
    }

    private fun String.toUrl(params: String?) = "${if (contains("?")) "$this&" else "$this?"}body=$params&cloudConfigVersion=3.2.1"

    /**
     * This private print hides Kotlin's print inside the class; it writes to the logger at debug
     * level, not to standard output.
     */
    private fun print(message: Any, tag:String = "Request"){
        logger.d(tag,message.toString())
    }
    private fun error(message: Any, tag:String = "Request"){
        logger.e(tag,message.toString())
    }

    companion object

}
