package com.oplus.serverconfig.proto

/**
 * FastRefreshFileItems（静态文件信息）数据结构
 *
 */
data class StaticFileInfo(val key: String, val url: String, val sign: String)
