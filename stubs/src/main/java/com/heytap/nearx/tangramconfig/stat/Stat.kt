// Stand-in for the cloud config library's step statistics (TaskStat) and exception collector registration.
package com.heytap.nearx.tangramconfig.stat

import android.content.Context
import android.util.Log

/** Records how far a config's processing got and what went wrong; the record goes to the log. */
class TaskStat(private val configId: String) {
    var step = 0
        private set
    var path: String? = null
        private set

    @JvmOverloads
    fun setStep(step: Int, path: String? = null) {
        this.step = step
        if (path != null) this.path = path
    }

    fun onException(e: Throwable) {
        Log.w("TaskStat", "config $configId failed at step $step", e)
    }
}

object TrackExceptionState {
    /** There is no crash collector to register with; the module is only noted. */
    @JvmStatic
    fun registerExceptionCollector(context: Context, module: String) {
        Log.d("TrackExceptionState", "exceptions of $module are not collected")
    }
}
