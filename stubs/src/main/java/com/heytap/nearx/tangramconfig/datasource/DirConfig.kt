// Stand-in for the cloud config library's DirConfig: where a product's config files live (files/<configRootDir or
// Tangram>/<productId>) and the stored versions of the product and of each config.
package com.heytap.nearx.tangramconfig.datasource

import android.content.Context
import com.heytap.common.Logger
import com.heytap.nearx.tangramconfig.Env
import com.heytap.nearx.tangramconfig.api.IFilePath
import com.heytap.nearx.tangramconfig.device.MatchConditions
import java.io.File

class DirConfig(
    private val context: Context,
    private val env: Env,
    private val productId: String,
    configRootDir: String,
    private val matchConditions: MatchConditions,
    private val logger: Logger,
    private val networkChangeUpdateSwitch: Boolean,
    private val processName: String,
    private val matchConditiones: MatchConditions
) : IFilePath {
    private val rootDir = File(context.filesDir, (configRootDir.ifEmpty { "Tangram" }) + File.separator + productId + "_" + env.name.lowercase())
    private val sp = context.getSharedPreferences("Tangram_${productId}_${env.name.lowercase()}", Context.MODE_PRIVATE)

    /** Makes sure the directory exists; there is no older layout to carry over. */
    fun needCompatibles() {
        if (!rootDir.exists()) rootDir.mkdirs()
    }

    fun productVersion(): Int = sp.getInt(KEY_PRODUCT_VERSION, 0)

    fun updateProductVersion(version: Int) = sp.edit().putInt(KEY_PRODUCT_VERSION, version).apply()

    fun configVersion(configId: String): Int = sp.getInt(configId, -1)

    fun configMaxVersion(configId: String, default: Int): Int = sp.getInt("$configId$MAX_SUFFIX", default)

    fun updateConfigVersion(configId: String, version: Int) = sp.edit().putInt(configId, version).apply()

    fun updateConfigMaxVersion(configId: String, version: Int) = sp.edit().putInt("$configId$MAX_SUFFIX", version).apply()

    /** The file of a config version: <root>/<prefix or "Config">-<configId>-<version>, ".db" for DB configs. */
    override fun filePath(configId: String, version: Int, configType: Int, prefix: String): String {
        val name = "${prefix.ifEmpty { "Config" }}-$configId-$version" + if (configType == 1) ".db" else ""
        return File(rootDir, name).absolutePath
    }

    companion object {
        private const val KEY_PRODUCT_VERSION = "product_version"
        private const val MAX_SUFFIX = "_max_version"
    }
}
