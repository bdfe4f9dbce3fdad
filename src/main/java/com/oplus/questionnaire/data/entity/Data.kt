/*
 * Gson model for a response body; each property is bound to its JSON key by @SerializedName. Only
 * timestamp is typed as nullable.
 */
package com.oplus.questionnaire.data.entity

import com.google.gson.annotations.SerializedName

data class Data(
    @SerializedName("code")
    val code: Int,
    @SerializedName("moduleId")
    val moduleId: String,
    @SerializedName("timestamp")
    val timestamp: String?,
    @SerializedName("serviceContentsInfos")
    val serviceContentsInfos: List<ServiceContentsInfo>
)
