// Stand-in for the server config SDK's SettingConfigInfo: one setting config, its key and value.
package com.oplus.serverconfig.proto

data class SettingConfigInfo(val name: String, val value: String)
