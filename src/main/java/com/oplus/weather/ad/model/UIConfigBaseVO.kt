/*
 * Response envelope pairing a code and message with UI config data.
 */
package com.oplus.weather.ad.model

data class UIConfigBaseVO(
        val code: Int,
        val msg: String,
        val data: UIConfigVO
)
