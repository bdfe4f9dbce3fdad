// Stands in for the overseas ads SDK's load-error description.
package com.ixtavio.overseas.ad.api

interface IErrorResult {
    val errCode: Int
    val errMsg: String?
    var channel: Int
    var posId: String?
    var placementId: String?
    var chainId: String?
    var costTime: Long
}
