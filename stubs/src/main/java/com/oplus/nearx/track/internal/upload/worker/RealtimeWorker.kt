// Stand-in for the tracking SDK's RealtimeWorker: runs flushes of real-time events on their own thread.
package com.oplus.nearx.track.internal.upload.worker

import android.os.Handler
import android.os.HandlerThread
import com.oplus.nearx.track.internal.common.UploadType
import com.oplus.nearx.track.internal.record.TrackBean
import com.oplus.nearx.track.internal.upload.ITrackUpload

class RealtimeWorker(private val appId: Long, private val trackUpload: ITrackUpload) {
    private val handler by lazy { Handler(HandlerThread("TrackRealtimeWorker.$appId").apply { start() }.looper) }

    fun sendFlushMessage(dataType: Int) {
        handler.post { trackUpload.flush(UploadType.REALTIME.value(), dataType) }
    }

    fun sendFlushWithTrackBeanMessage(trackBean: TrackBean) {
        handler.post { trackUpload.uploadWithTrackBean(trackBean) }
    }
}
