/*
 * Supplies the collector with a fixed module version and no extra properties. Its filter returns
 * true only when the stack text contains the com.oplus.nearx.track package name.
 */
package com.oplus.nearx.track.internal.autoevent

import com.oplus.nearx.track.IExceptionProcess
import com.oplus.nearx.track.internal.utils.getStackMsg
import com.oplus.nearx.visulization_assist.TrackSerializable

class StatExceptionProcess : IExceptionProcess {
    override fun getModuleVersion(): String {
        return "3.4.31.3"
    }

    override fun getKvProperties(): TrackSerializable? {
        return null
    }

    override fun filter(t: Thread, e: Throwable): Boolean {
        return getStackMsg(e).contains("com.oplus.nearx.track")
    }
}
