package com.oplus.vfxsdk.common

import androidx.annotation.Keep

//表达式中用到的扩展数据
@Keep
data class ExprExtra(
    val nodeId: String,
    val type: String,
    val value: Any)
