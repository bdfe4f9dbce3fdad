package com.oplus.serverconfig.proto

/**
 * 快速拉取文件信息
 *
 */
data class FastRefreshInfo(val module: String, val version: Long)
