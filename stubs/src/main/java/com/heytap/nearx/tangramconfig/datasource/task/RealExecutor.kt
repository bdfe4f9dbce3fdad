// Stand-in for the cloud config library's RealExecutor: runs one step task at most once, on the caller's thread or on the
// I/O scheduler with a callback.
package com.heytap.nearx.tangramconfig.datasource.task

import com.heytap.nearx.tangramconfig.api.Callback
import com.heytap.nearx.tangramconfig.api.ICloudStepTask
import com.heytap.nearx.tangramconfig.bean.TapManifest
import com.heytap.nearx.tangramconfig.observable.Scheduler
import java.util.concurrent.atomic.AtomicBoolean

abstract class RealExecutor<In, Out>(private val stepTask: ICloudStepTask<In, Out>) {
    @JvmField
    var executedFlag = AtomicBoolean(false)

    fun execute(): Out {
        check(executedFlag.compareAndSet(false, true)) { "step of ${stepTask.configId()} already executed" }
        return stepTask.process()
    }

    fun enqueue(callback: Callback<Out>) {
        Scheduler.io().execute {
            try {
                callback.onResult(execute())
            } catch (e: Throwable) {
                callback.onError(e)
            }
        }
    }
}

internal class PluginFileHandlerLogic(task: PluginFileHandlerCloudTask) : RealExecutor<SourceDownRet, TapManifest>(task)
