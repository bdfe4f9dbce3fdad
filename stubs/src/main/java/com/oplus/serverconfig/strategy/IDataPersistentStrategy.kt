// Stand-in for the server config SDK's IDataPersistentStrategy: where configs, their sids and the SDK's own values are kept.
package com.oplus.serverconfig.strategy

interface IDataPersistentStrategy {
    fun getConfigs(): Map<String, String>
    fun saveConfigs(configMap: Map<String, String>)
    fun saveSids(sidMap: Map<String, String>)
    fun getSidValue(key: String, defValue: String): String
    fun getConfigValue(key: String, defValue: String): String
    fun setStringValue(key: String, value: String?)
    fun getStringValue(key: String, defValue: String): String
    fun getBooleanValue(key: String, defValue: Boolean): Boolean
    fun removeConfigs(keys: List<String>)
}
