/*
 * Plain value holder for appId, num, sort and strategyNum, compared by all four values.
 */
package com.oplus.questionnaire.data.entity

data class OperatePosition(
    val appId: String,
    val num: String,
    val sort: Int,
    val strategyNum: Int
)
