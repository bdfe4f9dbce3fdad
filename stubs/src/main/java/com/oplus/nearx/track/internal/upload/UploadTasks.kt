// Stand-in for the tracking SDK's upload tasks (TrackUploadTask, TrackUploadWithTrackBeanTask). The tracking server cannot
// be reached (none is configured here), so a task sends nothing: the events stay in the local store until the store's
// size limit drops the oldest.
package com.oplus.nearx.track.internal.upload

import com.oplus.nearx.track.internal.common.EventNetType
import com.oplus.nearx.track.internal.record.TrackBean
import com.oplus.nearx.track.internal.remoteconfig.IRemoteConfig
import com.oplus.nearx.track.internal.storage.db.app.track.dao.TrackEventDao
import com.oplus.nearx.track.internal.utils.TrackEventUtils
import com.oplus.nearx.track.internal.utils.logger

class TrackUploadTask(
    private val appId: Long,
    private val uploadType: Int,
    private val dataType: Int,
    private val netType: EventNetType,
    private val trackEventDao: TrackEventDao,
    private val remoteConfigManager: IRemoteConfig
) : Runnable {
    override fun run() {
        val clazz = TrackEventUtils.getEventClazz(netType.value(), uploadType)
        val pending = trackEventDao.queryEventCount(dataType, clazz)
        logger.d("TrackUpload", "appId=[$appId] ${clazz.simpleName} dataType=$dataType: $pending events kept, no upload server")
    }
}

class TrackUploadWithTrackBeanTask(
    private val appId: Long,
    private val uploadHost: String,
    private val backupHost: String,
    private val trackBean: TrackBean,
    private val remoteConfigManager: IRemoteConfig
) : Runnable {
    override fun run() {
        logger.d("TrackUpload", "appId=[$appId] $trackBean not sent: no upload server at '$uploadHost'")
    }
}
