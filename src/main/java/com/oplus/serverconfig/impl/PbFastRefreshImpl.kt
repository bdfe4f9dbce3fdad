/*
 * Decodes protobuf fast-refresh bytes into FastRefreshInfo entries, keeping each config's module
 * and version in message order.
 */
package com.oplus.serverconfig.impl

import com.oplus.serverconfig.proto.FastRefreshInfo
import com.oplus.serverconfig.proto.IPbFastRefresh
import com.oplus.serverconfig.proto.PbFastRefresh

class PbFastRefreshImpl: IPbFastRefresh {

    override fun parseFrom(data: ByteArray): List<FastRefreshInfo> {
        val response = PbFastRefresh.FastRefresh.parseFrom(data)
        val result = arrayListOf<FastRefreshInfo>()
        // A message with no refresh configs gives an empty list, not null.
        response?.refreshConfigsList?.forEach {
            result.add(FastRefreshInfo(it.module, it.version))
        }
        return result
    }
}
