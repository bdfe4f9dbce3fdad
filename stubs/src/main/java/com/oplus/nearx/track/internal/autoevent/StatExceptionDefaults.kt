// Stand-in for the tracking SDK's default exception hooks: the adapter that turns a crash into a tracking event and the
// process used when the app sets none.
package com.oplus.nearx.track.internal.autoevent

import com.oplus.nearx.track.ExceptionAdapter
import com.oplus.nearx.track.IExceptionProcess
import com.oplus.nearx.track.TrackApi
import com.oplus.nearx.track.internal.utils.getStackMsg
import com.oplus.nearx.visulization_assist.TrackSerializable
import org.json.JSONObject

internal class StatExceptionAdapter : ExceptionAdapter {
    override fun onException(appId: Long, t: Thread, e: Throwable) {
        TrackApi.getInstance(appId).track("exception", "crash", JSONObject().put("thread", t.name).put("stack", getStackMsg(e)))
    }
}

internal class StatExceptionProcessDefault : IExceptionProcess {
    override fun getModuleVersion() = ""

    override fun getKvProperties(): TrackSerializable? = null

    override fun filter(t: Thread, e: Throwable) = true
}
