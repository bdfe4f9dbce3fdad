// Stands in for the auth SDK's log output: debug lines go to logcat only while its debug switch is on.
package logging

import android.util.Log

object LogOutput {
    class Config {
        @Volatile
        var debugEnabled = false
    }

    val config = Config()

    val settings: Config
        get() = config

    fun d(msg: String) {
        if (config.debugEnabled) {
            Log.d("MSP-AUTH-SDK", msg)
        }
    }
}
