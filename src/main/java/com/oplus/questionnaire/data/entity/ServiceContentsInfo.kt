/*
 * Wraps a service content record whose content field carries JSON, turning it into request
 * parameters and into a typed Content parsed with Gson.
 */
package com.oplus.questionnaire.data.entity

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.oplus.questionnaire.utils.LogUtil

data class ServiceContentsInfo(
    @SerializedName("content") val content: String,
    @SerializedName("serviceId") val serviceId: Int,
    @SerializedName("version") val version: Int
) {
    data class ServiceInfoParams(
        val serviceId: String = "",
        val version: Int = 0
    )

    data class Content(
        val antifatigueExposureMax: Int,
        val attributes: String,
        val contentTypeId: Int,
        val desc: Map<String, String>,
        val operatePositions: List<OperatePosition>,
        val picUrl: String,
        val title: Map<String, String>
    )

    fun mapperToServiceInfoParams(): ServiceInfoParams {
        /**
         * serviceId is converted to its decimal string form, so 42 becomes "42", while version
         * passes through unchanged.
         */
        return ServiceInfoParams(serviceId.toString(), version)
    }

    fun mapperContent(): Content? {
        try {
            // An empty string skips parsing, and both that case and any exception caught below
            // lead to the null return.
            if (content.isNotEmpty()) {
                val type = object : TypeToken<Content>() {}.type
                return Gson().fromJson<Content>(content, type)
            }
        } catch (e: Exception) {
            LogUtil.e("mapperContent has error -> $e")
        }
        return null
    }
}
