// Stand-in for the cloud config library's business helpers: the file and JSON services made per config code, their
// callbacks, and ErrorHelper, which turns what a service gave into a result with its error message.
package com.heytap.nearx.tangramconfig.business

import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.heytap.nearx.tangramconfig.TangramConfigCtrl
import com.heytap.nearx.tangramconfig.bean.ConfigVersionInfo
import com.heytap.nearx.tangramconfig.datasource.DirConfig
import com.heytap.nearx.tangramconfig.observable.Observable
import java.io.File

interface IFileService {
    fun getFile(): Observable<File>
}

interface IJSonFileService {
    fun getJSonFile(): Observable<ByteArray>
}

class ConfigResult(val configCode: String, val file: File?, val jSon: JsonElement?, private val success: Boolean, private val message: String) {
    fun success() = success

    fun customErrMsg() = message

    override fun toString() = "ConfigResult(configCode=$configCode, success=$success, message=$message)"
}

interface IFileCallBack {
    fun onFile(result: ConfigResult)
}

abstract class AbsJSonCallBack<E> {
    abstract fun onConfigData(item: E, configVersionInfo: ConfigVersionInfo)

    abstract fun onError(errorCode: Int, t: Throwable)

    open fun onOriginData(jsonconfigs: String, configVersionInfo: ConfigVersionInfo) {}

    fun onData(success: Boolean, item: E, message: String) {
        if (success) onConfigData(item, ConfigVersionInfo("", message)) else onError(-1, IllegalStateException(message))
    }

    fun onData(success: Boolean, items: List<E>, message: String) {
        if (success) items.forEach { onConfigData(it, ConfigVersionInfo("", message)) } else onError(-1, IllegalStateException(message))
    }
}

class ErrorHelper(private val cloudConfig: TangramConfigCtrl, private val dirConfig: DirConfig) {

    fun errorCode(configCode: String, file: File?): ConfigResult = when {
        file == null -> ConfigResult(configCode, null, null, false, "config $configCode has no file")
        !file.exists() -> ConfigResult(configCode, file, null, false, "config $configCode file missing")
        else -> ConfigResult(configCode, file, null, true, "")
    }

    fun errorCode(configCode: String, key: String, json: String): ConfigResult {
        if (json.isEmpty()) return ConfigResult(configCode, null, null, false, "config $key is empty")
        return try {
            ConfigResult(configCode, null, JsonParser.parseString(json), true, "")
        } catch (e: Exception) {
            ConfigResult(configCode, null, null, false, "config $key is not JSON: ${e.message}")
        }
    }
}
