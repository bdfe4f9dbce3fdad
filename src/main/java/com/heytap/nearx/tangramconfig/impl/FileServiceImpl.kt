/*
 * Caches the latest File for each config id and publishes file changes to per-id Observables.
 * `watch` subscribes to a file provider's change callbacks. When a reported File differs from the
 * cached one, it stores the new File and pushes it to the Observable registered under that id.
 * `observeFile` reuses or builds that Observable, and `file` reads the cache, asking the
 * controller to preload the config on a miss.
 */
package com.heytap.nearx.tangramconfig.impl

import com.heytap.common.Logger
import com.heytap.nearx.tangramconfig.TangramConfigCtrl
import com.heytap.nearx.tangramconfig.api.EntityProvider
import com.heytap.nearx.tangramconfig.api.FileService
import com.heytap.nearx.tangramconfig.observable.Observable
import com.heytap.nearx.tangramconfig.observable.OnSubscribe
import java.io.File
import java.util.concurrent.ConcurrentHashMap

class FileServiceImpl(private val cloudconfig: TangramConfigCtrl, private val logger: Logger) : FileService {

    private val fileMap = ConcurrentHashMap<String, File>()
    private val configObservableMap = ConcurrentHashMap<String, Observable<File>>()


    internal fun watch(provider: EntityProvider<*>) {

        if (provider is EntityFileProvider) {
            provider.observeFileChanged { configId, configVal ->
                val current = fileMap[configId]
                // File equality compares path names, so a repeated report of the same path neither
                // updates the cache nor notifies observers.
                if (current != configVal) {
                    fileMap[configId] = configVal
                    // Map keys are unique, so this filter matches at most one Observable.
                    configObservableMap.filter { it.key == configId }
                        .forEach { it.value.invoke(configVal) }
                    print("on File configChanged: $configId -> $configVal ..")
                }
            }
        }


        // Same handling as the branch above, applied to plugin file providers; a provider matching
        // both types gets two callbacks registered.
        if (provider is EntityPluginFileProvider) {
            provider.observeFileChanged { configId, configVal ->
                val current = fileMap[configId]
                if (current != configVal) {
                    fileMap[configId] = configVal
                    configObservableMap.filter { it.key == configId }
                        .forEach { it.value.invoke(configVal) }
                    print("on File configChanged: $configId -> $configVal ..")
                }
            }
        }
    }


    override fun observeFile(configId: String): Observable<File> {
        return configObservableMap[configId]
            ?: //当前文件没有在观察中则发起订阅
            cloudconfig.newEntityProvider(
                configId,
                2
            ).run {
                val subscribe = Observable

                    .create<File>(object : OnSubscribe<File> {
                        @Suppress("UNCHECKED_CAST")
                        override fun call(subscriber: (File) -> Unit) {
                            // On a cache miss this emits nothing and starts a preload, so the
                            // subscriber gets its first File later through `watch`.
                            val file = file(configId)
                            if (file != null) {
                                subscriber.invoke(file)
                            }
                        }
                    }, { configObservableMap.remove(configId) }, cloudconfig.productId, configId)
                // If another thread stored an Observable for this id first, that one is returned
                // and the one just built is dropped.
                configObservableMap.putIfAbsent(configId, subscribe) ?: subscribe
            }
    }


    override fun file(configId: String): File? {
        // Returns null on a miss; the preload only fills the cache later, through the provider
        // callbacks set up in `watch`.
        return fileMap[configId] ?: run {
            cloudconfig.preloadIfConfigUnExists(configId)
            print("config【${configId}】 is uncached, check file online .. ")
            null
        }
    }

    /**
     * Returns a snapshot, so later cache updates do not change the returned list.
     */
    override fun listFiles(): List<File> = fileMap.values.toList()

    private fun print(any: Any?, tag: String = "FileService") {
        logger.d(tag, any.toString())
    }
}
