package com.oplus.serverconfig.proto

/**
 * 更新请求返回的信息
 *
 */
data class PubResponseInfo(val ret: Int, val version: Int, val errmsg: String?,
                                    val result: ByteArray?, val feedssession: String?,
                                    val reqGap: Int, val terminatedReason: String?)
