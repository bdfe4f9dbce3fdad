/*
 * Decodes protobuf static-file-list bytes into StaticFileInfo entries, keeping each file's key,
 * url and sign in message order.
 */
package com.oplus.serverconfig.impl

import com.oplus.serverconfig.proto.IPbStaticFileList
import com.oplus.serverconfig.proto.PbStaticFileList
import com.oplus.serverconfig.proto.StaticFileInfo

class PbStaticFileListImpl: IPbStaticFileList {

    override fun parseFrom(data: ByteArray): List<StaticFileInfo> {
        val response = PbStaticFileList.StaticFileList.parseFrom(data)
        val result = arrayListOf<StaticFileInfo>()
        // A message with no files gives an empty list, not null.
        response?.filesList?.forEach {
            result.add(StaticFileInfo(it.key, it.url, it.sign))
        }
        return result
    }
}
