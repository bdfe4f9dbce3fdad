/*
 * Keeps a local copy of server settings in step with the server. onPollTime, onNetworkChanged and
 * onFastRefresh all lead to updateConfigs, which sends the stored etag to NetRequest with this
 * task as the callback. A 304 in onFailure only refreshes the request time. A parsed response in
 * parseConfigs is compared with the stored configs: dropped keys are removed, changed values and
 * SIDs are saved, and then the listener and statistics are told. Keys flagged with the "external."
 * preference are never deleted here, and they are not overwritten while mockPriority is true.
 */
package com.oplus.serverconfig.task

import android.content.Context
import android.text.TextUtils
import com.google.protobuf.InvalidProtocolBufferException
import com.oplus.serverconfig.listener.IConfigChangeListener
import com.oplus.serverconfig.net.NetRequest
import com.oplus.serverconfig.proto.PbParseFactoryHolder
import com.oplus.serverconfig.statistics.StatisticsHelper
import com.oplus.serverconfig.utils.CommonUtils
import com.oplus.serverconfig.utils.LogUtils
import com.oplus.serverconfig.utils.MD5Utils

class ConfigTask(context: Context) : BaseTask(context), IFastRefreshCallback {

    companion object {
        const val KEY_CONFIG_LAST_REQ = "config_last_req_time"
        const val KEY_CONFIG_LAST_MD5 = "config_last_md5"
        private const val KEY_SETTING_CONFIG_FAST_REFRESH_VERSION = "settingConfig_fast_refresh_last_version"
        private const val SHAREDPREF_EXTERNAL_FLAG = "external."
        private const val SID_SUFFIX = "_sid"
    }

    // polling interval in milliseconds
    private var pollingTime: Long = 0
    private var mockPriority = false // true: configs set from external take priority over the server
    private var configChangeListener: IConfigChangeListener? = null

    override fun onPollTime() {
        LogUtils.d("ConfigTask", "onPollTime")
        if(!CommonUtils.isNetWorkAccess(context)) {
            LogUtils.d("ConfigTask", "onPollTime, network is unAvailable, return")
            return
        }
        // time of the last request
        val lastRequestTimeStr = getPersistentStrategy()?.getStringValue(
            KEY_CONFIG_LAST_REQ, "0"
        )
        // Stays 0 when the persistent strategy is missing or the stored text is not a number, so
        // the check below then requests straight away.
        var lastRequestTime: Long = 0
        if (lastRequestTimeStr != null) {
            try {
                lastRequestTime = lastRequestTimeStr.toLong()
            } catch (e: Exception) {
                LogUtils.e("ConfigTask", "onPollTime, lastRequestTime[$lastRequestTimeStr] error: ${e.message}")
            }
        }

        LogUtils.d("ConfigTask", "onPollTime, during time : " + (System.currentTimeMillis() - lastRequestTime) + ", polling time : " + pollingTime)

        // request again once the polling interval has passed
        if (System.currentTimeMillis() - lastRequestTime > pollingTime) {
            updateConfigs()
        }
    }

    override fun onNetworkChanged(isConnected: Boolean, networkType: Int) {
        if (isConnected) {
            val lastSettingConfig = getPersistentStrategy()?.getConfigs()
            if (lastSettingConfig.isNullOrEmpty()) { // no cached configs: reset the last request time so onPollTime requests them again
                getPersistentStrategy()?.setStringValue(KEY_CONFIG_LAST_REQ, "0")
            }
            onPollTime()
        }
    }

    @Throws(InvalidProtocolBufferException::class)
    override fun onResponse(strPb: ByteArray, etag: String?,timestamp: Long) {
        parseConfigs(strPb, etag)
    }

    @Throws(InvalidProtocolBufferException::class)
    fun parseConfigs(strPb: ByteArray?, etag: String?) {
        // A payload that fails to parse throws here, before anything is stored, so the request
        // time and etag keep their old values and the next poll retries.
        val serverConfig = PbParseFactoryHolder.getInstance().pbParseFactory.createPbSettingConfig().parseFrom(strPb)
        // The request time and etag are saved before the comparison below, so the next
        // updateConfigs sends this etag.
        getPersistentStrategy()?.setStringValue(
            KEY_CONFIG_LAST_REQ, System.currentTimeMillis().toString()
        )
        getPersistentStrategy()?.setStringValue(
            KEY_CONFIG_LAST_MD5, etag
        )
        LogUtils.d("ConfigTask", "parseConfigs, config : $serverConfig")
        val allConfig = getPersistentStrategy()?.getConfigs()
        var configFromServer: MutableMap<String, String>? = null
        // Only stored keys without the external flag are candidates for deletion.
        if (allConfig != null) {
            configFromServer = mutableMapOf()
            for (entry in allConfig.entries) {
                val key = entry.key
                val isExternal = getPersistentStrategy()?.getBooleanValue(SHAREDPREF_EXTERNAL_FLAG + key, false)
                if (isExternal == false) {
                    configFromServer[entry.key] = entry.value
                }
            }
        }
        // Starts with every candidate key; each key the server still sends is taken out in the
        // loop, so what is left are keys the server dropped.
        val deleteList = ArrayList<String>()
        configFromServer?.keys?.let {
            deleteList.addAll(it)
        }

        if (serverConfig.isNotEmpty()) {
            val changedKeys = arrayListOf<String>()
            val changedConfig = java.lang.StringBuilder()
            val addOrUpdateConfig: HashMap<String, String> = hashMapOf()
            val addOrUpdateSIDs = HashMap<String, String>()
            for (item in serverConfig) {
                val rawKey = item.name
                val value = item.value
                // Done before the mockPriority skip, so an external key that the server still
                // sends is neither deleted nor overwritten.
                deleteList.remove(rawKey)
                if (mockPriority && getPersistentStrategy()?.getBooleanValue(SHAREDPREF_EXTERNAL_FLAG + rawKey, false) == true) {
                    LogUtils.e("ConfigTask", "parseConfigs, mockPriority and config[$rawKey] from external, don't update from server")
                    continue
                }
                if (rawKey.endsWith(SID_SUFFIX)) {
                    // Example: "volume_sid" becomes "volume", so the SID is stored under the same
                    // key as its config.
                    val key = rawKey.replace(SID_SUFFIX, "")
                    // SIDs are saved separately and not reported as changed keys
                    if (!TextUtils.equals(getPersistentStrategy()?.getSidValue(key, ""), value)) {
                        addOrUpdateSIDs[key] = value
                    }
                } else {
                    // A key is only saved when it differs from the stored value, which defaults to
                    // "". So a new key whose value is empty counts as unchanged.
                    if (!TextUtils.equals(getPersistentStrategy()?.getConfigValue(rawKey, ""), value)) {
                        addOrUpdateConfig[rawKey] = value
                        changedConfig.append(rawKey).append(":").append(value).append(";")
                        changedKeys.add(rawKey)
                    }
                }
            }

            LogUtils.d("ConfigTask", "parseConfigs, update config = $changedConfig")
            LogUtils.d("ConfigTask", "parseConfigs, delete config size = ${deleteList.size}")
            LogUtils.d("ConfigTask", "parseConfigs, change config size = ${changedKeys.size}")

            // Deleted keys join changedKeys after the updated ones, so the listener and the report
            // see both. The removal runs before the saves below.
            if (deleteList.size > 0) {
                for (removeKey in deleteList) {
                    changedKeys.add(removeKey)
                }
                getPersistentStrategy()?.removeConfigs(deleteList)
            }
            if (addOrUpdateConfig.size > 0) {
                getPersistentStrategy()?.saveConfigs(addOrUpdateConfig)
            }
            if (addOrUpdateSIDs.size > 0) {
                getPersistentStrategy()?.saveSids(addOrUpdateSIDs)
            }

            if (changedKeys.size > 0) {
                // Only SIDs whose config key also changed or was deleted in this response are
                // passed on. A change to a SID alone saves it but does not notify the listener.
                val changedSIDs = LinkedHashMap<String, String>()
                addOrUpdateSIDs.forEach {
                    if (changedKeys.contains(it.key)) {
                        changedSIDs[it.key] = it.value
                    }
                }
                configChangeListener?.onConfigChange(changedKeys, changedSIDs)
                // Runs after the saves, so each reported hash is built from the new stored value
                // and SID.
                reportConfigChange(changedKeys)
            }
        } else {
            // An empty server list removes every non-external stored key, and it calls neither the
            // listener nor the statistics report.
            getPersistentStrategy()?.removeConfigs(deleteList)
        }
    }

    /**
     * Sends one "config_info_change" event per batch. Each event carries only "&"-joined MD5
     * hashes of appId + key + value + sid; the key names are only logged. Example: 250 keys give
     * batches [0,100), [100,200) and [200,250), so three events. An empty list sends nothing.
     */
    fun reportConfigChange(keys: ArrayList<String>) {
        LogUtils.d("ConfigTask", "reportConfigChange, size : ${keys.size}")
        var start = 0
        var end  = start
        // report in batches of 100 keys
        while (start < keys.size) {
            end = start + 100
            if (end > keys.size) {
                end = keys.size
            }
            val childKeys = keys.subList(start, end)
            val keyBuilder = StringBuilder()
            val hashBuilder = StringBuilder()
            childKeys.forEach {
                keyBuilder.append(it).append("&")
                val value = getPersistentStrategy()?.getConfigValue(it, "")
                val sid = getPersistentStrategy()?.getSidValue(it, "")
                hashBuilder.append(
                    MD5Utils.stringToMd5(
                        StatisticsHelper.getInstance().appId + it
                                + value + sid))
                hashBuilder.append("&")
            }
            LogUtils.d("ConfigTask", "reportConfigChange, keys = $keyBuilder, hash = $hashBuilder")
            StatisticsHelper.getInstance().buildEvent(context, "config_info_change")
                .put("changed_hash", hashBuilder.toString()).report()
            start = end
        }
    }

    /**
     * The stored etag (empty when none) is sent so the server can answer 304. The result comes
     * back through onResponse or onFailure.
     */
    fun updateConfigs() {
        val eTag = getPersistentStrategy()?.getStringValue(KEY_CONFIG_LAST_MD5, "")
        NetRequest.getInstance().requestConfigs(eTag, this)
    }

    override fun onFailure(code: Int, errorMsg: String) {
        // 304: configs unchanged, only refresh the last request time
        if (code == 304) {
            getPersistentStrategy()?.setStringValue(KEY_CONFIG_LAST_REQ, System.currentTimeMillis().toString())
            return
        }
        // Other failures are reported but leave the request time as it was, so the next poll tries
        // again.
        reportStatistics("config_request", code, errorMsg)

    }

    /**
     * Called by FastRefreshTask with the version the server gives for this module.
     */
    override fun onFastRefresh(version: Long) {
        var lastVersion: Long = 0
        try {
            // Falls back to 0 when the stored text is not a number.
            lastVersion = getPersistentStrategy()?.getStringValue(KEY_SETTING_CONFIG_FAST_REFRESH_VERSION, "0")?.toLong() ?: 0
        } catch (e: Exception) {
            LogUtils.e("ConfigTask", "onFastRefresh, lastVersion error: ${e.message}")
        }
        LogUtils.d("ConfigTask", "onFastRefresh, lastVersion = $lastVersion, curVersion = $version")

        if (version > 0) {
            getPersistentStrategy()?.setStringValue(KEY_SETTING_CONFIG_FAST_REFRESH_VERSION, version.toString())
        }

        // The range means 1 <= lastVersion < version. Example: last 5 and version 7 request;
        // version 5 does not. A last version of 0 only records the new version and does not
        // request.
        if (lastVersion in 1 until version) {
            updateConfigs()
        }
    }

    fun setConfigChangeListener(listener: IConfigChangeListener) {
        configChangeListener = listener
    }

    fun setMockPriority(mockPriority: Boolean) {
        this.mockPriority = mockPriority
    }

    /**
     * Compared in milliseconds against the elapsed time in onPollTime.
     */
    fun setPollingTime(pollingTime: Long) {
        this.pollingTime = pollingTime
    }

}
