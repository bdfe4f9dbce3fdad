/*
 * Stores data in one private preferences file named server_config, keeping config values and sid
 * values apart by adding the prefix "config." or "sid." to their keys. The bulk save and remove
 * methods put all their edits in one editor and call apply, so the writes finish in the
 * background. getConfigs removes the prefix again when reading. The plain string and boolean
 * accessors use keys exactly as given, with no prefix.
 */
package com.oplus.serverconfig.strategy

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils

/**
 * 数据存储-SharePreference存储
 */
class SharePreferenceStrategy(context: Context) : IDataPersistentStrategy {

    companion object {
        private const val CONFIG_SP_KEY = "config."
        private const val SID_SP_KEY = "sid."
    }

    private val sharePreference: SharedPreferences

    init {
        sharePreference = context.getSharedPreferences("server_config", Context.MODE_PRIVATE)
    }

    /**
     * 获取配置
     * @return 参数配置map
     */
    override fun getConfigs(): Map<String, String> {
        // Goes through every stored entry and keeps only keys with the config prefix, so sid
        // entries and plain entries are skipped. For example, a stored "config.timeout"="30" is
        // returned as "timeout"="30". An empty file gives an empty map.
        val configMap = HashMap<String, String>()
        val allMap = sharePreference.all
        for (entry in allMap.entries) {
            if (entry.key.startsWith(CONFIG_SP_KEY)) {
                val key = entry.key.replace(CONFIG_SP_KEY, "")
                configMap[key] = sharePreference.getString(entry.key, "") ?: ""
            }
        }
        return configMap
    }

    /**
     * 保存参数配置
     * @param configMap 要保存的参数配置map
     */
    override fun saveConfigs(configMap: Map<String, String>) {
        val editor = sharePreference.edit()
        for (entry in configMap.entries) {
            // Keys already stored are overwritten, and stored keys that are not in configMap stay
            // as they are.
            editor.putString(configKey(entry.key), entry.value)
        }
        editor.apply()
    }

    /**
     * 保存参数头
     * @param sidMap 要保存的参数头map
     */
    override fun saveSids(sidMap: Map<String, String>) {
        val editor = sharePreference.edit()
        for (entry in sidMap.entries) {
            editor.putString(sidKey(entry.key), entry.value)
        }
        editor.apply()
    }

    /**
     * 根据key 获取对应的sid
     * @param key 参数key
     * @param defValue 参数默认field值
     * @return 参数头field
     */
    override fun getSidValue(key: String, defValue: String): String {
        // An empty key returns defValue at once, so the bare "sid." entry is never read.
        if (TextUtils.isEmpty(key)) return defValue
        return sharePreference.getString(sidKey(key), defValue) ?: defValue
    }

    /**
     * 获取对应的config值
     * @param key 参数key
     * @param defValue 参数默认field值
     * @return 配置value
     */
    override fun getConfigValue(key: String, defValue: String): String {
        if (TextUtils.isEmpty(key)) return defValue
        return sharePreference.getString(configKey(key), defValue) ?: defValue
    }

    /**
     * 存储字符串
     * @param key 字符串的key值
     * @param value 要存的值
     */
    override fun setStringValue(key: String, value: String?) {
        val editor = sharePreference.edit()
        // Unlike the config and sid methods, this key gets no prefix. A null value removes the
        // entry, following SharedPreferences.Editor.
        editor.putString(key, value)
        editor.apply()
    }

    /**
     * 获取字符串
     * @param key 字符串的key值
     * @param defValue 字符串默认field值
     * @return string
     */
    override fun getStringValue(key: String, defValue: String): String {
        if (TextUtils.isEmpty(key)) return defValue
        return sharePreference.getString(key, defValue) ?: defValue
    }

    /**
     * 获取Boolean数值
     * @param key 关键字
     * @param defValue 默认field值
     */
    override fun getBooleanValue(key: String, defValue: Boolean): Boolean {
        return sharePreference.getBoolean(key, defValue)
    }

    /**
     * 清除配置
     * @param keys keyList
     */
    override fun removeConfigs(keys: List<String>) {
        val editor = sharePreference.edit()
        for (key in keys) {
            // For each key, the config entry and the sid entry are removed together in the same
            // batch.
            editor.remove(configKey(key))
            editor.remove(sidKey(key))
        }
        editor.apply()
    }

    /**
     * For example, configKey("timeout") returns "config.timeout".
     */
    fun configKey(configKey: String): String {
        return String.format("%s%s", CONFIG_SP_KEY, configKey)
    }

    fun sidKey(sidKey: String): String {
        return String.format("%s%s", SID_SP_KEY, sidKey)
    }
}
