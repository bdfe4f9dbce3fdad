/*
 * Holds the settings that UnifiedServerConfig.init reads: switches for the config, static-file and
 * fast-refresh tasks, the polling interval, optional callbacks and an optional persistence
 * strategy. Instances come only from Builder, whose create returns the one Config it built. Fields
 * with private set can only be changed from inside Config or its Builder, while the public vars
 * can be assigned on the returned object before it is passed to init.
 */
package com.oplus.serverconfig

import com.oplus.serverconfig.listener.IInitializedCallback
import com.oplus.serverconfig.listener.IKkuaHelper
import com.oplus.serverconfig.listener.INetRequestHelper
import com.oplus.serverconfig.listener.IStatisticsReportCallback
import com.oplus.serverconfig.strategy.IDataPersistentStrategy

class Config private constructor() {
    companion object {
        fun build(): Builder = Builder()
    }

    var debug: Boolean = false
    private var packageName: String = ""

    /**
     * Handed to ConfigTask.setPollingTime. 2*60*60*1000 = 7,200,000, which is two hours counted in
     * milliseconds.
     */
    var pollingTime: Long = 2 * 60 * 60 * 1000L

    var mockPriority: Boolean = false
        private set

    var appSecret: String = ""
        private set

    var staticFileDownloadByRegister: Boolean = false
        private set

    var autoCheckBackground = true

    var fastRefreshEnable = true

    var configEnable = true
        private set

    var staticFileEnable = true

    var autoStartTask = true
        private set

    /**
     * When left null, init falls back to SharePreferenceStrategy on the application context.
     */
    var persistentStrategy: IDataPersistentStrategy? = null
        private set

    var statisticsCallback: IStatisticsReportCallback? = null

    var initializedCallback: IInitializedCallback? = null

    var kkuaHelper: IKkuaHelper? = null

    val netRequestHelper: INetRequestHelper?
        get() = null
    var configApiPath: String? = null

    var fastRefreshApiPath: String? = null
        private set

    var staticFileApiPath: String? = null
        private set

    class Builder {
        private val config: Config

        init {
            config = Config()
        }

        fun create(): Config {
            return config
        }
    }

}
