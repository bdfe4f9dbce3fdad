/*
 * Decodes a protobuf publish response and copies its fields into a PubResponseInfo. The result
 * field is passed on as raw bytes. NetRequest checks ret and hands those bytes to its callback.
 */
package com.oplus.serverconfig.impl

import com.oplus.serverconfig.proto.IPbPubResponse
import com.oplus.serverconfig.proto.PbPubResponse
import com.oplus.serverconfig.proto.PubResponseInfo

class PbPubResponseImpl: IPbPubResponse {

    override fun parseFrom(data: ByteArray): PubResponseInfo {
        val response = PbPubResponse.Response.parseFrom(data)
        val pubResponse = PubResponseInfo(
            response.ret,
            response.version,
            response.errmsg,
            response.result?.toByteArray(),
            response.feedssession,
            response.reqGap,
            response.terminatedReason
        )
        return pubResponse
    }
}
