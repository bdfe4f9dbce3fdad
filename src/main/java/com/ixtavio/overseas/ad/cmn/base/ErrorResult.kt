/*
 * Holds an error code and optional message as an IErrorResult. channel, posId, placementId,
 * chainId and costTime are mutable and start at 0 or null for callers to fill in after creation.
 */
package com.ixtavio.overseas.ad.cmn.base

import com.ixtavio.overseas.ad.api.IErrorResult

class ErrorResult(override val errCode: Int, override val errMsg: String?) : IErrorResult {
    override var channel: Int = 0
    override var posId: String? = null
    override var placementId: String? = null
    override var chainId: String? = null
    override var costTime: Long = 0

    /**
     * Null fields print as the text null; for example, ErrorResult(3, null) shows errMsg='null'.
     */
    override fun toString(): String {
        return "ErrorResult{" +
                "errCode=" + errCode +
                ", errMsg='" + errMsg + '\''.toString() +
                ", chainId='" + chainId + '\''.toString() +
                ", channel=" + channel +
                ", posId='" + posId + '\''.toString() +
                ", placementId='" + placementId + '\''.toString() +
                ", costTime=" + costTime +
                '}'
    }
}
