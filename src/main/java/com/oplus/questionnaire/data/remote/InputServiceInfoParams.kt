/*
 * Request body for getContent, which Gson serializes as JSON with the module id, an optional
 * service info list and an optional timestamp.
 */
package com.oplus.questionnaire.data.remote

import com.oplus.questionnaire.data.entity.ServiceContentsInfo

data class InputServiceInfoParams(
    /**
     * 系统运营服务唯一标识
     */
    var moduleId: String,

    var serviceInfo: MutableList<ServiceContentsInfo.ServiceInfoParams>?,

    /**
     * 时间戳
     */
    var timestamp: Long?
)
