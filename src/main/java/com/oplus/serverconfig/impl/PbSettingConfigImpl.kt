/*
 * Decodes protobuf setting-config bytes into SettingConfigInfo entries, keeping each config's name
 * and value in message order.
 */
package com.oplus.serverconfig.impl

import com.oplus.serverconfig.proto.IPbSettingConfig
import com.oplus.serverconfig.proto.PbSettingConfig
import com.oplus.serverconfig.proto.SettingConfigInfo

class PbSettingConfigImpl: IPbSettingConfig {

    override fun parseFrom(data: ByteArray): List<SettingConfigInfo> {
        val response = PbSettingConfig.SettingConfig.parseFrom(data)
        val result = arrayListOf<SettingConfigInfo>()
        // A message with no configs gives an empty list, not null.
        response?.configsList?.forEach {
            result.add(SettingConfigInfo(it.name, it.value))
        }
        return result
    }
}
